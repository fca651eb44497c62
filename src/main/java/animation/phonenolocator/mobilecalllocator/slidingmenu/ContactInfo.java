/*
 * Shows one contact's details from intent extras and lets the user call or text them. The "number"
 * extra fills the first text view and drives the operator icon. "data" fills the second view and
 * supplies the dialed number, and "state" fills the third. An interstitial starts loading in
 * onCreate, is shown as soon as it loads, and is destroyed with the screen.
 */
package animation.phonenolocator.mobilecalllocator.slidingmenu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import animation.phonenolocator.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class ContactInfo extends Activity {

    Button call, mesage;
    TextView nameView, numberView, stateView;
    ImageView iconView;
    /**
     * Static, so all instances share these, and opening another ContactInfo overwrites them. The
     * click listeners read number from here, not from the views.
     */
    static String state;
    static String name;
    static String number;
    Intent intent;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_click);
        LoadFBInterestial();

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener());

        nameView = findViewById(R.id.tv1);
        numberView = findViewById(R.id.tv2);
        stateView = findViewById(R.id.tv3);
        iconView = findViewById(R.id.icon);
        call = findViewById(R.id.call);
        mesage = findViewById(R.id.msg);

        intent = getIntent();
        name = intent.getStringExtra("number");
        number = intent.getStringExtra("data");
        state = intent.getStringExtra("state");

        nameView.setText(name);
        numberView.setText(number);
        stateView.setText(state);

        // "number" must be present, because name.contains is called without a null check. Every
        // check runs and the last match sets the icon. The later "BSNL" checks skip "BSNL - CellOne
        // GSM", so it keeps bsnlgsm.
        if (name.contains("AIRCEL")) {
            iconView.setImageResource(R.drawable.aircel);
        }
        if (name.contains("Bharti Airtel")) {
            iconView.setImageResource(R.drawable.airtel);
        }
        if (name.contains("BSNL - CellOne CDMA")) {
            iconView.setImageResource(R.drawable.bsnlcdma);
        }
        if (name.contains("BSNL - CellOne GSM")) {
            iconView.setImageResource(R.drawable.bsnlgsm);
        }
        if (name.contains("Videocon")) {
            iconView.setImageResource(R.drawable.videoconmobile);
        }
        if (name.contains("Etisalat India")) {
            iconView.setImageResource(R.drawable.etisalatindia);
        }
        // contains is case-sensitive, so only "IDEA" in capitals matches here.
        if (name.contains("IDEA")) {
            iconView.setImageResource(R.drawable.idea);
        }
        if (name.contains("Loop Mobile")) {
            iconView.setImageResource(R.drawable.loopmobile);
        }
        if (name.contains("PING CDMA (HFCL Infotel Ltd.)")) {
            iconView.setImageResource(R.drawable.pingcdma);
        }
        if (name.contains("Reliance Mobile CDMA")) {
            iconView.setImageResource(R.drawable.reliancemobilecdma);
        }
        if (name.contains("Reliance Mobile GSM")) {
            iconView.setImageResource(R.drawable.reliancemobilegsm);
        }
        if (name.contains("Spice Communications Limited.")) {
            iconView.setImageResource(R.drawable.spicecommunications);
        }
        if (name.contains("S Tel")) {
            iconView.setImageResource(R.drawable.telenor);
        }
        if (name.contains("BSNL - CellOne") && !name.contains("BSNL - CellOne GSM")) {
            iconView.setImageResource(R.drawable.bsnlcdma);
        }
        // Example: a name such as "BSNL Mobile" misses the exact CellOne patterns above and gets
        // bsnlcdma only from this check.
        if (name.contains("BSNL") && !name.contains("BSNL - CellOne GSM")) {
            iconView.setImageResource(R.drawable.bsnlcdma);
        }
        if (name.contains("T24 (BIG BAZAAR)")) {
            iconView.setImageResource(R.drawable.ttewntyfour);
        }
        if (name.contains("TATA DOCOMO")) {
            iconView.setImageResource(R.drawable.tatadocomo);
        }
        if (name.contains("Tata Indicom")) {
            iconView.setImageResource(R.drawable.tataindicom);
        }
        if (name.contains("Uninor")) {
            iconView.setImageResource(R.drawable.uninor);
        }
        if (name.contains("Virgin Mobile India CDMA")) {
            iconView.setImageResource(R.drawable.virginmobilecdma);
        }
        if (name.contains("Virgin Mobile India GSM")) {
            iconView.setImageResource(R.drawable.virginmobilegsm);
        }
        if (name.contains("Vodafone India")) {
            iconView.setImageResource(R.drawable.vodafone);
        }


        call.setOnClickListener(new CallClickListener());
        mesage.setOnClickListener(new SmsClickListener());
    }

    /**
     * Each call creates a new ad object and starts loading it. Because onAdLoaded shows it right
     * away, the ad appears whenever loading completes, and a failed load is ignored.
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
                // Shows the ad through the field. The field is assigned once per screen here, so
                // it still refers to the ad that just loaded.
                interstitialAd.show();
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


    @Override
    protected void onDestroy() {
        // Destroying the ad releases it and its listener, which would keep this screen alive.
        interstitialAd.destroy();
        super.onDestroy();
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            ContactInfo.this.finish();
        }
    }

    class CallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The number is the text from the first newline of "data" to its end, newline
            // included. Example: "Home\n9876543210" has its newline at index 4, so the substring
            // is "\n9876543210". With no newline, indexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number.substring(number.indexOf("\n"), number.length())));
            startActivity(intent);

        }
    }

    class SmsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // For sending sms
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.fromParts("sms", "" + number.substring(number.indexOf("\n"), number.length()), null));
            startActivity(intent);

        }
    }


}
