/*
 * Activity that shows the stored blocked numbers as a list where each row's message and call
 * checkboxes and delete button act on the database directly; it has no way to add numbers.
 * loadData reads every row through DatabaseClass into the parallel numbers and items lists and
 * installs a new ListAdapter, whose row listeners write changes back by number. Data is loaded
 * once in onCreate and again after each delete; every database action opens a new DatabaseClass
 * and closes it. The back image finishes the activity.
 */
package animation.phonenolocator.callblocker;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import animation.phonenolocator.R;

import java.util.ArrayList;

public class BlockedList extends AppCompatActivity {
    DatabaseClass DC;
    /**
     * Same order as items, so the adapter position picks the number used in database calls.
     */
    ArrayList<String> numbers;
    ListAdapter numberList;
    ListView BlockList;
    String phone;
    String finalNum;
    boolean cursorFlag = false;
    private ArrayList<ListModel> items = null;
    private RelativeLayout nativeAdContainer;
    private LinearLayout l_adView;


    SharedPreferences sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        BlockList = findViewById(R.id.list_item_iterator);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener());
        // Loaded only here and after deletes, so changes made elsewhere appear only when the
        // activity is recreated.
        loadData();
    }


    private void loadData() // Loads the blocked numbers from the DB and refreshes the list.
    {


        try {
            DC = new DatabaseClass(this);
            DC.open();
            Cursor c = DC.getData();
            int iNum = c.getColumnIndex(DC.columnName()[0]);
            int iMsg = c.getColumnIndex(DC.columnName()[1]);
            int iCall = c.getColumnIndex(DC.columnName()[2]);
            numbers = new ArrayList<String>();
            items = new ArrayList<ListModel>();
            for (c.moveToFirst(); c.isAfterLast() == false; c.moveToNext()) {
                // Columns come in the order number, message flag, call flag from DC.columnName();
                // only the string "1" counts as true.
                items.add(new ListModel(c.getString(iNum), c.getString(iMsg).equals("1"), c.getString(iCall).equals("1")));
                numbers.add(c.getString(iNum));
            }
            c.close();
            DC.close();
        } catch (Exception ex) {
            // A read failure is only printed, and the adapter below is still set over whatever the
            // lists hold.
            System.out.println(ex);
        }

        // A fresh adapter replaces the previous one after each load.
        numberList = new ListAdapter();
        BlockList.setAdapter(numberList);
    }


    private class ListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public ListAdapter() {
            inflater = getLayoutInflater();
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
            // A new row is inflated on every call, ignoring convertView, so each row's listeners
            // are bound to its current position.
            View vi = inflater.inflate(R.layout.items, null);
            ListModel item = items.get(position);
            TextView text = vi.findViewById(R.id.number);
            text.setText(item.getNumber());

            CheckBox chkMsg = vi.findViewById(R.id.chkMsg);
            CheckBox chkCall = vi.findViewById(R.id.chkCall);
            ImageButton deleteBtn = vi.findViewById(R.id.btnDelete);

            // Initial states are set before listeners are attached, so displaying a row causes no
            // database write.
            chkMsg.setChecked(item.getMsg());
            chkCall.setChecked(item.getCall());
            chkMsg.setOnCheckedChangeListener(new MsgCheckedListener(position));
            chkCall.setOnCheckedChangeListener(new CallCheckedListener(position));
            deleteBtn.setOnClickListener(new DeleteClickListener(position));
            return vi;
        }

        /**
         * Removes the row by its number, then reloads so the lists and positions are rebuilt.
         */
        class DeleteClickListener implements View.OnClickListener {
            final int position;

            DeleteClickListener(int pos) {
                position = pos;
            }

            @Override
            public void onClick(View v) {
                DC = new DatabaseClass(BlockedList.this);
                DC.open();
                DC.DeleteData(numbers.get(position));
                DC.close();
                loadData();
            }
        }

        /**
         * Writes the call flag for this row's number, then updates the model so a row rebuilt
         * later shows the same state.
         */
        class CallCheckedListener implements
                CompoundButton.OnCheckedChangeListener {
            final int position;

            CallCheckedListener(int pos) {
                position = pos;
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                DC = new DatabaseClass(BlockedList.this);
                DC.open();
                DC.EditCALL(numbers.get(position), isChecked);
                DC.close();
                items.get(position).setCall(isChecked);

            }
        }

        class MsgCheckedListener implements
                CompoundButton.OnCheckedChangeListener {
            final int position;

            MsgCheckedListener(int pos) {
                position = pos;
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                DC = new DatabaseClass(BlockedList.this);
                DC.open();
                DC.EditMSG(numbers.get(position), isChecked);
                DC.close();
                // The in-memory model is updated without a reload, since the checkbox on screen
                // already shows the new state.
                items.get(position).setMsg(isChecked);
            }
        }
    }


    /**
     * Closes this screen and returns to the previous one.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            BlockedList.this.finish();
        }


    }
}
