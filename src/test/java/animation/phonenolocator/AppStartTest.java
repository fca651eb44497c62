/*
 * Robolectric navigation tests, plus static helpers that other test classes import. launch()
 * starts whichever activity the manifest marks as launcher, openTiles() clicks its start button to
 * reach TilesActivityCopy, and openTile() then clicks one tile and builds the screen that tile
 * started. follow() asserts an intent's target class before building it, so a changed hop fails
 * and names the expected and actual classes.
 */
package animation.phonenolocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;


import animation.phonenolocator.callblocker.BlockedList;
import animation.phonenolocator.callblocker.MainActivity;
import animation.phonenolocator.mobilecalllocator.slidingmenu.ContactsFragment;
import animation.phonenolocator.mobilecalllocator.slidingmenu.ISDCodesFragment;
import animation.phonenolocator.mobilecalllocator.slidingmenu.STDCodesFragment;
import animation.phonenolocator.mobilelocator.NumberLocatorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the activity that the manifest's MAIN/LAUNCHER intent resolves to. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is read from the manifest instead of named, so the manifest wiring is
        // tested too; asSubclass throws ClassCastException for a non-Activity.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume and makes the window visible, so views and click
        // listeners exist before the caller clicks.
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    /** Starts the activity of an intent that a screen started, and returns it. */
    public static <T extends Activity> T follow(Intent started, Class<T> type) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    public static TilesActivityCopy openTiles() throws Exception {
        Activity start = launch();
        start.findViewById(R.id.start).performClick();
        // getNextStartedActivity takes and removes the next intent the shadow recorded, so the
        // start-button click must be the only start since launch.
        return follow(shadowOf(start).getNextStartedActivity(), TilesActivityCopy.class);
    }

    public static <T extends Activity> T openTile(int tile, Class<T> screen) throws Exception {
        TilesActivityCopy tiles = openTiles();
        tiles.findViewById(tile).performClick();
        return follow(shadowOf(tiles).getNextStartedActivity(), screen);
    }

    @Test
    public void launcherReachesTheHomeTiles() throws Exception {
        Activity start = launch();
        assertTrue(start instanceof StartActivity);
        TilesActivityCopy tiles = openTiles();
        ViewGroup home = (ViewGroup) tiles.findViewById(R.id.llImageView1).getParent();
        // Starts at 1 to skip the container's first child; each remaining child is read as a tile
        // whose first child is a TextView label, printed rather than asserted.
        for (int i = 1; i < home.getChildCount(); i++) {
            ViewGroup tile = (ViewGroup) home.getChildAt(i);
            System.out.println("Home tile: " + ((TextView) tile.getChildAt(0)).getText());
        }
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        TilesActivityCopy tiles = openTiles();
        // ids and screens are parallel arrays: the tile at index i must start the class at index
        // i. One tiles activity serves every click, and each intent is taken off the queue before
        // the next click.
        int[] ids = {R.id.llImageView1, R.id.llImageView2, R.id.llImageView3, R.id.llImageView4,
                R.id.llImageView5, R.id.llImageView6, R.id.block_list};
        Class<?>[] screens = {NumberLocatorFragment.class, ContactsFragment.class, CallLogsActivity.class,
                MainActivity.class, STDCodesFragment.class, ISDCodesFragment.class, BlockedList.class};
        for (int i = 0; i < ids.length; i++) {
            tiles.findViewById(ids[i]).performClick();
            Intent started = shadowOf(tiles).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void backFromTheTilesReturnsToTheStartScreen() throws Exception {
        TilesActivityCopy tiles = openTiles();
        tiles.onBackPressed();
        Intent started = shadowOf(tiles).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
        // Flags are compared for equality, so both NEW_TASK and CLEAR_TASK must be set and nothing
        // else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        // The back button must only finish the screen; no start is checked here.
        tiles.findViewById(R.id.back).performClick();
        assertTrue(tiles.isFinishing());
    }
}
