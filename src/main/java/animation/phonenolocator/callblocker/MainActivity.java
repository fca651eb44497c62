/*
 * Shows a screen with a checkbox and a button. The checkbox state is stored under "isenabled" in
 * the private "call_setings" preferences. PhoneCallReceiver reads that same key on each ringing
 * call, so a change applies to the next ringing call. The button opens AllBlockedCalls and then
 * shows a Facebook interstitial if one has finished loading. An ad load starts in onCreate and
 * again after every ad that is shown.
 */
package animation.phonenolocator.callblocker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import animation.phonenolocator.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    ListView BlockList;
    String finalNum;
    Button block_calls_btn;
    CheckBox block_calls;
    SharedPreferences sp;
    ArrayList<String> numbers;
    private ArrayList<ListModel> items = null;
    Cursor cursor;
    boolean cursorFlag = false;
    String phone;
    InterstitialAd interstitialAd;
    DatabaseClass DC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_1);
        LoadFBInterestial();
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener());
        findViewById(R.id.block_calls_btn).setOnClickListener(new BlockSelectionClickListener());
        sp = getApplicationContext().getSharedPreferences("call_setings", MODE_PRIVATE);
        block_calls = findViewById(R.id.block_calls);
        // The box is checked before its listener is attached, so restoring the saved state does
        // not write the preference back.
        if (sp.getBoolean("isenabled", false)) {
            block_calls.setChecked(true);
        }
        block_calls.setOnCheckedChangeListener(new BlockSwitchListener());
    }

    /**
     * Builds a new interstitial from the resource placement id and starts loading it. The
     * callbacks do nothing, so a failed load just leaves isAdLoaded false and showFBInterestial
     * skips it.
     */
    private void LoadFBInterestial() {
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_fb));
        // Set the adListener
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Interstitial ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }
        });

        interstitialAd.loadAd();

    }

    /**
     * Shows the ad only once it has loaded, then replaces the field with a freshly loading ad for
     * the next press. With nothing loaded, a click opens AllBlockedCalls with no ad.
     */
    private void showFBInterestial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            LoadFBInterestial();
        }
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            MainActivity.this.finish();
        }
    }


    class BlockSwitchListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SharedPreferences.Editor ed = sp.edit();
            ed.putBoolean("isenabled", isChecked);
            // apply writes in the background, and the receiver rereads this file and key on every
            // ringing call.
            ed.apply();
        }

    }

    class BlockSelectionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The ad, if one is loaded, is shown after AllBlockedCalls has been started.
            startActivity(new Intent(MainActivity.this.getApplicationContext(), AllBlockedCalls.class));
            showFBInterestial();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // cursor is closed only while cursorFlag is true, so any code that opens cursor must also
        // set the flag.
        if (cursorFlag)
            cursor.close();
    }

}
