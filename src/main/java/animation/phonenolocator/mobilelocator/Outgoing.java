/*
 * Runs on each outgoing-call broadcast and, unless the user has switched it off, shows a centred
 * toast naming the operator and location of the dialled number. The number's length decides how a
 * two-digit country code and a four-digit prefix are cut from it. Those two values are passed to
 * DBAdapters.get_details, and the first row found supplies the operator name (column 3) and
 * location (column 4). The operator name also picks a logo. The fields are only working slots for
 * a single onReceive run; if no row matches, nothing is shown.
 */
package animation.phonenolocator.mobilelocator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import animation.phonenolocator.R;

public class Outgoing extends BroadcastReceiver
{
    DBAdapters ad;
    Cursor cursor;
    TextView location_name,provider_name;
    ImageView image;
    /**
     * Starts null, so on a fresh instance a number whose length matches no case below passes null
     * as the country code to get_details.
     */
    String country_code;
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Reads the flag that SettingsActivity's outgoing checkbox writes. The default of true
        // means lookups run until the box is first unticked.
        if (!context.getSharedPreferences("call_setings", Context.MODE_PRIVATE).getBoolean("out_call_value", true)) return;
        //For Detail Track of Outgoing Call Number

        String mno=intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        // Thirteen characters is read as "+", a two-digit code and ten digits. For example,
        // "+911234567890" gives "91" from characters 1 to 2 and "1234" from characters 3 to 6.
        if (mno.length()==13)
        {
            country_code=mno.substring(1,3);
            mno = mno.substring(3, 7);
        }
        else if(mno.length()==10){
            // Ten digits carry no country code, so "91" is assumed. For example, "1234567890"
            // gives "1234".
            country_code="91";
            mno = mno.substring(0,4);
        }

