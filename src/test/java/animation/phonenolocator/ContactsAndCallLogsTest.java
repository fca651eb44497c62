/*
 * Robolectric tests of the contacts list, both call log screens and their detail screens.
 * DeviceData is reinstalled before each test, so every test starts with no contacts and no calls.
 * Each test adds its rows before opening a screen. Rows are checked by asking the adapter for a
 * freshly bound view, and screens that load in the background are polled with waitFor. The
 * expected operator and circle come from the series lookup: numbers in the 9876 series are
 * expected as Bharti Airtel in Punjab Telecom Region, and 9820 as Vodafone India in Mumbai.
 */
package animation.phonenolocator;

import static animation.phonenolocator.AppStartTest.follow;
import static animation.phonenolocator.AppStartTest.openTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import animation.phonenolocator.mobilecalllocator.slidingmenu.CallLogsFragment;
import animation.phonenolocator.mobilecalllocator.slidingmenu.Callloginfo;
import animation.phonenolocator.mobilecalllocator.slidingmenu.ContactInfo;
import animation.phonenolocator.mobilecalllocator.slidingmenu.ContactsFragment;
import animation.phonenolocator.mobilelocator.DBAdapters;
import animation.phonenolocator.other.DatabaseHandler;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class ContactsAndCallLogsTest {

    @Before
    public void deviceData() {
        // Empties the stored rows and registers the provider for the call log and contacts
        // authorities, so no earlier test's rows reach these queries.
        DeviceData.install();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int image(View row, int id) {
        // Images are compared by the resource id the shadow records for each drawable.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate and bind a new row, so the result reflects
        // only that position's data.
        return list.getAdapter().getView(position, null, list);
    }

    static void contact(int id, String name, String number) {
        DeviceData.put(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER},
                new Object[]{id, name, number == null ? 0 : 1});
        if (number != null) {
            // The contact id serves as both the row's _id and its CONTACT_ID, so a selection on
            // CONTACT_ID with that id keeps this row.
            DeviceData.put(Phone.CONTENT_URI, new String[]{"_id", Phone.CONTACT_ID, Phone.NUMBER}, new Object[]{id, id, number});
        }
    }

    ListView openContacts() throws Exception {
        ContactsFragment contacts = openTile(R.id.llImageView2, ContactsFragment.class);
        ListView list = contacts.findViewById(R.id.log_list);
        // The list fills in the background; waitFor idles the main looper until an adapter is set,
        // giving up after 200 rounds.
        DeviceData.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void contactsAreListedWithTheirOperatorAndOpenTheContact() throws Exception {
        contact(1, "Asha", "+919876543210");
        contact(2, "No number", null);
        contact(3, "Ravi", "9820012345");
        ListView list = openContacts();
        // Three contacts are stored but two rows are expected, because the contact with no number
        // is left out; the remaining rows keep insertion order.
        assertEquals(2, list.getAdapter().getCount());
        View asha = row(list, 0);
        assertEquals("Asha\n+919876543210", text(asha, R.id.textView1));
        assertEquals("Bharti Airtel", text(asha, R.id.tv4));
        assertEquals("Punjab Telecom Region", text(asha, R.id.tv5));
        assertEquals(R.drawable.airtel, image(asha, R.id.icon));
        assertEquals("Vodafone India", text(row(list, 1), R.id.tv4));
        // The double space before Telecom is part of the expected text, and the comparison is
        // exact.
        assertEquals("Mumbai  Telecom Region", text(row(list, 1), R.id.tv5));

        // Clicking row 0 must start ContactInfo, which is built to check that it shows the same
        // operator, number, circle and icon.
        list.performItemClick(asha, 0, 0);
        Activity contacts = (Activity) list.getContext();
        ContactInfo info = follow(shadowOf(contacts).getNextStartedActivity(), ContactInfo.class);
        assertEquals("Bharti Airtel", text(info.getWindow().getDecorView(), R.id.tv1));
        assertEquals("Asha\n+919876543210", text(info.getWindow().getDecorView(), R.id.tv2));
        assertEquals("Punjab Telecom Region", text(info.getWindow().getDecorView(), R.id.tv3));
        assertEquals(R.drawable.airtel, image(info.getWindow().getDecorView(), R.id.icon));
        info.findViewById(R.id.call).performClick();
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // endsWith allows anything before the number in the call URI, such as a scheme prefix.
        assertTrue(call.getData().getSchemeSpecificPart().endsWith("+919876543210"));
        info.findViewById(R.id.msg).performClick();
        Intent sms = shadowOf(info).getNextStartedActivity();
        assertEquals("sms", sms.getData().getScheme());
        assertTrue(sms.getData().getSchemeSpecificPart().endsWith("+919876543210"));
    }

    @Test
    public void aSeriesWithNoRowLeavesNotFound() throws Exception {
        // The test expects the 1111 series to have no row, so both fallback texts appear; they
        // differ in the case of "found".
        contact(1, "Abroad", "+911111111111");
        View row = row(openContacts(), 0);
        assertEquals("Not found", text(row, R.id.tv4));
        assertEquals("Not Found", text(row, R.id.tv5));
    }

    /** Counts the databases and cursors still open that were opened through the given class. */
    static long stillOpenFrom(Class<?> opener) {
        // Each recorded close-guard error carries the stack of the open that raised it; an error
        // counts when any frame of that stack is in the given class.
        return ShadowCloseGuard.getErrors().stream().filter(opened -> Arrays.stream(opened.getStackTrace())
                .anyMatch(frame -> frame.getClassName().equals(opener.getName()))).count();
    }

    @Test
    public void aPrefixedNumberIsLookedUpByTheDigitsAfterItsPrefix() throws Exception {
        // "919820012345" has 12 digits; dropping the 91 leaves the series 9820, expected Mumbai.
        // "09876543210" drops its 0, leaving 9876, expected Punjab.
        contact(1, "Twelve", "919820012345");
        contact(2, "Trunk", "09876543210");
        ListView list = openContacts();
        assertEquals("Mumbai  Telecom Region", text(row(list, 0), R.id.tv5));
        assertEquals("Punjab Telecom Region", text(row(list, 1), R.id.tv5));
    }

    CallLogsActivity openCallLog() throws Exception {
        return openTile(R.id.llImageView3, CallLogsActivity.class);
    }

    @Test
    public void theCallLogListsOperatorsAndOpensAnEntry() throws Exception {
        // Each call is number, type, date in milliseconds and duration in seconds. Type 2 is
        // outgoing and 3 missed, matching the out and miscall icons asserted below.
        DeviceData.calls(new Object[]{"+919876543210", 2, 1700000000000L, 3725}, new Object[]{"12345", 3, 1700000100000L, 0});
        CallLogsActivity log = openCallLog();
        // Once the screen is shown, nothing it opened through DBAdapters may still be open.
        assertEquals(0, stillOpenFrom(DBAdapters.class));
        ListView list = log.findViewById(R.id.listcalldetails);
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("+919876543210", text(first, R.id.tvphone));
        // 3725 s is 3600 + 120 + 5, which gives one hour, two minutes and five seconds.
        assertEquals("01:02:05", text(first, R.id.tvcallduration));
        assertEquals("AIRTEL", text(first, R.id.tvopname));
        assertEquals(R.drawable.airtel, image(first, R.id.network_provider));
        assertEquals(R.drawable.out, image(first, R.id.ivcalltype));
        assertEquals(R.drawable.miscall, image(row(list, 1), R.id.ivcalltype));
        // "12345" has no series row, so the provider icon falls back to unknown.
        assertEquals(R.drawable.unknown, image(row(list, 1), R.id.network_provider));

        list.performItemClick(first, 0, 0);
        CallLogDetailsActivity details = follow(shadowOf(log).getNextStartedActivity(), CallLogDetailsActivity.class);
        assertEquals("Punjab Telecom Region", ((TextView) details.findViewById(R.id.tvcircle)).getText().toString());
        assertEquals("AIRTEL", ((TextView) details.findViewById(R.id.tvopname)).getText().toString());
        assertEquals(R.drawable.out, image(details.getWindow().getDecorView(), R.id.ivtype));
        details.findViewById(R.id.tvcall).performClick();
        assertEquals(Uri.parse("tel:+919876543210"), shadowOf(details).getNextStartedActivity().getData());
        details.findViewById(R.id.tvmessage).performClick();
        assertEquals(Uri.parse("sms:+919876543210"), shadowOf(details).getNextStartedActivity().getData());

        // The second entry has no series row, so its detail screen must show the circle as
        // "Unknown".
        list.performItemClick(row(list, 1), 1, 1);
        CallLogDetailsActivity noRow = follow(shadowOf(log).getNextStartedActivity(), CallLogDetailsActivity.class);
        assertEquals("Unknown", ((TextView) noRow.findViewById(R.id.tvcircle)).getText().toString());
    }

    /** Long-presses an entry of the call log and picks an action of its dialog. */
    static void longPress(CallLogsActivity log, int position, int action) {
        ListView list = log.findViewById(R.id.listcalldetails);
        // Calls the long-click listener directly with the position, as a long press would, then
        // takes the dialog it showed.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Action", shadowOf(dialog).getTitle().toString());
        // Dialog items by index: 0 starts a call, 1 starts an SMS and 2 adds the number to the
        // blocklist. Idling the main looper runs posted work before the asserts.
        shadowOf(dialog).clickOnItem(action);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLongPressActsOnThePressedEntry() throws Exception {
        DeviceData.calls(new Object[]{"9810000001", 1, 1L, 1}, new Object[]{"9810000002", 1, 2L, 1},
                new Object[]{"9810000003", 1, 3L, 1}, new Object[]{"9810000004", 1, 4L, 1});
        CallLogsActivity log = openCallLog();
        // Four entries and index 3 check that every action uses the pressed entry, the last
        // number, and not another row.
        longPress(log, 3, 0);
        assertEquals(Uri.parse("tel:9810000004"), shadowOf(log).getNextStartedActivity().getData());
        longPress(log, 3, 1);
        assertEquals(Uri.parse("sms:9810000004"), shadowOf(log).getNextStartedActivity().getData());
        longPress(log, 3, 2);
        // The blocklist written by action 2 is read back through DatabaseHandler; it must hold one
        // row, with the fourth number.
        DatabaseHandler blocklist = new DatabaseHandler(log);
        assertEquals(1, blocklist.getLocationCount());
        assertEquals("9810000004", blocklist.getAllcontact().get(0).getPhonenumber());
    }

    @Test
    public void aNumberAlreadyInTheBlocklistIsNotAddedAgain() throws Exception {
        DeviceData.calls(new Object[]{"9810000001", 1, 1L, 1});
        CallLogsActivity log = openCallLog();
        longPress(log, 0, 2);
        // Adding the same entry twice must still leave a single row.
        longPress(log, 0, 2);
        assertEquals(1, new DatabaseHandler(log).getLocationCount());
    }

    ListView openCallLogWithCircle() throws Exception {
        // CallLogsFragment is built directly, not reached through a tile.
        CallLogsFragment log = Robolectric.setupActivity(CallLogsFragment.class);
        ListView list = log.findViewById(R.id.log_list);
        DeviceData.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void theCallLogWithCircleListsNewestFirstAndOpensAnEntry() throws Exception {
        // The PhoneLookup filter URI for +919876543210 returns the name Asha, so that row shows
        // the name. The other number has no lookup row and shows the number itself.
        DeviceData.put(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode("+919876543210")),
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, new Object[]{"Asha", 1});
        // The second call's date is the larger, so it is expected first.
        DeviceData.calls(new Object[]{"+919820012345", 1, 1700000000000L, 10}, new Object[]{"+919876543210", 2, 1800000000000L, 20});
        ListView list = openCallLogWithCircle();
        View newest = row(list, 0);
        // Each row joins the name or number, the operator and the circle with line breaks.
        assertEquals("Asha\nBharti Airtel\nPunjab Telecom Region", text(newest, R.id.tv1));
        assertEquals(R.drawable.airtel, image(newest, R.id.icon));
        assertEquals("+919820012345\nVodafone India\nMumbai  Telecom Region", text(row(list, 1), R.id.tv1));

        list.performItemClick(newest, 0, 0);
        Callloginfo info = follow(shadowOf((Activity) list.getContext()).getNextStartedActivity(), Callloginfo.class);
        assertEquals("+919876543210", ((TextView) info.findViewById(R.id.tv1)).getText().toString());
        assertEquals("Asha\nBharti Airtel\nPunjab Telecom Region", ((TextView) info.findViewById(R.id.tv2)).getText().toString());
        assertEquals(R.drawable.out, image(info.getWindow().getDecorView(), R.id.calltype));
        info.findViewById(R.id.call).performClick();
        assertEquals(Uri.parse("tel:+919876543210"), shadowOf(info).getNextStartedActivity().getData());
        info.findViewById(R.id.msg).performClick();
        assertEquals("sms", shadowOf(info).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void eachCallLogRowShowsOnlyItsOwnLookup() throws Exception {
        DeviceData.calls(new Object[]{"919820012345", 2, 1L, 10}, new Object[]{"12345", 5, 2L, 0});
        ListView list = openCallLogWithCircle();
        // "12345" has the larger date, so it comes first. Type 5 gets no call type icon, and with
        // no series row the operator and circle print as "null". The next row must still show its
        // own lookup and not the one before it.
        assertEquals("12345\nnull\nnull", text(row(list, 0), R.id.tv1));
        assertEquals(null, ((ImageView) row(list, 0).findViewById(R.id.calltype)).getDrawable());
        assertEquals("919820012345\nVodafone India\nMumbai  Telecom Region", text(row(list, 1), R.id.tv1));
    }

    @Test
    public void eachCallLogRowCarriesItsOwnCallType() throws Exception {
        // One number three times, with types 2, 1 and 3 and dates 3, 2 and 1. Newest first, the
        // rows must show out, in and missed, each from its own call.
        DeviceData.calls(new Object[]{"+919820012345", 2, 3L, 10}, new Object[]{"+919820012345", 1, 2L, 10},
                new Object[]{"+919820012345", 3, 1L, 10});
        ListView list = openCallLogWithCircle();
        assertEquals(R.drawable.out, image(row(list, 0), R.id.calltype));
        assertEquals(R.drawable.in, image(row(list, 1), R.id.calltype));
        assertEquals(R.drawable.miscall, image(row(list, 2), R.id.calltype));
    }
}
