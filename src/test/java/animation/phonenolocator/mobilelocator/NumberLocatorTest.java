/*
 * Robolectric tests for the mobile-number lookup. find() drives the locator screen: it picks a
 * spinner country, types a number and presses Find. details() follows the started intent into
 * DetailsActitity. The find test reads NumberLocatorFragment's static fields mobile and
 * country_code_value after a Find. Call lookups are driven by sending phone-state and
 * outgoing-call broadcasts and reading the latest toast. SettingsActivity checkboxes write to the
 * "call_setings" preferences, and those values decide whether a lookup toast appears at all.
 */
package animation.phonenolocator.mobilelocator;

import static animation.phonenolocator.AppStartTest.follow;
import static animation.phonenolocator.AppStartTest.openTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import animation.phonenolocator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NumberLocatorTest {

    /**
     * Gives the resource id that the view's drawable was created from, read through its
     * Robolectric shadow, so tests can compare logos with R.drawable ids.
     */
    static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the message of the most recent AlertDialog, or null when no dialog has been shown.
     */
    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Opens the locator from its tile, picks a country and presses Find with the typed text. */
    static NumberLocatorFragment find(int country, String typed) throws Exception {
        NumberLocatorFragment locator = openTile(R.id.llImageView1, NumberLocatorFragment.class);
        ((Spinner) locator.findViewById(R.id.country_code)).setSelection(country);
        // Runs the main-looper work posted by setSelection, such as the item-selected callback, so
        // the chosen country is in place before the number is typed and Find is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) locator.findViewById(R.id.mobile_number)).setText(typed);
        locator.findViewById(R.id.find).performClick();
        return locator;
    }

    static DetailsActitity details(int country, String typed) throws Exception {
        NumberLocatorFragment locator = find(country, typed);
        // Takes the intent that Find started and passes it to follow, which returns the
        // DetailsActitity it opened.
        return follow(shadowOf(locator).getNextStartedActivity(), DetailsActitity.class);
    }

    @Test
    public void findOpensTheDetailsForTheSeriesOfANumber() throws Exception {
        // Ten typed digits "9876543210" with spinner position 0 pass the check. The static fields
        // then hold the four-digit series "9876" and the code "91".
        NumberLocatorFragment locator = find(0, "9876543210");
        assertEquals(DetailsActitity.class.getName(), shadowOf(locator).getNextStartedActivity().getComponent().getClassName());
        assertEquals("9876", NumberLocatorFragment.mobile);
        assertEquals("91", NumberLocatorFragment.country_code_value);
    }

    @Test
    public void anyOtherLengthShowsTheDialog() throws Exception {
        // The lengths 0, 3, 5 and 11 sit around the accepted lengths of 4 (as used by details())
        // and 10. Each one must start nothing and raise this dialog.
        for (String typed : new String[]{"", "987", "98765", "98765432101"}) {
            NumberLocatorFragment locator = find(0, typed);
            assertNull(shadowOf(locator).getNextStartedActivity());
            assertEquals("Please enter a valid mobile Number", dialogMessage());
        }
    }

    @Test
    public void detailsShowTheOperatorAndCircleOfAnIndianSeries() throws Exception {
        // The four-digit series "9876" resolves to a circle and an Airtel logo without any dialog.
        DetailsActitity details = details(0, "9876");
        assertEquals("Punjab Telecom Region", ((TextView) details.findViewById(R.id.location)).getText().toString());
        assertEquals(R.drawable.airtel, drawableOf((ImageView) details.findViewById(R.id.network_provider)));
        assertNull(dialogMessage());
    }

    @Test
    public void anIndianSeriesWithNoRowGivesTheDialog() throws Exception {
        // Details still opens, but its dialog text differs in case from Find's ("Valid" vs
        // "valid"), so the check tells the two dialogs apart.
        details(0, "1111");
        assertEquals("Please enter a Valid mobile number", dialogMessage());
    }

    @Test
    public void otherCountriesShowTheirNameAndLogo() throws Exception {
        // The spinner positions used here are 0 India, 1 Iran, 2 Italy, 3 Pakistan and 4 the UK.
        // Each non-Indian country shows its name as the screen spells it. Italy's "1111" maps to
        // no operator, so it shows the notavailable logo.
        DetailsActitity pakistan = details(3, "3001");
        assertEquals("Pakisthan", ((TextView) pakistan.findViewById(R.id.location)).getText().toString());
        assertEquals(R.drawable.mobilink, drawableOf((ImageView) pakistan.findViewById(R.id.network_provider)));
        DetailsActitity iran = details(1, "9351");
        assertEquals("Iran", ((TextView) iran.findViewById(R.id.location)).getText().toString());
        assertEquals(R.drawable.irn, drawableOf((ImageView) iran.findViewById(R.id.network_provider)));
        DetailsActitity italy = details(2, "1111");
        assertEquals("Italy", ((TextView) italy.findViewById(R.id.location)).getText().toString());
        assertEquals(R.drawable.notavailable, drawableOf((ImageView) italy.findViewById(R.id.network_provider)));
    }

    @Test
    public void detailsOpenTheMapSettingsAndGoBack() throws Exception {
        // For a non-Indian number, show_map does not open MapActivity. It starts ACTION_VIEW on
        // details.url followed by the country's ISO code, here "UK".
        DetailsActitity details = details(4, "7624");
        details.findViewById(R.id.show_map).performClick();
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals(Uri.parse(details.url + "UK"), map.getData());

        assertTrue(details.getSupportActionBar().isShowing());
        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill. Its first
        // item must start SettingsActivity.
        Menu menu = new PopupMenu(details, details.findViewById(R.id.back)).getMenu();
        assertTrue(details.onCreateOptionsMenu(menu));
        shadowOf(details).clickMenuItem(menu.getItem(0).getItemId());
        assertEquals(SettingsActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // Back starts the locator screen again; it does not just finish this one.
        details.findViewById(R.id.back).performClick();
        Intent back = shadowOf(details).getNextStartedActivity();
        assertEquals(NumberLocatorFragment.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void settingsKeepTheLookupSwitches() {
        // Unchecking in_check writes false to "in_call_value" at once, with no separate save step.
        // The read defaults to true, so a missing key would fail. Fresh SettingsActivity instances
        // show out_check as stored, checked before and unchecked after.
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        ((CheckBox) settings.findViewById(R.id.in_check)).setChecked(false);
        assertFalse(settings.getSharedPreferences("call_setings", Context.MODE_PRIVATE).getBoolean("in_call_value", true));
        assertTrue(((CheckBox) Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.out_check)).isChecked());
        ((CheckBox) settings.findViewById(R.id.out_check)).setChecked(false);
        assertFalse(((CheckBox) Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.out_check)).isChecked());
    }

    static Toast broadcast(Intent intent) {
        // sendBroadcast queues delivery on the main looper, so idle() runs the receivers before
        // the latest toast is read. The result is null when nothing showed a toast.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getLatestToast();
    }

    static Intent incoming(String number) {
        // The platform phone-state action is written as text, with the caller in the
        // "incoming_number" extra and no call-state extra.
        return new Intent("android.intent.action.PHONE_STATE").putExtra("incoming_number", number);
    }

    static Intent outgoing(String number) {
        return new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
    }

    /**
     * A lookup toast must be long and centred, and carry the operator, location and logo in the
     * privider, location and privider_image views.
     */
    static void assertLookupToast(Toast toast, String operator, String location, int logo) {
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals(android.view.Gravity.CENTER, toast.getGravity());
        assertEquals(operator, ((TextView) toast.getView().findViewById(R.id.privider)).getText().toString());
        assertEquals(location, ((TextView) toast.getView().findViewById(R.id.location)).getText().toString());
        assertEquals(logo, drawableOf((ImageView) toast.getView().findViewById(R.id.privider_image)));
    }

    @Test
    public void anIncomingCallShowsItsOperator() {
        // After the +91 prefix, series 9876 gives the same Punjab row that details() shows.
        assertLookupToast(broadcast(incoming("+919876543210")), "AIRTEL", "Punjab Telecom Region", R.drawable.airtel);
    }

    @Test
    public void anIncomingNumberWithNoRowShowsNothing() {
        // A series with no row gives no toast at all, not an empty one.
        assertNull(broadcast(incoming("+911111111111")));
    }

    @Test
    public void anOutgoingCallShowsItsOperator() {
        // Four dialled forms are checked. A bare ten-digit number counts as Indian. "+92…" selects
        // Pakistan. "39…" without a plus selects Italy. A leading trunk 0 in "09820…" still
        // resolves series 9820 to Mumbai.
        assertLookupToast(broadcast(outgoing("9841012345")), "AIRCEL", "Chennai Telecom Region", R.drawable.aircel);
        assertLookupToast(broadcast(outgoing("+923001234567")), "Mobilink", "Pakistan", R.drawable.mobilink);
        assertLookupToast(broadcast(outgoing("393471234567")), "Vodafone", "Italy", R.drawable.vodafone);
        assertLookupToast(broadcast(outgoing("09820012345")), "VODAFONE", "Mumbai  Telecom Region", R.drawable.vodafone);
    }

    @Test
    public void aLookupSwitchedOffShowsNoToast() {
        // Both switches are stored off before the broadcasts, so neither the incoming nor the
        // outgoing lookup may show a toast.
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        ((CheckBox) settings.findViewById(R.id.in_check)).setChecked(false);
        ((CheckBox) settings.findViewById(R.id.out_check)).setChecked(false);
        assertNull(broadcast(incoming("+919876543210")));
        assertNull(broadcast(outgoing("9876543210")));
    }

    @Test
    public void showMapOpensTheRegionMapOfAnIndianNumber() throws Exception {
        // For Indian series 9820, show_map opens MapActivity with the circle name in the "region"
        // extra. MapActivity then starts a maps search for "18.975,72.8258(region)", URI-encoded,
        // at zoom 16.
        DetailsActitity details = details(0, "9820");
        details.findViewById(R.id.show_map).performClick();
        MapActivity map = follow(shadowOf(details).getNextStartedActivity(), MapActivity.class);
        assertEquals("Mumbai  Telecom Region", map.getIntent().getStringExtra("region"));
        Intent search = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("https://www.google.co.in/maps/search/" + Uri.encode("18.975,72.8258(Mumbai  Telecom Region)") + "?z=16",
                search.getDataString());

        // Back from the map starts DetailsActitity instead of only finishing.
        map.onBackPressed();
        assertEquals(DetailsActitity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }
}
