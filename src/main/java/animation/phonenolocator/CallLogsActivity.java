/*
 * Lists the device's call log, tagging each call with an operator icon, location and circle looked
 * up from a prefix database, and lets the user open details, dial, message or blocklist an entry.
 * getCallDetails reads every call-log row, cuts a four-character prefix from the number, queries
 * DBAdapters for it and lets getdetails copy the first matching row into the fields operatorIcon,
 * location and circle, which are then packed into a CallDetails and reset. The listing runs in
 * both onCreate and onResume, so callDetails is cleared first. Tapping opens
 * CallLogDetailsActivity with the entry as extras; long-pressing offers call, message and
 * blocklist actions backed by DatabaseHandler.
 */
package animation.phonenolocator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import animation.phonenolocator.mobilelocator.DBAdapters;
import animation.phonenolocator.other.CallDetails;
import animation.phonenolocator.other.Calldetailsadapter;
import animation.phonenolocator.other.DatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CallLogsActivity extends AppCompatActivity {

    /**
     * Filled by getdetails for the current entry; it is null until the first entry has been added
     * and the reset after it runs.
     */
    String location;
    private String circle;
    private DBAdapters dbAdapters;
    private Cursor cursor;
    ListView callList;
    /**
     * Rebuilt on each listing pass; the click and long-click listeners index into it by list
     * position.
     */
    List<CallDetails> callDetails = new ArrayList<CallDetails>();
    int operatorIcon = R.drawable.unknown;
    /**
     * Scratch copy of the stored blocklist, refilled each time the blocklist action is chosen.
     */
    List<CallDetails> contactList = new ArrayList<CallDetails>();
    ImageView backButton;
    /**
     * Created in getCallDetails, so the long-click blocklist action relies on a listing pass
     * having run first, which onCreate ensures.
     */
    DatabaseHandler dbHandler;

    /**
     * Reads the call log with no projection, selection or sort order, so every column comes back
     * in the provider's default order, and turns each row into a CallDetails with formatted date,
     * duration and operator data.
     */
    private void getCallDetails() {
        dbHandler = new DatabaseHandler(this);
        callDetails.clear();
        // managedQuery ties the cursor to this activity's lifecycle, which is why this method does
        // not close it.
        Cursor managedCursor = this.managedQuery(CallLog.Calls.CONTENT_URI,
                null, null, null, null);
        int phone_number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int name_cursor = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
        int call_type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int call_date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int call_duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        while (managedCursor.moveToNext()) {
            String phNumber = managedCursor.getString(phone_number);
            String name = managedCursor.getString(name_cursor);
            String callType = managedCursor.getString(call_type);
            String callDate = managedCursor.getString(call_date);
            // The pattern uses hh, the 12-hour clock, with no AM/PM marker, so a call at 15:04:05
            // shows its time as 03:04:05.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "dd-MM-yyyy hh:mm:ss");
            // The DATE column holds milliseconds since the epoch, read here as a string and parsed
            // back to a long.
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callDuration = managedCursor.getString(call_duration);
            // DURATION is in seconds; it is split into hours, minutes and seconds when the entry
            // is built.
            int durationSeconds = Integer.parseInt(callDuration);
            String calltype = null;
            // Only the three listed type codes get a name; any other code leaves calltype null,
            // which the details screen shows with the incoming icon.
            switch (Integer.parseInt(callType)) {
                case CallLog.Calls.OUTGOING_TYPE:
                    calltype = "OUTGOING";
                    break;
                case CallLog.Calls.INCOMING_TYPE:
                    calltype = "INCOMING";
                    break;
                case CallLog.Calls.MISSED_TYPE:
                    calltype = "MISSED";
                    break;
            }
            String cd = null;
            // A row without a number skips the lookup and is added with the defaults left by the
            // previous reset.
            if (phNumber != null) {

                // operator code taken from the number's prefix, depending on its length
                if (phNumber.length() == 13) {
                    // For example "+001234567890" (13 characters) keeps indexes 3 to 6, giving
                    // "1234"; the 10-, 12- and 14-character branches pick the same four digits
                    // when the number carries 0, 2 or 4 leading characters.
                    cd = phNumber.substring(3, 7);
                } else if (phNumber.length() == 10) {
                    cd = phNumber.substring(0, 4);
                } else if (phNumber.length() == 12) {
                    cd = phNumber.substring(2, 6);
                } else if (phNumber.length() == 14) {
                    cd = phNumber.substring(4, 8);
                } else {
                    // Any other length passes the whole number as the lookup key.
                    cd = phNumber;
                }

                // A new adapter is opened for every entry and closed with its cursor after the
                // lookup. A lookup failure is only logged, and the entry is still added with the
                // fallback icon and location.
                try {
                    dbAdapters = new DBAdapters(getApplicationContext());
                    dbAdapters.createDatabase();
                    dbAdapters.open();

                    cursor = dbAdapters.get_details_main(cd);
                    // getdetails reads the cursor field assigned on the previous line, so it must
                    // run before that cursor is closed.
                    getdetails(cd);
                    cursor.close();
                    dbAdapters.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            // Duration example: 3725 seconds gives 3725/3600 = 1 hour, (3725 % 3600)/60 = 2
            // minutes and 3725 % 60 = 5 seconds, formatted "01:02:05".
            callDetails.add(new CallDetails(name, phNumber, calltype, String
                    .valueOf(dateFormat.format(callDayTime)), String.format(
                    "%02d:%02d:%02d", durationSeconds / 3600,
                    (durationSeconds % 3600) / 60, (durationSeconds % 60)), operatorIcon, location, circle));
            // operatorIcon, location and circle are fields filled by getdetails. Resetting them
            // after each add keeps one entry's operator from carrying into the next entry when that
            // entry's lookup finds no row.
            operatorIcon = R.drawable.unknown;
            location = "Non Geographic";
            circle = null;
        }
        // With an empty log no adapter or listeners are set on this pass.
        if (callDetails.size() > 0) {
            callList.setAdapter(new Calldetailsadapter(CallLogsActivity.this,
                    callDetails));
            callList.setOnItemClickListener(new CallItemClickListener());
            callList.setOnItemLongClickListener(new CallItemLongClickListener());
        }
    }

    /**
     * Maps the first row of the lookup cursor to an icon by comparing column 3 case-insensitively
     * with known operator names, then stores column 3 as location and column 4 as circle. With no
     * rows nothing changes, so the defaults from the last reset stay in place.
     */
    private void getdetails(String number) {

        // getCallDetails calls this only with a non-null prefix, so there this branch is not
        // taken.
        if (number == null) {
            operatorIcon = R.drawable.unknown;
            location = "Non Geographic";
        } else if (cursor.getCount() > 0) {
            // Only the first row is used even if the prefix matches several.
            cursor.moveToFirst();
            if (cursor.getString(3).toString().equalsIgnoreCase("idea")) {
                operatorIcon = R.drawable.idea;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("airtel")) {
                operatorIcon = R.drawable.airtel;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("vodafone")) {
                operatorIcon = R.drawable.vodafone;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("aircel")) {
                operatorIcon = R.drawable.aircel;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("RELIANCE CDMA")) {
                operatorIcon = R.drawable.relliance;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("CELLONE GSM")) {
                operatorIcon = R.drawable.cellone;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("LOOP MOBILE")) {
                operatorIcon = R.drawable.loop;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("TATA INDICOM")) {
                operatorIcon = R.drawable.tataindicom;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("DATACOM")) {
                operatorIcon = R.drawable.datacom;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("ETISALAT")) {
                operatorIcon = R.drawable.etisalat;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("DOLPHIN")) {
                operatorIcon = R.drawable.dolphin;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("RELIANCE GSM")) {
                operatorIcon = R.drawable.relliance;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("UNINOR")) {
                operatorIcon = R.drawable.uninor;
            } else if (cursor.getString(3).toString().equalsIgnoreCase("S TEL")) {
                operatorIcon = R.drawable.stel;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("MTS CDMA")) {
                operatorIcon = R.drawable.mts;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("TATA DOCOMO")) {
                operatorIcon = R.drawable.docomo;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("CELLONE GSM")) {
                operatorIcon = R.drawable.cellone;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("PING CDMA")) {
                operatorIcon = R.drawable.ping;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("SPICE")) {
                operatorIcon = R.drawable.spice;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("T24 (BIG BAZAAR)")) {
                operatorIcon = R.drawable.t24;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("VIRGIN MOBILE GSM")) {
                operatorIcon = R.drawable.virgin;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("WIND")) {
                operatorIcon = R.drawable.wind;
            } else if (cursor.getString(3).toString().equalsIgnoreCase("H3G")) {
                operatorIcon = R.drawable.h3g;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("Mobilink")) {
                operatorIcon = R.drawable.mobilink;
            } else if (cursor.getString(3).toString().equalsIgnoreCase("Zong")) {
                operatorIcon = R.drawable.zong;
            } else if (cursor.getString(3).toString().equalsIgnoreCase("SCOM")) {
                operatorIcon = R.drawable.scom;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("Isle of Man")) {
                operatorIcon = R.drawable.ilse;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("Comcel")) {
                operatorIcon = R.drawable.comcel;
            } else if (cursor.getString(3).toString().equalsIgnoreCase("DiGi")) {
                operatorIcon = R.drawable.digi;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("RighTel")) {
                operatorIcon = R.drawable.rightel;
            } else if (cursor.getString(3).toString()
                    .equalsIgnoreCase("MTN Irancell")) {
                operatorIcon = R.drawable.irn;
            } else {
                // Names not in the list above get the unknown icon.
                operatorIcon = R.drawable.unknown;
                location = "Non Geographic";
            }

            // Whichever branch ran, location ends up as column 3's text, the same value matched
            // for the icon, so the "Non Geographic" set in the else branch is replaced unless that
            // text is empty.
            location = cursor.getString(3).toString();
            circle = cursor.getString(4).toString();
            // Only an empty column 3 falls back to "Non Geographic"; circle keeps the raw column 4
            // text even when empty.
            if (location.equals("")) {
                location = "Non Geographic";
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_logs);
        callList = findViewById(R.id.listcalldetails);
        backButton = findViewById(R.id.ivback);
        backButton.setOnClickListener(new BackClickListener());
        // onResume runs right after onCreate, so on first launch the log is read twice; the
        // clear() at the start of getCallDetails keeps the list from doubling.
        getCallDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the log each time the screen comes back, so calls made in the meantime appear.
        getCallDetails();
    }

    @Override
    public void onBackPressed() {
        // Only finishes, returning to whatever screen started this one.
        finish();
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    /**
     * Sends the tapped entry's fields under the keys CallLogDetailsActivity reads; position
     * indexes callDetails, the list given to the adapter.
     */
    class CallItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(
                AdapterView<?> parent, View view, int position, long id) {
            Intent detailsIntent = new Intent(
                    CallLogsActivity.this,
                    CallLogDetailsActivity.class
            );
            detailsIntent.putExtra("phone", callDetails.get(position).getPhonenumber());
            detailsIntent.putExtra("name", callDetails.get(position).getName());
            detailsIntent.putExtra("opname", callDetails.get(position).getOpname());
            detailsIntent.putExtra("opicon", callDetails.get(position).getOpicon());
            detailsIntent.putExtra("date", callDetails.get(position).getCalldate());
            detailsIntent.putExtra("dur", callDetails.get(position).getCallduration());
            detailsIntent.putExtra("type", callDetails.get(position).getCalltype());
            detailsIntent.putExtra("circle", callDetails.get(position).getCircle());
            startActivity(detailsIntent);
        }
    }

    class CallItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            // Options are matched by index in the order they are added below: 0 is Call, 1 is
            // Message, 2 is Add to blocklist.
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(CallLogsActivity.this);
            builderSingle.setTitle("Select Action");

            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                    CallLogsActivity.this, R.layout.alertoption);

            arrayAdapter.add("Call");
            arrayAdapter.add("Message");
            arrayAdapter.add("Add to blocklist");

            builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        try {
                            // Same dialer and SMS intents as the details screen, built from the
                            // long-pressed entry's number; start failures are caught and ignored.
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(
                                    "tel:" + callDetails.get(position).getPhonenumber()));
                            startActivity(dialIntent);
                        } catch (Exception e) {
                        }
                    } else if (which == 1) {
                        try {

                            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                            smsIntent.setData(Uri.parse("sms:" + callDetails.get(position).getPhonenumber()));
                            startActivity(smsIntent);
                        } catch (Exception e) {

                        }
                    } else if (which == 2) {

                        // Reloads all stored contacts and looks for one whose number string equals
                        // this entry's exactly, so "+001234567890" and "1234567890" count as
                        // different numbers.
                        contactList.clear();
                        contactList.addAll(dbHandler.getAllcontact());
                        boolean phoneFound = false;
                        if (contactList.size() > 0) {
                            for (int p = 0; p < contactList.size(); p++) {
                                if (contactList.get(p).getPhonenumber() != null
                                        && contactList.get(p).getPhonenumber().toString()
                                        .equals(callDetails.get(position).getPhonenumber())) {
                                    phoneFound = true;
                                    break;
                                }
                            }
                        }

                        // An existing match only shows the toast, so this path stores a number at
                        // most once; both branches show the same message.
                        if (phoneFound) {
                            Toast.makeText(CallLogsActivity.this, "Added to blocklist", Toast.LENGTH_SHORT).show();

                        } else {

                            // The stored record keeps the entry's name, number, icon and opname
                            // value.
                            dbHandler.addContact(new CallDetails(callDetails.get(position).getName(), callDetails.get(position).getPhonenumber(), callDetails.get(position).getOpicon(), callDetails.get(position).getOpname()));
                            Toast.makeText(CallLogsActivity.this, "Added to blocklist", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Closes the dialog after any of the three choices.
                    dialog.cancel();
                }
            });

            builderSingle.show();


            // Returning true consumes the long press, so the item click does not also open the
            // details screen.
            return true;
        }
    }
}
