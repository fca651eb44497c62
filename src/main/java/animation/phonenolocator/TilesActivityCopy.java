/*
 * Home screen of tiles, each starting another screen of the app, with a full-screen interstitial
 * ad shown on most taps. onCreate builds the interstitial and starts loading it before wiring the
 * tiles; every tile except the call-log one calls ShowGoogleInterstitial after startActivity,
 * which shows the ad only if one has finished loading. Closing an ad triggers loadAdmobAd so
 * another is ready for a later tap. mInterstitialAdMob is shared by the three ad helpers and must
 * be assigned before the first load. System back restarts StartActivity in a cleared task, while
 * the back view merely finishes.
 */
package animation.phonenolocator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import animation.phonenolocator.callblocker.BlockedList;
import animation.phonenolocator.callblocker.MainActivity;
import animation.phonenolocator.mobilecalllocator.slidingmenu.ContactsFragment;
import animation.phonenolocator.mobilecalllocator.slidingmenu.ISDCodesFragment;
import animation.phonenolocator.mobilecalllocator.slidingmenu.STDCodesFragment;
import animation.phonenolocator.mobilelocator.NumberLocatorFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class TilesActivityCopy extends AppCompatActivity {

    LinearLayout llImageView1, llImageView2, llImageView4,
            llImageView5, llImageView6, block_list;
    /**
     * Created once in onCreate; the load and show helpers read it, and its listener reloads it
     * after each close.
     */
    InterstitialAd mInterstitialAdMob;

    /**
     * Creates the interstitial with its listener. onCreate loads it right after.
     */
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Only onAdClosed does any work; the other overrides just call the base methods.
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                // Requests the next ad as soon as the current one closes, so a later tap has one
                // ready.
                loadAdmobAd();
            }
        });
        return interstitialAd;
    }

    /**
     * Each call sends a new default AdRequest and dereferences mInterstitialAdMob, so the field
     * must already be set.
     */
    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * While the ad is still loading, or if loading failed, the tap just navigates with no ad and
     * this method makes no new request.
     */
    private void ShowGoogleInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newhome);

        // Order matters: the ad object must exist before loadAdmobAd dereferences it.
        mInterstitialAdMob = createAdmobFullAd();

        loadAdmobAd();

        llImageView1 = findViewById(R.id.llImageView1);
        llImageView2 = findViewById(R.id.llImageView2);
        llImageView4 = findViewById(R.id.llImageView4);
        llImageView5 = findViewById(R.id.llImageView5);
        llImageView6 = findViewById(R.id.llImageView6);
        block_list = findViewById(R.id.block_list);


        findViewById(R.id.back).setOnClickListener(new FinishClickListener());
        llImageView1.setOnClickListener(new NumberLocatorClickListener());
        llImageView2.setOnClickListener(new ContactsClickListener());
        // The call-log tile starts CallLogsActivity without showing an ad.
        findViewById(R.id.llImageView3).setOnClickListener(new CallLogsClickListener());
        llImageView4.setOnClickListener(new MainClickListener());
        llImageView5.setOnClickListener(new StdCodesClickListener());
        llImageView6.setOnClickListener(new IsdCodesClickListener());
        block_list.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The explicit intent names its target class through the application context; the
                // start itself goes through this activity.
                Intent i = new Intent(TilesActivityCopy.this.getApplicationContext(), BlockedList.class);
                startActivity(i);
                // The ad is shown after the target screen has been started.
                ShowGoogleInterstitial();
            }
        });

    }

    class NumberLocatorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each tile starts its target class as an activity through an explicit intent, then
            // offers the ad.
            startActivity(new Intent(
                    TilesActivityCopy.this.getApplicationContext(),
                    NumberLocatorFragment.class));
            ShowGoogleInterstitial();
        }
    }

    class ContactsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(
                    TilesActivityCopy.this.getApplicationContext(),
                    ContactsFragment.class));
            ShowGoogleInterstitial();
        }
    }

    class CallLogsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(
                    TilesActivityCopy.this.getApplicationContext(),
                    CallLogsActivity.class));
        }
    }

    class MainClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(
                    TilesActivityCopy.this.getApplicationContext(),
                    MainActivity.class));
            ShowGoogleInterstitial();
        }
    }

    class StdCodesClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(
                    TilesActivityCopy.this.getApplicationContext(),
                    STDCodesFragment.class));
            ShowGoogleInterstitial();
        }
    }

    class IsdCodesClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(
                    TilesActivityCopy.this.getApplicationContext(),
                    ISDCodesFragment.class));
            ShowGoogleInterstitial();
        }
    }

    class FinishClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Finishes only this activity, unlike the system back key.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included, and
        // makes StartActivity the new root; the base back handler is not called.
        Intent intent = new Intent(TilesActivityCopy.this, StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
