/*
 * Collects a country code and a mobile number and, when the number has an accepted length, opens
 * DetailsActitity. The spinner listener maps the chosen label to bare digits in the static
 * country_code_value. The Find button trims the typed number to its first four digits in the
 * static mobile and then starts the next screen with an intent that carries no extras, leaving
 * both values in public static fields. onCreate opens a DBAdapters database that stays open until
 * onDestroy and checks connectivity only for a log line. Back navigation jumps to
 * TilesActivityCopy in a cleared task.
 */
package animation.phonenolocator.mobilelocator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import animation.phonenolocator.R;
import animation.phonenolocator.TilesActivityCopy;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NumberLocatorFragment extends AppCompatActivity {
    private Button find_locatioin;
    /**
     * Holds the four-digit prefix after a successful Find. Because it is static, it outlives this
     * activity instance.
     */
    public static String mobile;

    public byte[] image;
    Spinner country_code;
    EditText mobile_number;
    /**
     * Stays null until the spinner listener first matches a label, and onNothingSelected leaves
     * the last value in place.
     */
    public static String country_code_value = null;
    DBAdapters ad;
    static Boolean isInternetPresent;
    static ArrayList<HashMap<String, String>> arraylist = null;
    JSONArray jsonarray;
    JSONObject jsonobject;
    Animation zoomin;


    /**
     * Each label must equal one compared in CountrySelectedListener, or selecting it leaves
     * country_code_value unchanged.
     */
    String[] countries = { "+91(India)", "+98(Iran)", "+39(Italy)", "+92(Pakisthan)", "+44(UK)", "+57(Columbia)", "+60(Malaysia)" , "+64(New Zealand)"};
    ImageView app1,app2,app3;
    static String COUNTRY = null,FLAG = null,POPULATION = null,RANK = null;

    static {
        RANK = "appname";
        COUNTRY = "appimage";
        POPULATION = "apppackage";
        FLAG = "appimage";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window instead of resizing it, keeping the focused input visible
        // when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main3);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener());

        // The result is stored statically and only logged, so being offline does not block the
        // search.
        isInternetPresent = this.isConnectingToInternet();
        if (isInternetPresent) {
            Log.d("State",isInternetPresent+"  executing");

        }
        country_code = findViewById(R.id.country_code);
        ArrayAdapter a = new ArrayAdapter(this, R.layout.spinner_layout, countries);

        country_code.setAdapter(a);

        country_code.setOnItemSelectedListener(new CountrySelectedListener());
        find_locatioin = findViewById(R.id.find);
        mobile_number = findViewById(R.id.mobile_number);
        ad = new DBAdapters(this);
        // createDatabase runs before open, and the matching close is in onDestroy, so the database
        // stays open for the whole life of the activity.
        ad.createDatabase();
        ad.open();

        find_locatioin.setOnClickListener(new FindClickListener());


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ad.close();
    }

    class CountrySelectedListener implements AdapterView.OnItemSelectedListener{

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The listener reads the spinner's current item text rather than position i, so the
            // mapping depends on the label: "+64(New Zealand)" becomes "64".
            if (country_code.getSelectedItem().toString().equalsIgnoreCase("+91(India)")) {
                country_code_value = "91";

            } else if (country_code.getSelectedItem().toString().equalsIgnoreCase("+98(Iran)")) {
                country_code_value = "98";
            } else if (country_code.getSelectedItem().toString().equalsIgnoreCase("+39(Italy)")) {
                country_code_value = "39";
            } else if (country_code.getSelectedItem().toString().equalsIgnoreCase("+92(Pakisthan)")) {
                country_code_value = "92";
            } else if (country_code.getSelectedItem().toString().equalsIgnoreCase("+44(UK)")) {
                country_code_value = "44";
            } else if (country_code.getSelectedItem().toString().equalsIgnoreCase("+57(Columbia)")) {
                country_code_value = "57";
            } else if (country_code.getSelectedItem().toString().equalsIgnoreCase("+60(Malaysia)")) {
                country_code_value = "60";
            } else if (country_code.getSelectedItem().toString().equalsIgnoreCase("+64(New Zealand)")) {
                country_code_value = "64";
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. A missing
     * service or a null list gives false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {

                        return true;
                    }
                }


            }
        }
        return false;
    }
    class FindClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent i = new Intent(NumberLocatorFragment.this, DetailsActitity.class);

            // Only the length is checked, not the content, so characters other than digits pass
            // when the length is accepted.
            mobile = mobile_number.getText().toString();

            // Four characters are taken as a prefix already. Ten are cut to the first four, so
            // "9876543210" becomes "9876".
            if(mobile.length()==4 || mobile.length()==10){
                if(mobile.length()==10) {

                    mobile=mobile.substring(0, 4);
                    Log.d("mobile", mobile);




                }
                // mobile is assigned before startActivity, so the trimmed value is in place when
                // DetailsActitity starts.
                startActivity(i);


            }
            else if (mobile.length() > 4 && mobile.length() < 10) {
                AlertDialog.Builder b = new AlertDialog.Builder(NumberLocatorFragment.this);
                b.setTitle("Confirm");
                b.setMessage("Please enter a valid mobile Number");
                b.setPositiveButton("OK", new InRangeDismissListener());
                b.create().show();
            } else if(mobile.length()<4) {
                AlertDialog.Builder b = new AlertDialog.Builder(NumberLocatorFragment.this);
                b.setTitle("Confirm");
                b.setMessage("Please enter a valid mobile Number");
                b.setPositiveButton("OK", new TooShortDismissListener());
                b.create().show();
            } else if(mobile.length()>10) {
                AlertDialog.Builder b = new AlertDialog.Builder(NumberLocatorFragment.this);
                b.setTitle("Confirm");
                b.setMessage("Please enter a valid mobile Number");
                b.setPositiveButton("OK", new TooLongDismissListener());
                b.create().show();
            }
        }

        /**
         * All three dismiss listeners only cancel the dialog, and the typed number stays in the
         * field for editing.
         */
        class InRangeDismissListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        }
        class TooShortDismissListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();


            }
        }
        class TooLongDismissListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();


            }
        }
    }
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Sends the on-screen back arrow through the same path as the system back key.
            onBackPressed();


        }
    }


    @Override
    public void onBackPressed() {
        // NEW_TASK with CLEAR_TASK empties the task before TilesActivityCopy starts, which
        // finishes this activity along with the rest of the task. super.onBackPressed is not
        // called.
        Intent intent = new Intent(NumberLocatorFragment.this,
                TilesActivityCopy.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
