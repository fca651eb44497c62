package animation.phonenolocator.mobilelocator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Looks up the operator and circle of a four-digit number series. The data comes from
 * assets/series.csv, loaded into SQLite the first time the database is created. Each result row
 * has the columns _id, code, series, operator, circle, fullname, so column 3 is the operator name,
 * column 4 the location or circle and column 5 the operator's full name.
 */
public class DBAdapters {

    private static final String DATABASE_NAME = "series.db";
    private static final String TABLE = "series";
    private static final String INDIA = "91";

    private final Context context;
    private final Helper helper;
    private SQLiteDatabase db;

    public DBAdapters(Context context) {
        this.context = context;
        this.helper = new Helper(context);
    }

    /**
     * Creates the database and loads the series data into it, once.
     */
    public void createDatabase() {
        helper.getWritableDatabase();
    }

    public void open() {
        db = helper.getReadableDatabase();
    }

    public void close() {
        helper.close();
    }

    public Cursor get_details(String series, String countryCode) {
        return db.rawQuery("SELECT * FROM " + TABLE + " WHERE series = ? AND code = ?",
                new String[]{String.valueOf(series), String.valueOf(countryCode)});
    }

    /**
     * Looks up a series of an Indian number.
     */
    public Cursor get_details_main(String series) {
        return get_details(series, INDIA);
    }

    private class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, code TEXT, series TEXT,"
                    + " operator TEXT, circle TEXT, fullname TEXT)");
            String[] columns = {"code", "series", "operator", "circle", "fullname"};
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("series.csv"), "UTF-8"))) {
                reader.readLine();
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    String[] fields = line.split(",");
                    ContentValues values = new ContentValues();
                    for (int i = 0; i < columns.length; i++) {
                        values.put(columns[i], fields[i]);
                    }
                    db.insert(TABLE, null, values);
                }
            } catch (IOException e) {
                throw new IllegalStateException("series.csv cannot be read", e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
