/*
 * Serves call log and contact rows to screens running under Robolectric. A test calls install
 * first, which empties the shared static maps and registers this provider for both authorities,
 * then adds rows with put or calls, then lets the screen load with waitFor. Every instance reads
 * the same static maps, and insert, update and delete change nothing.
 */
package animation.phonenolocator;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * A test provider for the device's own data, the call log and the contacts: rows are stored per
 * URI, each query gets a fresh cursor, and a selection "column = value" keeps the matching rows.
 */
public class DeviceData extends ContentProvider {

    /**
     * Column names per URI: a later put replaces them, while the rows for that URI keep
     * accumulating.
     */
    static final Map<Uri, String[]> columns = new HashMap<>();
    static final Map<Uri, List<Object[]>> rows = new HashMap<>();

    public static void install() {
        columns.clear();
        rows.clear();
        Robolectric.setupContentProvider(DeviceData.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(DeviceData.class, ContactsContract.AUTHORITY);
    }

    public static void put(Uri uri, String[] names, Object[]... values) {
        columns.put(uri, names);
        rows.computeIfAbsent(uri, key -> new ArrayList<>()).addAll(List.of(values));
    }

    /** Puts calls with the columns number, type, date and duration. */
    public static void calls(Object[]... values) {
        put(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER,
                CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION});
        for (Object[] call : values) {
            // Ids run on from the rows already stored for the URI, so the first call gets 1 and
            // the next gets 2. The cached name column stays null.
            rows.get(CallLog.Calls.CONTENT_URI).add(new Object[]{rows.get(CallLog.Calls.CONTENT_URI).size() + 1,
                    call[0], null, call[1], call[2], call[3]});
        }
    }

    /** Runs the main looper until a screen's background loading has finished. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Gives up after 200 rounds of 10 ms, about two seconds, without failing, so the caller
        // must check the result itself.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A URI that was never put gives an empty cursor with only an _id column.
        MatrixCursor cursor = new MatrixCursor(columns.getOrDefault(uri, new String[]{"_id"}));
        // Only the form "column = value" is read, with the value taken from the text itself: for
        // "type = 3" the integer cell 3 becomes "3" and matches. selectionArgs, projection and
        // sortOrder are not used.
        String[] filter = selection == null ? null : selection.split("=");
        for (Object[] row : rows.getOrDefault(uri, List.of())) {
            if (filter == null || String.valueOf(row[cursor.getColumnIndex(filter[0].trim())]).equals(filter[1].trim())) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
