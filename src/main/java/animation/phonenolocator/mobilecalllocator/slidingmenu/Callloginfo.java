/*
 * Shows one call log entry passed in through intent extras: duration, caller text, time and call
 * type. "Calltype" picks the call type icon, and substrings of the "CallerInfo" text pick an
 * operator icon. The call and message buttons both use the text shown in the duration view as the
 * number to dial or text.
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

public class Callloginfo extends Activity {

    Button call, mesage;
    TextView durationView, nameView, timeView, detailView;
    ImageView iconView, callTypeView;
    /**
     * These are static, so all instances share them and each newly created screen overwrites the
     * values left by the previous one.
     */
    static String name;
    static String calltype;
    static String calltime;
    static String calldur;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calllogs_click);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener());

        durationView = findViewById(R.id.tv1);
        nameView = findViewById(R.id.tv2);
        timeView = findViewById(R.id.tv3);
        detailView = findViewById(R.id.tv4);
        iconView = findViewById(R.id.icon);
        callTypeView=findViewById(R.id.calltype);
        call = findViewById(R.id.call);
        mesage = findViewById(R.id.msg);


        intent = getIntent();
        name = intent.getStringExtra("CallerInfo");
        calltype=intent.getStringExtra("Calltype");
        calltime=intent.getStringExtra("CallDate");
        calldur=intent.getStringExtra("CallDur");
        // A missing "Calltype" extra makes equals throw a NullPointerException, which is caught
        // here, so the screen still loads. Any value other than the three listed leaves the
        // layout's image in place.
        try
        {
            if (calltype.equals("OUTGOING")){
                callTypeView.setImageResource(R.drawable.out);
            }
            if (calltype.equals("INCOMING")){
                callTypeView.setImageResource(R.drawable.in);
            }
            if (calltype.equals("MISSED")){
                callTypeView.setImageResource(R.drawable.miscall);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        durationView.setText(calldur);
        // name must be non-null, because the operator checks below call name.contains directly; a
        // missing "CallerInfo" extra throws in onCreate.
        nameView.setText(name);
        timeView.setText(calltime);


        // Every check runs, so a later match replaces an earlier icon. The later "BSNL" checks skip
        // "BSNL - CellOne GSM", so it keeps bsnlgsm.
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
        // The pattern has two spaces between the words, so a name written with a single space does
        // not match.
        if (name.contains("MTNL  DOLPHIN")) {
            iconView.setImageResource(R.drawable.mtnldolphin);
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
        // Example: "BSNL - CellOne CDMA" matches this check and the two at the CDMA and CellOne
        // steps, each setting bsnlcdma. A name holding only "BSNL" gets its icon from this check
        // alone.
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

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Callloginfo.this.finish();
        }
    }

    class CallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The dialed number is the duration view's text, which is the "CallDur" extra.
            // ACTION_CALL places the call directly and needs the CALL_PHONE permission; without it
            // startActivity throws SecurityException.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + durationView.getText().toString()));
            startActivity(intent);

        }
    }

    class SmsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // For sending sms
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.fromParts("sms", durationView.getText().toString(),null));
            startActivity(intent);

        }
    }


}
