/*
 * An SQLiteOpenHelper over database "LocationT", whose single table "blocklist" stores CallDetails
 * rows. It adds rows, reads one by id or all rows, deletes by id, drops and recreates the table,
 * and counts rows. Reads fetch columns by position, so the CREATE statement's column order is what
 * getContact and getAllcontact index into. The icon id is stored as text and parsed back to int on
 * every read.
 */
package animation.phonenolocator.other;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper{

    private static final int DATABASE_VERSION = 2;
    // Database Name
    private static final String DATABASE_NAME = "LocationT";

    private static final String TABLE_CONTACTS = "blocklist";

    // Contacts Table Columns names
    private static final String KEY_ID = "loc_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PHONE = "phonenumber";
    private static final String KEY_CALLTYPE="calltype";
    private static final String KEY_CALLDATE="calldate";
    private static final String KEY_CALLD="callduration";
    private static final String KEY_OPICON="opicon";
    private static final String KEY_OPNAME="opname";
    private static final String KEY_CIRCLE="circle";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns are, in order: loc_id, phonenumber, calltype, calldate, callduration,
        // opicon, opname, name and circle. Indices 0 to 8 in the readers depend on this order.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"+KEY_PHONE + " TEXT," +KEY_CALLTYPE + " TEXT,"+KEY_CALLDATE + " TEXT," +KEY_CALLD + " TEXT,"+KEY_OPICON + " TEXT," +KEY_OPNAME + " TEXT,"+KEY_NAME + " TEXT," +KEY_CIRCLE + " TEXT)";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }



    /**
     * Any version change drops the table and every stored row before recreating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

        // Create tables again
        onCreate(db);
    }
    /**
     * Writes only name, number, icon and operator name, so calltype, calldate, callduration and
     * circle are stored as null. loc_id, as an INTEGER PRIMARY KEY, is assigned by SQLite.
     */
    public void addContact(CallDetails location) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_NAME, location.getName());
        values.put(KEY_PHONE, location.getPhonenumber());
        values.put(KEY_OPICON, location.getOpicon());
        values.put(KEY_OPNAME, location.getOpname());





        // Inserting Row
        db.insert(TABLE_CONTACTS, null, values);
        db.close(); // Closing database connection

    }
    // Getting single contact
    public CallDetails getContact(int id) {
        // If no row has this id, the empty CallDetails made here is returned, with null strings
        // and 0 ints, rather than null.
        SQLiteDatabase db = this.getReadableDatabase();
        CallDetails loca = new CallDetails();

        Cursor cursor = db.query(TABLE_CONTACTS, new String[] {KEY_ID,KEY_PHONE, KEY_CALLTYPE,KEY_CALLDATE ,KEY_CALLD,KEY_OPICON, KEY_OPNAME,KEY_NAME,KEY_CIRCLE }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);

        if(cursor.getCount()>0) {
            cursor.moveToFirst();

            // Column 5 must hold integer text, as addContact writes from getOpicon, for parseInt
            // to succeed.
            loca= new CallDetails(Integer.parseInt(cursor.getString(0)), cursor.getString(1),cursor.getString(2), cursor.getString(3),cursor.getString(4), Integer.parseInt(cursor.getString(5)),cursor.getString(6), cursor.getString(7),cursor.getString(8) );
        }
        cursor.close();
        // return contact
        return loca;
    }

    // Getting All Contacts
    public List<CallDetails> getAllcontact() {

        List<CallDetails> contactList = new ArrayList<CallDetails>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // An empty table leaves the list empty. Only id, number, icon, operator name and name are
        // copied, so the adapter shows no call-type icon, date or duration for these records.
        if (cursor.moveToFirst()) {
            do {
                CallDetails contact =new CallDetails();
                contact.setId(Integer.parseInt(cursor.getString(0)));
                contact.setPhonenumber(cursor.getString(1));
                contact.setOpicon(Integer.parseInt(cursor.getString(5)));
                contact.setOpname(cursor.getString(6));
                contact.setName(cursor.getString(7));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

// return contact list
        return contactList;
    }
    // Deleting single contact
    public void deleteLocation(CallDetails contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on the record's id, so the CallDetails must carry the id read from the table.
        db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getId()) });
        db.close();
    }

    // Dropping and recreating the table
    public void deleteLocationtable() {
        SQLiteDatabase db = this.getWritableDatabase();

        // Removes all rows at once by rebuilding the table. The database is left open here.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        onCreate(db);
    }
    // Getting contacts Count
    public int getLocationCount() {
        // Counts by loading every row and reading the cursor's row count.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

}
