/*
 * Displays a single call-log entry that arrives entirely as intent extras. onCreate fills the
 * views and wires two buttons that hand the stored number to the dialer and to a messaging app. A
 * missing operator name or circle shows "Unknown", a missing icon extra falls back to the unknown
 * drawable, and the call-type string picks the direction icon. The inner listeners read
 * phoneNumber from the activity they were given at click time, so they see whatever onCreate
 * stored.
 */
package animation.phonenolocator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows one call-log entry passed in as intent extras. The keys phone, name, opicon, opname,
 * circle, date, dur and type must match the ones CallLogsActivity puts.
 */
public class CallLogDetailsActivity extends AppCompatActivity {

    ImageView ivback;
    Button callButton, messageButton;
    ImageView operatorIcon, typeIcon;
    /**
     * Copied from the extras once in onCreate and never changed afterwards; the two button
     * listeners read phoneNumber later, when clicked.
     */
    String phoneNumber, name, opName, circle, date, duration, callType;
    int opIcon;
    TextView nameText, phoneText, opNameText, circleText, dateText, durationText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_log_details);
        ivback = findViewById(R.id.ivback);
        phoneNumber = getIntent().getStringExtra("phone");
        name = getIntent().getStringExtra("name");
        // The default drawable is used only when no opicon extra was put on the intent.
        opIcon = getIntent().getIntExtra("opicon", R.drawable.unknown);
        opName = getIntent().getStringExtra("opname");
        circle = getIntent().getStringExtra("circle");
        date = getIntent().getStringExtra("date");
        duration = getIntent().getStringExtra("dur");
        callType = getIntent().getStringExtra("type");

        operatorIcon = findViewById(R.id.ivoperator);
        typeIcon = findViewById(R.id.ivtype);
        nameText = findViewById(R.id.tvname);
        phoneText = findViewById(R.id.tvphone);
        opNameText = findViewById(R.id.tvopname);
        circleText = findViewById(R.id.tvcircle);
        dateText = findViewById(R.id.tvdate);
        durationText = findViewById(R.id.tvdur);
        callButton = findViewById(R.id.tvcall);
        messageButton = findViewById(R.id.tvmessage);

        operatorIcon.setImageResource(opIcon);
        nameText.setText(name);
        phoneText.setText(phoneNumber);
        // A null operator name or circle, for example an entry whose lookup found no row, is shown
        // as "Unknown" rather than left blank.
        if (opName != null) {
            opNameText.setText(opName);
        } else {
            opNameText.setText("Unknown");
        }

        if (circle != null) {
            circleText.setText(circle);
        } else {
            circleText.setText("Unknown");
        }

        dateText.setText(date);
        durationText.setText(duration);
        // A null type shows the incoming icon; a non-null string other than the three names sets
        // no image, leaving whatever the layout declares for ivtype.
        if (callType == null) {
            typeIcon.setImageResource(R.drawable.in);
        } else {
            if (callType.equals("OUTGOING")) {
                typeIcon.setImageResource(R.drawable.out);
            } else if (callType.equals("INCOMING")) {
                typeIcon.setImageResource(R.drawable.in);
            } else if (callType.equals("MISSED")) {
                typeIcon.setImageResource(R.drawable.miscall);
            }
        }
        callButton.setOnClickListener(new DialClickListener(this));
        messageButton.setOnClickListener(new SendSmsListener(this));


        // Delegates to onBackPressed so the back arrow and the system back key behave the same.
        ivback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Opens the dialer prefilled with "tel:" plus the number, so the user still confirms the call;
     * any exception from starting the activity is caught and the click does nothing.
     */
    class DialClickListener implements View.OnClickListener
    {
        final CallLogDetailsActivity activity;
        DialClickListener(CallLogDetailsActivity instance)
        {
            activity = instance;
        }
        @Override
        public void onClick(View v) {
            try {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(
                        "tel:" + activity.phoneNumber));
                activity.startActivity(dialIntent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends ACTION_VIEW with an "sms:" URI so a messaging app opens addressed to the number; as
     * with dialing, an exception from starting it is caught and ignored.
     */
    class SendSmsListener implements View.OnClickListener
    {
        final CallLogDetailsActivity activity;

        SendSmsListener(CallLogDetailsActivity instance)
        {
            this.activity = instance;
        }
        @Override
        public void onClick(View view) {
            try {

                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setData(Uri.parse("sms:" + activity.phoneNumber));
                activity.startActivity(smsIntent);
            } catch (Exception e) {

            }
        }
    }

}
