/*
 * Watches the phone's call state and decides, while a call rings, whether the caller counts as
 * blocked. Each broadcast registers a new PhoneCallStateListener with TelephonyManager after
 * unregistering the previous one, which is kept in a static field. On ringing, the listener
 * silences the ringer and vibration before the check. The call counts as blocked for every caller
 * when the "isenabled" preference written by MainActivity is on. Otherwise it counts only for
 * numbers stored in DatabaseClass whose call column holds "1". The audio settings saved before the
 * check are written back afterwards.
 */
package animation.phonenolocator.callblocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

public class PhoneCallReceiver extends BroadcastReceiver {

    SharedPreferences sp;
    /**
     * Static so that the listener registered by one receiver object can still be unregistered when
     * a later broadcast is handled by another instance.
     */
    static PhoneCallStateListener customPhoneListener;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Every broadcast replaces the listener of the one before, so one listener runs per call.
        sp = context.getSharedPreferences("call_setings", Context.MODE_PRIVATE);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (customPhoneListener != null) {
            telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
        customPhoneListener = new PhoneCallStateListener(context);
        telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public class PhoneCallStateListener extends PhoneStateListener {

        private Context context;
        /**
         * Set back to false at the start of each ringing lookup, so a result from an earlier call
         * does not carry over.
         */
        Boolean block_number = false;

        public PhoneCallStateListener(Context context) {
            this.context = context;
        }

        @Override
        public void onCallStateChanged(int state, final String incomingNumber) {
            // Only CALL_STATE_RINGING is handled. Idle and off-hook states go straight to the
            // superclass without touching audio.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    // While ringing, the ringer is muted and vibration turned off before the
                    // lookup. All three are restored to their earlier values after the try block,
                    // whatever its outcome.
                    sp = context.getSharedPreferences("call_setings", Context.MODE_PRIVATE);
                    AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // Captured before muting, so the restore after the try block puts back what
                    // the user had rather than a fixed default.
                    boolean ringMuted = audio.isStreamMute(AudioManager.STREAM_RING);
                    int ringerVibrate = audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
                    int notificationVibrate = audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION);
                    audio.setStreamMute(AudioManager.STREAM_RING, true);
                    audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
                    audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
                    try {
                        TelephonyManager tm = (TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        // Resolves the runtime class of the TelephonyManager and its declared
                        // getITelephony method. If that method is not declared there, the
                        // exception jumps to the catch, the blocked check is skipped, and only the
                        // restore runs.
                        Class c = Class.forName(tm.getClass().getName());
                        Method m = c.getDeclaredMethod("getITelephony");
                        m.setAccessible(true);
                        block_number = false;
                        sp = context.getSharedPreferences("call_setings", Context.MODE_PRIVATE);
                        // With the switch on, every ringing caller counts as blocked and the
                        // database is not opened.
                        if (sp.getBoolean("isenabled", false)) {
                            Log.d("state", "blocked");
                            block_number = true;
                        } else {
                            Log.d("state", " not blocked");
                            DatabaseClass DB = new DatabaseClass(context);
                            DB.open();
                            Cursor c1 = DB.getData();
                            // Columns are located by name from DB.columnName(): entry 0 is the
                            // number and entry 2 is the call flag, stored as the string "1".
                            int numberColumn = c1.getColumnIndex(DB.columnName()[0]);
                            int callColumn = c1.getColumnIndex(DB.columnName()[2]);
                            c1.moveToFirst();
                            while (!c1.isAfterLast()) {
                                // PhoneNumberUtils.compare matches the numbers as phone numbers
                                // rather than as exact strings. Example: with rows ("111","0") and
                                // ("222","1") and caller 222, the first row leaves block_number
                                // false, and the second sets it true and breaks out of the loop.
                                if (c1.getString(callColumn).equals("1") && PhoneNumberUtils.compare(incomingNumber, c1.getString(numberColumn))) {
                                    block_number = true;
                                    DB.close();
                                    Log.d("val", block_number + "");
                                    break;
                                } else
                                    block_number = false;
                                c1.moveToNext();
                            }
                            c1.close();
                            DB.close();
                            Log.d("val", block_number + "");
                        }
                        if (block_number) {
                            // For a blocked call the ring stream is muted and then unmuted; that
                            // unmute is then overwritten by the saved state below.
                            audio.setStreamMute(AudioManager.STREAM_RING, true);
                            audio.setStreamMute(AudioManager.STREAM_RING, false);
                        }
                    } catch (Exception e) {
                        // ignored; the ringer and vibration settings are restored below
                    }
                    audio.setStreamMute(AudioManager.STREAM_RING, ringMuted);
                    audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, ringerVibrate);
                    audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, notificationVibrate);
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }

    }
}
