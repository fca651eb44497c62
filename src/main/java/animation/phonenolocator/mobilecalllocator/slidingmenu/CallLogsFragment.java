/*
 * Shows the device call log as a list, newest first, where each entry carries a contact name, an
 * operator and circle, a call-type icon and an operator logo. onCreate starts CallData, which
 * shows a progress dialog, runs getCallDetails on a background thread and only then attaches
 * DisplayAda. Because of that order, the adapter never reads presentlog while it is still being
 * filled. getCallDetails walks the call log, uses the static fields as per-row scratch values,
 * fills them through CheckState (DBAdapters) and getContactName (contacts), and appends one User1
 * per call. Tapping a row opens Callloginfo with that entry's text, date, type and duration as
 * string extras.
 */
package animation.phonenolocator.mobilecalllocator.slidingmenu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import animation.phonenolocator.R;
import animation.phonenolocator.mobilelocator.DBAdapters;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CallLogsFragment extends AppCompatActivity {
    ProgressDialog pd;
    ListView callLogs;
    /**
     * getCallDetails fills this list on the background thread, then getView sorts it in place. As
     * a result, the position handed to the click listener indexes the same order the list shows.
     */
    ArrayList<User1> presentlog = new ArrayList<>();
    /**
     * Holds the most recent contact lookup cursor from getContactName, so onDestroy can close
     * whichever one is still open.
     */
    Cursor cursor;
    /**
     * The static fields below are scratch values rewritten for every call-log row in
     * getCallDetails. Being static, they are shared by every instance of this activity.
     */
    public static String prefixstate = null;
    Date callDayTime;
    public static String countryname;
    public static String telecomcircle = null;
    public static String prefixnum = null;
    ArrayList numbers = new ArrayList();
    public static String statename = null;
    public static String phNum = null;
    public static String Name = null;
    public static String dir;
    public static String phNumber = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_calllogs);


        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        callLogs = findViewById(R.id.log_list);
        // The adapter is not set here; CallData attaches it once the whole log has been read.
        new CallData().execute();
        callLogs.setOnItemClickListener(new ItemClickListener());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pd exists only after CallData.onPreExecute has run, hence the null check.
        if (pd != null) {
            pd.dismiss();
        }
        // Closes the last contact lookup cursor that getContactName left open.
        if (cursor != null)
            cursor.close();
    }

    /**
     * Builds each row straight from presentlog by position. getItem and getItemId return
     * placeholders, and the click listener reads presentlog itself.
     */
    class DisplayAda extends BaseAdapter {

        @Override
        public int getCount() {
            return presentlog.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.calllog_list_item, null);
            ImageView side = view.findViewById(R.id.icon);
            ImageView callTypeView = view.findViewById(R.id.calltype);
            TextView tv1 = view.findViewById(R.id.tv1);
            final TextView tv3 = view.findViewById(R.id.tv3);

            // newest calls first
            Collections.sort(presentlog, new CallTimeSortComparator());
            // Sorting ascending and then reversing gives descending time. This happens for every
            // row drawn, and because it is in place, presentlog stays in display order.
            Collections.reverse(presentlog);

            User1 e = presentlog.get(i);

            tv1.setText(e.getNumber());
            Log.v("numbere", "" + e.getNumber());
            // java.sql.Date.toString prints only the day as yyyy-mm-dd, so the time of day is not
            // shown.
            tv3.setText("" + e.callDayTime);


            // A null call type sets no call-type icon. A null row text throws here; the exception
            // is only printed, and the row keeps the layout defaults.
            try {


                // These strings must match the dir values set in getCallDetails exactly.
                if ("OUTGOING".equals(e.getCalltype())) {

                    callTypeView.setImageResource(R.drawable.out);
                }
                if ("INCOMING".equals(e.getCalltype())) {
                    callTypeView.setImageResource(R.drawable.in);
                }if ("MISSED".equals(e.getCalltype())) {
                    callTypeView.setImageResource(R.drawable.miscall);
                }

                // operator logo chosen from the operator name inside the entry text
                {

                    // The entry text is name, circle and state joined by newlines, so these tests
                    // match the operator text CheckState stored. For example,
                    // "9876543210\nIDEA\nKerala" gets the idea logo.
                    if (e.getNumber().contains("AIRCEL")) {
                        side.setImageResource(R.drawable.aircel);
                    }
                    if (e.getNumber().contains("Bharti Airtel")) {
                        side.setImageResource(R.drawable.airtel);
                    }
                    if (e.getNumber().contains("BSNL - CellOne CDMA")) {
                        side.setImageResource(R.drawable.bsnlcdma);
                    }
                    if (e.getNumber().contains("BSNL - CellOne GSM")) {
                        side.setImageResource(R.drawable.bsnlgsm);
                    }
                    if (e.getNumber().contains("Videocon")) {
                        side.setImageResource(R.drawable.videoconmobile);
                    }
                    if (e.getNumber().contains("MTNL  DOLPHIN")) {
                        side.setImageResource(R.drawable.mtnldolphin);
                    }
                    if (e.getNumber().contains("Etisalat India")) {
                        side.setImageResource(R.drawable.etisalatindia);
                    }
                    if (e.getNumber().contains("IDEA")) {
                        side.setImageResource(R.drawable.idea);
                    }
                    if (e.getNumber().contains("Loop Mobile")) {
                        side.setImageResource(R.drawable.loopmobile);
                    }
                    if (e.getNumber().contains("PING CDMA (HFCL Infotel Ltd.)")) {
                        side.setImageResource(R.drawable.pingcdma);
                    }
                    if (e.getNumber().contains("Reliance Mobile CDMA")) {
                        side.setImageResource(R.drawable.reliancemobilecdma);
                    }
                    if (e.getNumber().contains("Reliance Mobile GSM")) {
                        side.setImageResource(R.drawable.reliancemobilegsm);
                    }
                    if (e.getNumber().contains("Spice Communications Limited.")) {
                        side.setImageResource(R.drawable.spicecommunications);
                    }
                    if (e.getNumber().contains("S Tel")) {
                        side.setImageResource(R.drawable.telenor);
                    }
                    // The checks are not exclusive and a later match overwrites an earlier one.
                    // The generic "BSNL" checks skip "BSNL - CellOne GSM", so it keeps the GSM
                    // logo from above.
                    if (e.getNumber().contains("BSNL - CellOne") && !e.getNumber().contains("BSNL - CellOne GSM")) {
                        side.setImageResource(R.drawable.bsnlcdma);
                    }
                    // This broader test covers any other BSNL text, so "BSNL - CellOne CDMA" is
                    // set to the same CDMA logo three times.
                    if (e.getNumber().contains("BSNL") && !e.getNumber().contains("BSNL - CellOne GSM")) {
                        side.setImageResource(R.drawable.bsnlcdma);
                    }
                    if (e.getNumber().contains("T24 (BIG BAZAAR)")) {
                        side.setImageResource(R.drawable.ttewntyfour);
                    }
                    if (e.getNumber().contains("TATA DOCOMO")) {
                        side.setImageResource(R.drawable.tatadocomo);
                    }
                    if (e.getNumber().contains("Tata Indicom")) {
                        side.setImageResource(R.drawable.tataindicom);
                    }
                    if (e.getNumber().contains("Uninor")) {
                        side.setImageResource(R.drawable.uninor);
                    }
                    if (e.getNumber().contains("Virgin Mobile India CDMA")) {
                        side.setImageResource(R.drawable.virginmobilecdma);
                    }
                    if (e.getNumber().contains("Virgin Mobile India GSM")) {
                        side.setImageResource(R.drawable.virginmobilegsm);
                    }
                    if (e.getNumber().contains("Vodafone India")) {
                        side.setImageResource(R.drawable.vodafone);
                    }
                    Log.v("state", "" + e.getNumber());
                }
            }

            catch (Exception es){
                es.printStackTrace();
            }
            return view;
        }


        class CallTimeComparator implements Comparator<User1> {
            public int compare(User1 p1, User1 p2) {
                return p1.getCallDayTime().compareTo(p2.getCallDayTime());
            }
        }

        class CallTimeSortComparator implements Comparator<User1> {

      /**
       * Orders entries ascending by call time, which getView then reverses. Date.compareTo
       * compares the millisecond values.
       */
      public int compare(User1 p1, User1 p2) {
                return   p1.getCallDayTime().compareTo( p2.getCallDayTime() );
          }
        }

    }


    /**
     * The call-log read runs off the main thread. onPreExecute and onPostExecute run on the main
     * thread around it, so the dialog and the list view are only touched there.
     */
    class CallData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // presentlog is filled here, and nothing reads it until onPostExecute.
            getCallDetails();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPreExecute always runs before this, so pd is set.
            pd.dismiss();
            // The adapter is created only now, after presentlog is complete.
            callLogs.setAdapter(new DisplayAda());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(CallLogsFragment.this);
            // Cancelling only closes the dialog; the task keeps running and still sets the adapter
            // when it ends.
            pd.setCancelable(true);
            pd.setMessage("Loading.. Please wait...");
            pd.show();

        }
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
            Intent in = new Intent(CallLogsFragment.this, Callloginfo.class);


            // position indexes presentlog in the order getView last sorted it, which is the order
            // on screen.
            User1 s = presentlog.get(position);

            // Each extra is turned into a String by concatenation, so a null field arrives as the
            // text "null". CallerInfo is the full multi-line entry text, not only the number.
            in.putExtra("CallerInfo", "" + s.getNumber());
            in.putExtra("CallDate", "" + s.getCallDayTime());
            in.putExtra("Calltype", "" + s.getCalltype());
           in.putExtra("CallDur", "" + s.getDur());
            startActivity(in);


        }
    }


    /**
     * Sets telecomcircle to the operator's full name and statename to the circle of an Indian
     * series. A series with no row leaves both as they are.
     */
    private void CheckState(String series) {
        // Every lookup creates and opens the database and closes it at the end, so each CheckState
        // call pays for one open.
        DBAdapters adapters = new DBAdapters(this);
        adapters.createDatabase();
        adapters.open();
        Cursor row = adapters.get_details_main(series);
        // Only the first matching row is read. The cursor and the database are closed whether or
        // not a row was found.
        if (row.moveToFirst()) {
            telecomcircle = row.getString(5);
            statename = row.getString(4);
        }
        row.close();
        adapters.close();
    }


    /**
     * Leaves the result in the static Name field as well as returning it. Both callers in
     * getCallDetails ignore the return value and rely on the field.
     */
    private String  getContactName(final Context context, final String phoneNumber)
    {
        // The cursor is stored in the field so that onDestroy can close the last one. Each lookup
        // closes the previous cursor before replacing it.
        if (cursor != null)
            cursor.close();
        cursor = context.getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)),
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);

        // if contact found then cursor.moveToFirst() will return true
        if (cursor != null && cursor.moveToFirst())
        {
            // DISPLAY_NAME is in the projection, so getColumnIndex finds it.
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));

            Log.v("outgoing number","Started uploadcontactphoto: Contact Found @ "+phoneNumber);

            Log.v("name","Started uploadcontactphoto: Contact name  = "+name);

            Name = name;

            return Name;
        }

        Log.v("outgoing number","Contact Not Found @ "+phoneNumber);
        // With no contact, the number itself becomes the name, the same default getCallDetails
        // already set for the row.
        Name = phoneNumber;

        return Name;

    }




    public void getCallDetails() {
        // With no projection, selection or sort order, this returns every column of every call-log
        // row in the provider's default order. Ordering by time happens later, in getView.
        Cursor managedCursor = managedQuery(CallLog.Calls.CONTENT_URI, null, null, null, null);
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        while (managedCursor.moveToNext()) {

            phNumber = managedCursor.getString(number);
            String callType = managedCursor.getString(type);
            // Each row starts from its own number, so a row that finds no lookup shows no earlier
            // row's name, circle, state or direction.
            Name = phNumber;
            telecomcircle = null;
            statename = null;
            dir = null;

            // DATE holds milliseconds since the epoch as text, which Long.valueOf parses into the
            // row's time.
            callDayTime = new Date(Long.valueOf(managedCursor.getString(date)));
            numbers.add(phNumber);

            // numbers with an Indian country prefix: the digits after it give the state
            if (phNumber.length() > 10) {


                // A length above 10 means at least 11 characters, so every slice below, which ends
                // at index 7 at most, fits. A plain 10-digit number skips this block.
                prefixnum = phNumber.substring(0, 3).trim();
                Log.v("preficx:", "" + prefixnum);
                phNum = phNumber.substring(0, 2);

                // A "+91", "91" or trunk "0" prefix marks an Indian number.
                if (prefixnum.equals("+91") || prefixnum.startsWith("0")||phNum.equals("91")) {


                    // The four digits after the prefix are the state code, so "+919876543210",
                    // "919876543210" and "09876543210" all give prefixstate "9876".
                    int start = prefixnum.equals("+91") ? 3 : phNum.equals("91") ? 2 : 1;
                    prefixstate = phNumber.substring(start, start + 4).trim();
                    Log.v("stateprefix:", "" + prefixstate);
                    countryname = "india";
                    Log.v("countrynmae:", "" + countryname);
                    // CheckState runs before getContactName. Both only set statics, which the
                    // presentlog.add at the end of the loop reads.
                    CheckState(prefixstate);

                    getContactName(this, "" + phNumber);

                }


            }

            // TYPE matches the CallLog.Calls constants. Any other type, such as rejected or
            // voicemail, leaves dir null.
            switch (Integer.parseInt(callType)) {
                case CallLog.Calls.OUTGOING_TYPE:


                    dir = "OUTGOING";

                    break;
                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";

                    try {
                        // Only incoming calls look up a bare 10-digit number, using its first four
                        // digits as the series: 9876543210 gives 9876. An outgoing or missed
                        // 10-digit number keeps its own number as name, with null circle and
                        // state.
                        if (phNumber.length() == 10) {
                            prefixstate = phNumber.substring(0, 4).trim();
                            CheckState(prefixstate);
                            Log.v("outgoing" + phNumber, phNumber + "\n" + telecomcircle + "\n" + statename);
                            getContactName(this, "" + phNumber);
                        }
                    } catch (Exception e) {
                        // The row is still added below, with whatever the lookup had set.
                        e.printStackTrace();
                    }
                    break;
                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";

                    break;
            }

            // The row text puts name, circle and state on separate lines. getView picks the
            // operator logo by searching this text, so the circle name has to be in it.
            presentlog.add(new User1(Name + "" + "\n" + telecomcircle + "\n" + statename, dir, callDayTime, phNumber));
        }
    }


}