        else if(mno.length()==12){
            // Twelve digits means a country code without "+", e.g. "911234567890" gives "91" and
            // "1234". Any other length, but eleven with a leading "0", leaves mno whole and
            // country_code at its prior field value.
            country_code=mno.substring(0,2);
            mno=mno.substring(2,6);
        }
        else if(mno.length()==11 && mno.startsWith("0")){
            // Eleven digits with a leading "0" is a ten-digit number after the trunk prefix, e.g.
            // "01234567890" gives "91" and "1234".
            country_code="91";
            mno=mno.substring(1,5);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the view is handed to the Toast rather than attached to
        // a layout.
        View layout = inflater.inflate(R.layout.toast_custom_layout1, null);

        image=layout.findViewById(R.id.privider_image);
        provider_name=layout.findViewById(R.id.privider);
        location_name=layout.findViewById(R.id.location);

        // createDatabase and open are called in this order before each query. The cursor that is
        // returned is closed at the end, along with the adapter.
        ad = new DBAdapters(context);
        ad.createDatabase();
        ad.open();
        cursor=ad.get_details(mno.toString(),country_code);

        // Only the first matching row is used. The toast is built and shown only inside this
        // branch, so a prefix with no row gives no feedback at all.
        if(cursor.getCount()>0) {
            cursor.moveToFirst();
            // The operator text is compared without regard to case against a fixed set of names,
            // and the first equal branch wins. For example, "AIRTEL" equals "airtel" and gets the
            // airtel logo.
            if (cursor.getString(3).toString().equalsIgnoreCase("idea")) {
                image.setImageResource(R.drawable.idea);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("airtel")) {
                image.setImageResource(R.drawable.airtel);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("vodafone")) {
                image.setImageResource(R.drawable.vodafone);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("aircel")) {
                image.setImageResource(R.drawable.aircel);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("RELIANCE CDMA")) {
                // The two Reliance names share one logo.
                image.setImageResource(R.drawable.relliance);
            }else if (cursor.getString(3).toString().equalsIgnoreCase("CELLONE GSM")) {
                image.setImageResource(R.drawable.cellone);
            }else if (cursor.getString(3).toString().equalsIgnoreCase("LOOP MOBILE")) {
                image.setImageResource(R.drawable.loop);
            }else if (cursor.getString(3).toString().equalsIgnoreCase("TATA INDICOM")) {
                image.setImageResource(R.drawable.tataindicom);
            }else if (cursor.getString(3).toString().equalsIgnoreCase("DATACOM")) {
                image.setImageResource(R.drawable.datacom);
            }else if (cursor.getString(3).toString().equalsIgnoreCase("ETISALAT")) {
                image.setImageResource(R.drawable.etisalat);
            }else if (cursor.getString(3).toString().equalsIgnoreCase("DOLPHIN")) {
                image.setImageResource(R.drawable.dolphin);
            }else if (cursor.getString(3).toString().equalsIgnoreCase("RELIANCE GSM")) {
                image.setImageResource(R.drawable.relliance);
            }else if (cursor.getString(3).toString().equalsIgnoreCase("UNINOR")) {
                image.setImageResource(R.drawable.uninor);
            }else if (cursor.getString(3).toString().equalsIgnoreCase("S TEL")) {
                image.setImageResource(R.drawable.stel);
            }else if (cursor.getString(3).toString().equalsIgnoreCase("MTS CDMA")) {
                image.setImageResource(R.drawable.mts);
            }else if (cursor.getString(3).toString().equalsIgnoreCase("TATA DOCOMO")) {
                image.setImageResource(R.drawable.docomo);
            }else if (cursor.getString(3).toString().equalsIgnoreCase("CELLONE GSM")) {
                image.setImageResource(R.drawable.cellone);
            }else if (cursor.getString(3).toString().equalsIgnoreCase("PING CDMA")) {
                image.setImageResource(R.drawable.ping);
            }else if (cursor.getString(3).toString().equalsIgnoreCase("SPICE")) {
                image.setImageResource(R.drawable.spice);
            }else if (cursor.getString(3).toString().equalsIgnoreCase("T24 (BIG BAZAAR)")) {
                image.setImageResource(R.drawable.t24);
            }else if (cursor.getString(3).toString().equalsIgnoreCase("VIRGIN MOBILE GSM")) {
                image.setImageResource(R.drawable.virgin);
            }else if (cursor.getString(3).toString().equalsIgnoreCase("WIND")) {
                image.setImageResource(R.drawable.wind);
            }else if (cursor.getString(3).toString().equalsIgnoreCase("Vodafone")) {
                image.setImageResource(R.drawable.vodafone);
            }
            else if (cursor.getString(3).toString().equalsIgnoreCase("H3G")) {
                image.setImageResource(R.drawable.h3g);
            }
            else if (cursor.getString(3).toString().equalsIgnoreCase("Mobilink")) {
                image.setImageResource(R.drawable.mobilink);
            }
            else if (cursor.getString(3).toString().equalsIgnoreCase("Zong")) {
                image.setImageResource(R.drawable.zong);
            }  else if (cursor.getString(3).toString().equalsIgnoreCase("SCOM")) {
                image.setImageResource(R.drawable.scom);
            }  else if (cursor.getString(3).toString().equalsIgnoreCase("Isle of Man")) {
                image.setImageResource(R.drawable.ilse);
            }
            else if (cursor.getString(3).toString().equalsIgnoreCase("Comcel")) {
                image.setImageResource(R.drawable.comcel);
            }
            else if (cursor.getString(3).toString().equalsIgnoreCase("DiGi")) {
                image.setImageResource(R.drawable.digi);
            }

            else if (cursor.getString(3).toString().equalsIgnoreCase("RighTel")) {
                image.setImageResource(R.drawable.rightel);
            }

            else if (cursor.getString(3).toString().equalsIgnoreCase("MTN Irancell")) {
                image.setImageResource(R.drawable.irn);
            }

            else {
                // Any operator name not listed falls through to the generic "not available" image,
                // while its text is still shown.
                image.setImageResource(R.drawable.notavailable);
            }
            // The raw database text is shown, so operator spelling and location wording come
            // straight from the table.
            location_name.setText(cursor.getString(4).toString());
            provider_name.setText(cursor.getString(3).toString());





        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();

        }
        // Runs whether or not a row matched, so the cursor and database are released on both
        // paths.
        cursor.close();
        ad.close();
}
}
