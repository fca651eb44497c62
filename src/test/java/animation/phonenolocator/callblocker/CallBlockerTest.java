/*
 * Robolectric tests of the call blocker: its home and settings screens, numbers added from the
 * call log, a picked contact or typed input, the lists that toggle and delete them, and the
 * decision made when a call rings. Stored state is read back through DatabaseClass, so each flag
 * shows as "1" or "0". Ringing tests read the decision from log output tagged "val" or "state",
 * not from a returned value.
 */
package animation.phonenolocator.callblocker;

import static animation.phonenolocator.AppStartTest.follow;
import static animation.phonenolocator.AppStartTest.openTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import animation.phonenolocator.DeviceData;
import animation.phonenolocator.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallBlockerTest {

    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void deviceData() {
        DeviceData.install();
    }

    /** The stored numbers as "number msg call", read back through DatabaseClass. */
    List<String> stored() {
        // A new DatabaseClass is opened for each read and closed afterwards, so the test sees what
        // the screens wrote.
        DatabaseClass db = new DatabaseClass(context);
        db.open();
        android.database.Cursor c = db.getData();
        List<String> numbers = new ArrayList<>();
        while (c.moveToNext()) {
            // Columns follow columnName(): number, message flag, call flag; "9841012345 1 1" means
            // both flags are set.
            numbers.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
        }
        db.close();
        return numbers;
    }

    static View row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.list_item_iterator);
        return list.getAdapter().getView(position, null, list);
    }

    static int rows(Activity screen) {
        return ((ListView) screen.findViewById(R.id.list_item_iterator)).getAdapter().getCount();
    }

    MainActivity openBlocker() throws Exception {
        return openTile(R.id.llImageView4, MainActivity.class);
    }

    @Test
    public void theBlockerHomeKeepsItsSwitchAndOpensTheChoice() throws Exception {
        MainActivity blocker = openBlocker();
        ((CheckBox) blocker.findViewById(R.id.block_calls)).setChecked(true);
        // A second, freshly built MainActivity must show the box checked, so the switch outlives
        // the first instance.
        assertTrue(((CheckBox) openBlocker().findViewById(R.id.block_calls)).isChecked());
        blocker.findViewById(R.id.block_calls_btn).performClick();
        follow(shadowOf(blocker).getNextStartedActivity(), AllBlockedCalls.class);
    }

    @Test
    public void aNumberFromTheCallLogIsStoredListedToggledAndDeleted() throws Exception {
        DeviceData.calls(new Object[]{"+919876543210", 1, 1700000000000L, 30}, new Object[]{"09841012345", 2, 1700000100000L, 5});
        MainActivity blocker = openBlocker();
        blocker.findViewById(R.id.block_calls_btn).performClick();
        AllBlockedCalls choose = follow(shadowOf(blocker).getNextStartedActivity(), AllBlockedCalls.class);
        choose.findViewById(R.id.button2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose from Call Log", shadowOf(dialog).getTitle().toString());
        // Item 1 is the second call, "09841012345". It is expected to be stored as "9841012345",
        // without the leading 0 and with both flags on.
        shadowOf(dialog).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("9841012345 1 1"), stored());
        assertEquals(1, rows(choose));
        assertEquals("9841012345", ((TextView) row(choose, 0).findViewById(R.id.number)).getText().toString());

        ((CheckBox) row(choose, 0).findViewById(R.id.chkCall)).setChecked(false);
        ((CheckBox) row(choose, 0).findViewById(R.id.chkMsg)).setChecked(false);
        // Unticking both boxes on a freshly bound row must write 0 to both columns at once; there
        // is no save step.
        assertEquals(List.of("9841012345 0 0"), stored());
        assertFalse(((CheckBox) row(choose, 0).findViewById(R.id.chkCall)).isChecked());
        row(choose, 0).findViewById(R.id.btnDelete).performClick();
        assertEquals(List.of(), stored());
        assertEquals(0, rows(choose));
    }

    @Test
    public void aPickedContactIsStoredWithoutItsPrefix() throws Exception {
        Uri phone = Uri.withAppendedPath(Phone.CONTENT_URI, "7");
        // The data row under Phone.CONTENT_URI/7 holds the number, and that URI is returned as the
        // pick result.
        DeviceData.put(phone, new String[]{"_id", Phone.NUMBER}, new Object[]{7, "+919876543210"});
        AllBlockedCalls choose = Robolectric.setupActivity(AllBlockedCalls.class);
        choose.findViewById(R.id.button1).performClick();
        Intent pick = shadowOf(choose).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers RESULT_OK with the phone URI, as the contact picker would; the number is
        // expected to be stored without its "+".
        shadowOf(choose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(phone));
        assertEquals(List.of("919876543210 1 1"), stored());
        assertEquals(1, rows(choose));
    }

    /** Types a number in AddActivity and hands its result back to AllBlockedCalls. */
    AllBlockedCalls type(String typed) {
        AllBlockedCalls choose = Robolectric.setupActivity(AllBlockedCalls.class);
        choose.findViewById(R.id.button3).performClick();
        // This intent is used twice: to build AddActivity, and as the request that receiveResult
        // matches.
        Intent add = shadowOf(choose).getNextStartedActivityForResult().intent;
        AddActivity adding = follow(add, AddActivity.class);
        ((EditText) adding.findViewById(R.id.value)).setText(typed);
        adding.findViewById(R.id.add).performClick();
        assertTrue(adding.isFinishing());
        // Passes AddActivity's own result code and intent, so its "value" extra reaches
        // AllBlockedCalls.
        shadowOf(choose).receiveResult(add, shadowOf(adding).getResultCode(), shadowOf(adding).getResultIntent());
        return choose;
    }

    @Test
    public void aTypedNumberIsStored() {
        AllBlockedCalls choose = type("09876543210");
        // The typed "09876543210" loses its leading 0, and both flags are 1.
        assertEquals(List.of("9876543210 1 1"), stored());
        assertEquals(1, rows(choose));
    }

    @Test
    public void typedInputWithAPlusIsRefused() {
        // Input with a "+" must store nothing and show this toast, whose text is compared exactly,
        // spelling included.
        type("+919876543210");
        assertEquals(List.of(), stored());
        assertEquals("Number cant containt extra charachter", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBlockedListShowsTogglesAndDeletesTheStoredNumbers() throws Exception {
        type("9876543210");
        type("9841012345");
        BlockedList list = openTile(R.id.block_list, BlockedList.class);
        assertEquals(2, rows(list));
        ((CheckBox) row(list, 1).findViewById(R.id.chkCall)).setChecked(false);
        // Row 1 is the second typed number; only its call flag changes, to 0, and row 0 stays "1
        // 1".
        assertEquals(List.of("9876543210 1 1", "9841012345 1 0"), stored());
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.chkCall)).isChecked());
        row(list, 0).findViewById(R.id.btnDelete).performClick();
        assertEquals(List.of("9841012345 1 0"), stored());
        assertEquals(1, rows(list));
    }

    @Test
    public void blockSettingsKeepTheSwitchAndOpenTheChoice() {
        BlockCalls settings = Robolectric.setupActivity(BlockCalls.class);
        ((CheckBox) settings.findViewById(R.id.block_calls)).setChecked(true);
        // Ticking the box sets "isenabled" in the "call_setings" preferences, and a new
        // MainActivity must show it checked.
        assertTrue(context.getSharedPreferences("call_setings", Context.MODE_PRIVATE).getBoolean("isenabled", false));
        assertTrue(((CheckBox) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.block_calls)).isChecked());
        settings.findViewById(R.id.button2).performClick();
        follow(shadowOf(settings).getNextStartedActivity(), AllBlockedCalls.class);
    }

    AudioManager audio() {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Sends the phone-state broadcast, rings with the number and returns what the blocker logged.
     * One lookup runs per call, and the ringer is left muted or not as it was.
     */
    String ring(String number) {
        // The ringer's mute state is saved before the call, so the test can check afterwards that
        // it is unchanged.
        boolean muted = audio().isStreamMute(AudioManager.STREAM_RING);
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        // Idling delivers the broadcast before the log is cleared, so only output from the
        // call-state change below is counted.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear();
        // Setting the ringing state with a number notifies the registered phone-state listeners,
        // which run the blocker's lookup.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        assertEquals(muted, audio().isStreamMute(AudioManager.STREAM_RING));
        String decision = null;
        int lookups = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // && binds tighter than ||, so a "val" message, or a "state" message equal to
            // "blocked", becomes the decision; the last match wins.
            if (item.tag.equals("val") || item.tag.equals("state") && item.msg.equals("blocked")) {
                decision = item.msg;
            }
            if (item.tag.equals("state")) {
                lookups++;
            }
        }
        // Each ring must log exactly one "state" entry, meaning one lookup per call.
        assertEquals(1, lookups);
        return decision;
    }

    @Test
    public void theBlockerDecidesFromTheStoredCallFlag() {
        DatabaseClass db = new DatabaseClass(context);
        db.open();
        db.createEntry("9876543210", true, true);
        db.createEntry("9841012345", true, false);
        db.close();
        // "+91 98765 43210" must match the stored 9876543210 despite its prefix and spaces, giving
        // "true". 9841012345 is stored with the call flag off and 9999999999 is not stored, so
        // both give "false".
        assertEquals("true", ring("+91 98765 43210"));
        assertEquals("false", ring("9841012345"));
        assertEquals("false", ring("9999999999"));
    }

    @Test
    public void aRingerThatWasMutedStaysMutedAfterTheCall() {
        // The ringer is muted before the call, and it must still be muted after the call.
        shadowOf(audio()).setIsStreamMute(AudioManager.STREAM_RING, true);
        assertEquals("false", ring("9999999999"));
        assertTrue(audio().isStreamMute(AudioManager.STREAM_RING));
    }

    @Test
    public void theSwitchBlocksEveryCall() {
        // commit() writes at once, so the switch is on before the ring; with it on, even an
        // unstored number is expected to be "blocked".
        context.getSharedPreferences("call_setings", Context.MODE_PRIVATE).edit().putBoolean("isenabled", true).commit();
        assertEquals("blocked", ring("9999999999"));
    }
}
