/*
 * Keeps the blocked numbers in one SQLite table, reached through a private open helper. The
 * constructor only builds the helper. open() must run before any query, insert, update or delete,
 * because those all use the database it stores, and close() closes the helper's database. Rows are
 * matched by their number text, so a delete or a flag edit acts on every row holding that number.
 */
package animation.phonenolocator.callblocker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The stored numbers to block, each with its message and call flags. A flag is kept as 1 or 0,
 * so a true flag reads back as the string "1".
 */
public class DatabaseClass {

    private static final String DATABASE_NAME = "BlockedNumbers";
    private static final String TABLE = "blocked";
    private static final String KEY_NUMBER = "number";
    private static final String KEY_MSG = "msg";
    private static final String KEY_CALL = "call";

    private final Helper helper;
    /**
     * Null until open() runs; each call to open() replaces it with the helper's writable database.
     */
    private SQLiteDatabase db;

    public DatabaseClass(Context context) {
        helper = new Helper(context);
    }

    public void open() {
        db = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public Cursor getData() {
        // Null selection, grouping and order return every row with the columns of columnName(), so
        // column 0 is always the number.
        return db.query(TABLE, columnName(), null, null, null, null, null);
    }

    /**
     * The column names in the order number, message flag, call flag.
     */
    public String[] columnName() {
        return new String[]{KEY_NUMBER, KEY_MSG, KEY_CALL};
    }

    public void createEntry(String number, Boolean msg, Boolean call) {
        ContentValues values = new ContentValues();
        values.put(KEY_NUMBER, number);
        values.put(KEY_MSG, msg);
        values.put(KEY_CALL, call);
        // No existing row is checked first, so storing a number twice gives two rows.
        db.insert(TABLE, null, values);
    }

    public void DeleteData(String number) {
        db.delete(TABLE, KEY_NUMBER + " = ?", new String[]{number});
    }

    public void EditCALL(String number, boolean call) {
        edit(number, KEY_CALL, call);
    }

    public void EditMSG(String number, boolean msg) {
        edit(number, KEY_MSG, msg);
    }

    private void edit(String number, String flag, boolean value) {
        ContentValues values = new ContentValues();
        values.put(flag, value);
        // The number is bound as a ? argument and matched as literal text; when no row matches,
        // the table is left unchanged.
        db.update(TABLE, values, KEY_NUMBER + " = ?", new String[]{number});
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs on the first open() against a new file; no column has a key or a unique
            // constraint.
            db.execSQL("CREATE TABLE " + TABLE + " (" + KEY_NUMBER + " TEXT, " + KEY_MSG
                    + " INTEGER, " + KEY_CALL + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
