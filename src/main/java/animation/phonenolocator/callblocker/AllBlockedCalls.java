/*
 * Activity that lists the stored blocked numbers and adds new ones from three sources: a call-log
 * dialog, the contact picker, or digits typed in AddActivity. Each add path trims the number,
 * writes it through DatabaseClass with both flags true, then calls loadData. loadData rebuilds the
 * parallel numbers and items lists and installs a new ListAdapter. Each row's checkboxes and
 * delete button write straight to the database by the number at their captured position. Every
 * database use builds a new DatabaseClass, opens it, acts and closes it; loadData also runs in
 * every onResume.
 */
package animation.phonenolocator.callblocker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import animation.phonenolocator.R;

import java.util.ArrayList;

public class AllBlockedCalls extends Activity implements View.OnClickListener {
    /**
     * Reassigned by every database action, and closed again before that action returns, so it
     * carries no open connection between calls.
     */
    DatabaseClass DC;
    /**
     * Kept in step with items: index i of both lists comes from the same database row, and row
     * listeners look up the number here by adapter position.
     */
    ArrayList<String> numbers;
    ListAdapter numberList;
    ListView BlockList;
    String phone;
    /**
     * Set from the contact picker result; cursorFlag is raised with it so onDestroy closes it only
     * when one exists.
     */
    Cursor contactCursor;
    String finalNum;
    boolean cursorFlag=false;
    /**
     * Request code for the contact picker; the AddActivity path uses the literal 1 instead.
     */
    private static final int CONTACT_PICKER_RESULT = 1001;
    /**
     * Stays null until loadData first runs, which onResume does before the list is shown.
     */
    private ArrayList<ListModel> items=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allblockcalls);
        BlockList = findViewById(R.id.list_item_iterator);
        Button fromcon=findViewById(R.id.button2);
        Button addnew=findViewById(R.id.button3);
        Button add_contact=findViewById(R.id.button1);
        add_contact.setOnClickListener(this);
        fromcon.setOnClickListener(this);
        addnew.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) // When the user clicks any of the buttons.
    {
        Intent intent;
        switch (v.getId()) // switch statement to decide the function of each button
        {
            // Lists the device call log in a dialog built on the cursor's NUMBER column; the
            // listener takes over the cursor and closes it.
            case R.id.button2:

                Cursor callLog_cursor = getContentResolver().query(Calls.CONTENT_URI, new String[]{Calls._ID, Calls.NUMBER, Calls.CACHED_NAME}, null, null, Calls.DEFAULT_SORT_ORDER);

                AlertDialog.Builder myversionOfCallLog = new AlertDialog.Builder(this);

                CallLogItemClickListener callLogListener = new CallLogItemClickListener(callLog_cursor);
                myversionOfCallLog.setCursor(callLog_cursor, callLogListener, Calls.NUMBER);
                // Registered as the cancel listener too, so the cursor is closed when the dialog
                // is dismissed without a pick.
                myversionOfCallLog.setOnCancelListener(callLogListener);

                myversionOfCallLog.setTitle("Choose from Call Log");

                myversionOfCallLog.create().show();

                break;

            // Opens the manual entry screen; its typed number comes back under request code 1 in
            // the "value" extra.
            case R.id.button3:
                intent=new Intent(this,AddActivity.class);
                startActivityForResult(intent, 1);
                break;

            // setType(Phone.CONTENT_TYPE) limits the picker to phone entries, so the returned URI
            // points at a row that has a Phone.NUMBER column.
            case R.id.button1:
                intent = new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI);
                intent.setType(Phone.CONTENT_TYPE);
                startActivityForResult(intent, CONTACT_PICKER_RESULT);
                break;
        }
    }

    /**
     * Holds the same cursor the dialog was built from, so a clicked item index is also that
     * cursor's row index.
     */
    class CallLogItemClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        final Cursor callLogCursor;

        CallLogItemClickListener(Cursor cursor) {
            callLogCursor = cursor;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int item) {
            callLogCursor.moveToPosition(item);
            String numFromLog=callLogCursor.getString(callLogCursor.getColumnIndex(Calls.NUMBER));
            // Keeps only the text after the first '+': "+91987" splits into ["", "91987"] and
            // temp[1] is "91987".
            if(numFromLog.contains("+") )
            {
                String []temp;
                temp=numFromLog.split("\\+");
                finalNum=temp[1];
            }
            else{
                finalNum=numFromLog;
            }
            // The length check guards charAt on an empty number; only one leading zero is dropped,
            // so "0012" becomes "012".
            if(finalNum.length()>0 && finalNum.charAt(0)=='0')
            {
                finalNum=finalNum.substring(1);
            }
            DC=new DatabaseClass(AllBlockedCalls.this);
            DC.open();
            // New entries start with both flags set; loadData then shows both checkboxes ticked.
            DC.createEntry(finalNum,true,true);
            DC.close();
            loadData();
            // The cursor is only needed until a row is picked, so it is closed here after the list
            // is refreshed, or in onCancel when the dialog is left without a pick.
            callLogCursor.close();
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            callLogCursor.close();
        }
    }

    private void loadData() // Loads the blocked numbers from the DB and refreshes the list.
    {


        // Any failure while reading is only printed, and the adapter below is still built over
        // whatever the lists hold.
        try {
            DC = new DatabaseClass(this);
            DC.open();
            Cursor c = DC.getData();
            // DC.columnName() is read in the order number, message flag, call flag, matching the
            // ListModel constructor arguments below.
            int iNum = c.getColumnIndex(DC.columnName()[0]);
            int iMsg = c.getColumnIndex(DC.columnName()[1]);
            int iCall = c.getColumnIndex(DC.columnName()[2]);
            numbers=new ArrayList<String>();
            items= new ArrayList<ListModel>();
            for (c.moveToFirst(); c.isAfterLast() == false; c.moveToNext()) {
                // Flags come back as strings; only "1" counts as true, so any other value shows as
                // unchecked.
                items.add(new ListModel(c.getString(iNum),c.getString(iMsg).equals("1"),c.getString(iCall).equals("1")));
                numbers.add(c.getString(iNum));
            }
            c.close();
            DC.close();
        }
        catch (Exception ex) {
            System.out.println(ex);
        }

        // A new adapter replaces the old one on each load rather than notifying it of changes.
        numberList = new ListAdapter() ;
        BlockList.setAdapter(numberList);
    }

    @Override
    protected void onActivityResult(int RequestCode, int resultCode, Intent data) {
        // CONTACT_PICKER_RESULT marks the contact picker; 1 marks AddActivity.
        switch (RequestCode) {
            case CONTACT_PICKER_RESULT:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        contactCursor=managedQuery(uri,null,null,null,null);
                        cursorFlag=true;
                        if (contactCursor
                                .moveToFirst()) {
                            phone
                                    = contactCursor
                                    .getString(contactCursor
                                            .getColumnIndexOrThrow(Phone.NUMBER));
                        }
                        String[] temp;
                        // Same trimming as the call-log path, but without a length check, so an
                        // empty number throws and the catch below skips saving.
                        if(phone.contains("+") )
                        {
                            temp=phone.split("\\+");
                            phone=temp[1];
                        }
                        if(phone.charAt(0)=='0')
                        {
                            phone=phone.substring(1);
                        }
                        DC=new DatabaseClass(AllBlockedCalls.this);
                        DC.open();
                        Log.d("Contsct Num",phone);
                        DC.createEntry(phone,true,true);
                        DC.close();
                        loadData();

                    } catch (Exception e) {
                        // A cancelled pick, a missing column or a bad number ends here: the trace
                        // is printed and nothing is saved.
                        e.printStackTrace();
                    }

                }
                break;

            case 1:
                if (resultCode == RESULT_OK) {

                    try {
                        String num_from_key = data.getStringExtra("value");
                        // Only plain digits pass, so "0123" is saved as "123" while "+123" or "12
                        // 3" shows the toast.
                        if(num_from_key!=null && num_from_key.length()>0 && num_from_key.matches("[0-9]+") ){
                            if (num_from_key.charAt(0) == '0') {
                                num_from_key = num_from_key.substring(1);
                            }
                            DC = new DatabaseClass(AllBlockedCalls.this);
                            DC.open();
                            DC.createEntry(num_from_key, true, true);
                            DC.close();
                            loadData();
                        }
                        else{
                            Toast.makeText(getBaseContext(), "Number cant containt extra charachter", Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }





    @Override
    public void onResume() // When the this activity is opened in the foreground
    {
        super.onResume();

        // Reloading here makes changes made on other screens appear whenever this one returns to
        // the front.
        loadData();
    }

    @Override
    public void onDestroy() // When the activity is destroyed
    {

        super.onDestroy();
        if(cursorFlag) {
            contactCursor.close();
        }
    }
    /**
     * Reads the outer items list directly, so it must be created after loadData has filled it.
     */
    private class ListAdapter extends BaseAdapter   {

        private LayoutInflater inflater=null;
        public ListAdapter ()
        {
            inflater=getLayoutInflater();
        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row for each call instead of reusing convertView, so every row gets
            // new listeners for its position.
            View vi=inflater.inflate(R.layout.items, null);
            ListModel item=items.get(position);
            TextView text = vi.findViewById(R.id.number);
            text.setText(item.getNumber());

            CheckBox chkMsg = vi.findViewById(R.id.chkMsg);
            CheckBox chkCall = vi.findViewById(R.id.chkCall);
            ImageButton deleteBtn = vi.findViewById(R.id.btnDelete);

            // The boxes are set before listeners are attached, so showing the stored state does
            // not write back to the database.
            chkMsg.setChecked(item.getMsg());
            chkCall.setChecked(item.getCall());
            chkMsg.setOnCheckedChangeListener(new MsgCheckedListener(position));
            chkCall.setOnCheckedChangeListener(new CallCheckedListener(position));
            deleteBtn.setOnClickListener(new DeleteClickListener(position));
            return vi;
        }

        /**
         * Deletes by the number at the captured position, then reloads so lists and positions are
         * rebuilt.
         */
        class DeleteClickListener implements  View.OnClickListener {
            final int position;
            DeleteClickListener(int pos){
                position=pos;
            }
            @Override
            public void onClick(View v) {
                    DC = new DatabaseClass(AllBlockedCalls.this);
                    DC.open();
                    DC.DeleteData(numbers.get(position));
                    DC.close();
                    loadData();
            }
        }

        class CallCheckedListener implements
                CompoundButton.OnCheckedChangeListener {
            final int position;
            CallCheckedListener(int pos){
                position=pos;
            }
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                DC=new DatabaseClass(AllBlockedCalls.this);
                DC.open();
                DC.EditCALL(numbers.get(position),isChecked);
                DC.close();
                // Updating the model too keeps a row rebuilt later, on scrolling, in step with the
                // stored flag without a reload.
                items.get(position).setCall(isChecked);

            }
        }
        class MsgCheckedListener implements
                CompoundButton.OnCheckedChangeListener {
            final int position;
            MsgCheckedListener(int pos){
                position=pos;
            }
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                DC=new DatabaseClass(AllBlockedCalls.this);
                DC.open();
                DC.EditMSG(numbers.get(position),isChecked);
                DC.close();
                items.get(position).setMsg(isChecked);
            }
        }
    }

}
