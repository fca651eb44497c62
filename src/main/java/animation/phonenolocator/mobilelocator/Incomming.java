/*
 * Shows a caller-lookup toast for an incoming call. onReceive reads the caller number from the
 * broadcast extras and cuts it into a two-digit country code and a four-digit prefix. It then
 * queries DBAdapters with both values. When a row comes back, its column 3 picks an operator logo
 * and fills the provider text, and column 4 fills the location, all on an inflated layout shown as
 * a long toast in the centre of the screen. The whole receiver is gated by the in_call_value flag
 * in the call_setings preferences, which counts as on until false is stored there.
 */
package animation.phonenolocator.mobilelocator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import animation.phonenolocator.R;

public class Incomming extends BroadcastReceiver {
    /**
     * The cursor and adapter are fields, but each onReceive call opens and closes them itself, so
     * no state is meant to carry between broadcasts.
     */
    Cursor cursor;
    DBAdapters ad;
    TextView provider_name, location_name;
    ImageView image;
    /**
     * Holds the two characters after the first character of the caller number. When no number
     * arrives, this field is not assigned and keeps its previous value, which is null on a new
     * receiver.
     */
    String country_code;


    @Override
    public void onReceive(Context context, Intent event) {
        // A missing preference reads as true, so the lookup runs unless the setting was saved as
        // false.
        if (!context.getSharedPreferences("call_setings", Context.MODE_PRIVATE).getBoolean("in_call_value", true)) return;
        Bundle b = event.getExtras();

        String phonenumber = b.getString("incoming_number");

        if (phonenumber != null) {
            try {
                // For "+919876543210", index 0 is skipped, indices 1 and 2 give country_code "91",
                // and indices 3 to 6 give the prefix "9876".
                country_code = phonenumber.substring(1, 3);

                // A number shorter than seven characters makes this substring throw. The empty
                // catch swallows the exception and phonenumber stays the full string, although
                // with three to six characters country_code was already set by the line above.
                phonenumber = phonenumber.substring(3, 7);
            } catch (Exception e) {

            }
        }
        // The layout is inflated with no parent because it becomes the toast's own view.
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.toast_custom_layout1, null);

        image = layout.findViewById(R.id.privider_image);
        provider_name = layout.findViewById(R.id.privider);
        location_name = layout.findViewById(R.id.location);
        ad = new DBAdapters(context);
        // createDatabase runs before open, and both must come before get_details queries the
        // database.
        ad.createDatabase();
        ad.open();


        // Either argument can be null here when the broadcast carried no number.
        cursor = ad.get_details(phonenumber, country_code);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Column 3 holds the operator name. Matching ignores case and the first branch that
            // matches wins, so "VODAFONE" and "vodafone" pick the same logo.
            if (cursor.getString(3).toString().equalsIgnoreCase("idea")) {
                image.setImageResource(R.drawable.idea);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("airtel")) {
                image.setImageResource(R.drawable.airtel);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("vodafone")) {

                image.setImageResource(R.drawable.vodafone);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("aircel")) {

                image.setImageResource(R.drawable.aircel);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("RELIANCE CDMA")) {
                image.setImageResource(R.drawable.relliance);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("CELLONE GSM")) {
                image.setImageResource(R.drawable.cellone);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("LOOP MOBILE")) {
                image.setImageResource(R.drawable.loop);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("TATA INDICOM")) {
                image.setImageResource(R.drawable.tataindicom);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("DATACOM")) {
                image.setImageResource(R.drawable.datacom);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("ETISALAT")) {
                image.setImageResource(R.drawable.etisalat);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("DOLPHIN")) {
                image.setImageResource(R.drawable.dolphin);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("RELIANCE GSM")) {
                image.setImageResource(R.drawable.relliance);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("UNINOR")) {
                image.setImageResource(R.drawable.uninor);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("S TEL")) {
                image.setImageResource(R.drawable.stel);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("MTS CDMA")) {
                image.setImageResource(R.drawable.mts);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("TATA DOCOMO")) {
                image.setImageResource(R.drawable.docomo);

            } else if (cursor.getString(3).toString().equalsIgnoreCase("CELLONE GSM")) {
                image.setImageResource(R.drawable.cellone);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("PING CDMA")) {
                image.setImageResource(R.drawable.ping);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("SPICE")) {
                image.setImageResource(R.drawable.spice);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("T24 (BIG BAZAAR)")) {
                image.setImageResource(R.drawable.t24);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("VIRGIN MOBILE GSM")) {
                image.setImageResource(R.drawable.virgin);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("WIND")) {
                image.setImageResource(R.drawable.wind);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("Vodafone")) {
                image.setImageResource(R.drawable.vodafone);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("H3G")) {
                image.setImageResource(R.drawable.h3g);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("Mobilink")) {
                image.setImageResource(R.drawable.mobilink);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("Zong")) {
                image.setImageResource(R.drawable.zong);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("SCOM")) {
                image.setImageResource(R.drawable.scom);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("Isle of Man")) {
                image.setImageResource(R.drawable.ilse);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("Comcel")) {
                image.setImageResource(R.drawable.comcel);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("DiGi")) {
                image.setImageResource(R.drawable.digi);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("RighTel")) {
                image.setImageResource(R.drawable.rightel);
            } else if (cursor.getString(3).toString().equalsIgnoreCase("MTN Irancell")) {
                image.setImageResource(R.drawable.irn);
            } else {
                // Any operator name not listed falls back to the not-available image, but the
                // toast still shows that name and the location.
                image.setImageResource(R.drawable.notavailable);
            }

            location_name.setText(cursor.getString(4).toString());
            provider_name.setText(cursor.getString(3).toString());


            // The toast is built by hand so it can carry the custom layout, and it appears only
            // when the query returned at least one row.
            Toast t = new Toast(context);
            t.setView(layout);
            t.setDuration(Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }
        // Cleanup runs whether or not a row was found, and the cursor is released before the
        // database closes.
        cursor.close();
        ad.close();
    }
}
