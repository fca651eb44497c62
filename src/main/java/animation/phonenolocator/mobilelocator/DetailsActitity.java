/*
 * Shows the operator logo and location for a phone number that NumberLocatorFragment left in
 * static fields, and links to a map. onCreate starts an interstitial ad, wires the back and map
 * buttons, then opens the database, queries it with the number and country code, and fills the
 * logo and location text per country code before closing the cursor and database. For code 91 both
 * come from the first row; for the other listed codes the text is a fixed country name and only a
 * few operator names get a logo. The map button opens MapActivity with the shown region for code
 * 91, or a web map search for the country otherwise. Back, from either the button or the system
 * key, starts NumberLocatorFragment in a fresh task.
 */
package animation.phonenolocator.mobilelocator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import animation.phonenolocator.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class DetailsActitity extends AppCompatActivity {

	/**
	 * Used only inside onCreate and closed at its end, so the views hold the only lasting result
	 * of the query.
	 */
	Cursor cursor;
	DBAdapters ad1;
	Button show_map;

	TextView loc;
	ImageView pro;

	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_actitity);
		LoadFBInterestial();
		ImageView back = findViewById(R.id.back);
		back.setOnClickListener(new BackClickListener());

		show_map = findViewById(R.id.show_map);
		show_map.setOnClickListener(new ShowMapClickListener());

		pro = findViewById(R.id.network_provider);
		loc = findViewById(R.id.location);

		// The database is created and opened before get_details, and ad1 is closed at the end of
		// onCreate, after the cursor.
		ad1 = new DBAdapters(getApplicationContext());
		ad1.createDatabase();
		ad1.open();

		// Both arguments are statics that must be set before this activity starts. A null
		// country_code_value throws at the first equalsIgnoreCase, inside the try, so the views
		// keep their layout defaults.
		cursor = ad1.get_details(NumberLocatorFragment.mobile,
				NumberLocatorFragment.country_code_value);

		// The catch is empty, so any failure while reading columns or setting views is dropped and
		// onCreate goes on to close the cursor and database.
		try {

			// Codes are matched as strings, such as "91" and not "+91". A code not listed in this
			// chain sets neither the logo nor the text.
			if (NumberLocatorFragment.country_code_value.equalsIgnoreCase("91")) {

				// For code 91 an empty result shows the invalid number dialog; the other codes
				// show the notavailable logo instead.
				if (cursor.getCount() > 0) {

					// With rows found but no number, the idea logo is shown and the location text
					// is left unset.
					if (NumberLocatorFragment.mobile == null) {

						pro.setImageResource(R.drawable.idea);

					} else {
						// Only the first row is read: column 3 holds the operator name and column
						// 4 the location text.
						cursor.moveToFirst();

						// The first name that matches, ignoring case, picks the logo, so a stored
						// AIRTEL picks the airtel image. RELIANCE CDMA and RELIANCE GSM share one
						// image, and names not in the chain get notavailable.
						if (cursor.getString(3).toString()
								.equalsIgnoreCase("idea")) {
							pro.setImageResource(R.drawable.idea);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("airtel")) {
							pro.setImageResource(R.drawable.airtel);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("vodafone")) {
							pro.setImageResource(R.drawable.vodafone);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("aircel")) {
							pro.setImageResource(R.drawable.aircel);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("RELIANCE CDMA")) {
							pro.setImageResource(R.drawable.relliance);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("CELLONE GSM")) {
							pro.setImageResource(R.drawable.cellone);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("LOOP MOBILE")) {
							pro.setImageResource(R.drawable.loop);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("TATA INDICOM")) {
							pro.setImageResource(R.drawable.tataindicom);

						}

						else if (cursor.getString(3).toString()
								.equalsIgnoreCase("DATACOM")) {
							pro.setImageResource(R.drawable.datacom);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("ETISALAT")) {
							pro.setImageResource(R.drawable.etisalat);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("DOLPHIN")) {
							pro.setImageResource(R.drawable.dolphin);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("RELIANCE GSM")) {
							pro.setImageResource(R.drawable.relliance);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("UNINOR")) {
							pro.setImageResource(R.drawable.uninor);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("S TEL")) {
							pro.setImageResource(R.drawable.stel);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("MTS CDMA")) {
							pro.setImageResource(R.drawable.mts);

						}

						else if (cursor.getString(3).toString()
								.equalsIgnoreCase("TATA DOCOMO")) {
							pro.setImageResource(R.drawable.docomo);

						}

						else if (cursor.getString(3).toString()
								.equalsIgnoreCase("CELLONE GSM")) {
							pro.setImageResource(R.drawable.cellone);

						}

						else if (cursor.getString(3).toString()
								.equalsIgnoreCase("PING CDMA")) {
							pro.setImageResource(R.drawable.ping);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("SPICE")) {
							pro.setImageResource(R.drawable.spice);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("T24 (BIG BAZAAR)")) {
							pro.setImageResource(R.drawable.t24);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("VIRGIN MOBILE GSM")) {
							pro.setImageResource(R.drawable.virgin);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("WIND")) {
							pro.setImageResource(R.drawable.wind);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("H3G")) {
							pro.setImageResource(R.drawable.h3g);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("Mobilink")) {
							pro.setImageResource(R.drawable.mobilink);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("Zong")) {
							pro.setImageResource(R.drawable.zong);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("SCOM")) {
							pro.setImageResource(R.drawable.scom);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("Isle of Man")) {
							pro.setImageResource(R.drawable.ilse);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("Comcel")) {
							pro.setImageResource(R.drawable.comcel);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("DiGi")) {
							pro.setImageResource(R.drawable.digi);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("RighTel")) {
							pro.setImageResource(R.drawable.rightel);

						} else if (cursor.getString(3).toString()
								.equalsIgnoreCase("MTN Irancell")) {
							pro.setImageResource(R.drawable.irn);

						}

						else {

							pro.setImageResource(R.drawable.notavailable);
						}

						// Code 91 is the only code whose location text always comes from the
						// database, and it is set only when a row was read.
						loc.setText(cursor.getString(4).toString());
					}

				} else {

					AlertDialog.Builder b = new AlertDialog.Builder(this);
					b.setTitle("Location");
					b.setMessage("Please enter a Valid mobile number");
					// OK only closes the dialog, so the activity stays open with empty views.
					b.setPositiveButton("OK", new CancelClickListener());
					b.create().show();

				}

			} else if (NumberLocatorFragment.country_code_value.equalsIgnoreCase("92")) 
			{

				// The country name is set before the query result is checked, so it shows even
				// when no row matched.
				loc.setText("Pakisthan");

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					if (cursor.getString(3).toString()
							.equalsIgnoreCase("Mobilink")) {
						pro.setImageResource(R.drawable.mobilink);

					} else if (cursor.getString(3).toString()
							.equalsIgnoreCase("Zong")) {
						pro.setImageResource(R.drawable.zong);

					} else if (cursor.getString(3).toString()
							.equalsIgnoreCase("SCOM")) {
						pro.setImageResource(R.drawable.scom);

					} else {
						pro.setImageResource(R.drawable.notavailable);

					}

				} else {
					pro.setImageResource(R.drawable.notavailable);

				}
			} else if (NumberLocatorFragment.country_code_value.equalsIgnoreCase("64")) {

				loc.setText("New  Zealand");

				// For 64, 60, 57, 44 and 39 only the listed names set a logo. A row with any other
				// operator name leaves the logo as the layout set it, because these chains have no
				// final else.
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					if (cursor.getString(3).toString()
							.equalsIgnoreCase("Vodafone")) {
						pro.setImageResource(R.drawable.vodafone);

					}
				}else {
					pro.setImageResource(R.drawable.notavailable);

				}
			} else if (NumberLocatorFragment.country_code_value.equalsIgnoreCase("60")) {
				loc.setText("Malaysia");

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					if (cursor.getString(3).toString()
							.equalsIgnoreCase("DiGi")) {
						pro.setImageResource(R.drawable.digi);

					}
				}else {
					pro.setImageResource(R.drawable.notavailable);

				}
			} else if (NumberLocatorFragment.country_code_value.equalsIgnoreCase("57")) {
				loc.setText("Columbia");
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					if (cursor.getString(3).toString()
							.equalsIgnoreCase("Comcel")) {
						pro.setImageResource(R.drawable.comcel);

					}
				}else {
					pro.setImageResource(R.drawable.notavailable);

				}
			}

			else if (NumberLocatorFragment.country_code_value.equalsIgnoreCase("44")) {
				loc.setText("United Kingdom");
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					if (cursor.getString(3).toString()
							.equalsIgnoreCase("Isle of Man")) {
						pro.setImageResource(R.drawable.ilse);

					}
				}else {
					pro.setImageResource(R.drawable.notavailable);

				}
			} else if (NumberLocatorFragment.country_code_value.equalsIgnoreCase("39")) {
				loc.setText("Italy");

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					if (cursor.getString(3).toString()
							.equalsIgnoreCase("WIND")) {
						pro.setImageResource(R.drawable.wind);

					}

					else if (cursor.getString(3).toString()
							.equalsIgnoreCase("TIM")) {
						// TIM is matched on its own but is given the notavailable image.
						pro.setImageResource(R.drawable.notavailable);

					}
					
					else if (cursor.getString(3).toString()
							.equalsIgnoreCase("Vodafone")) {
						pro.setImageResource(R.drawable.vodafone);

					}
					
					else if (cursor.getString(3).toString()
							.equalsIgnoreCase("H3G")) {
						pro.setImageResource(R.drawable.h3g);

					}
				}else {
					pro.setImageResource(R.drawable.notavailable);

				}
			}

			else if (NumberLocatorFragment.country_code_value.equalsIgnoreCase("98")) {

				// This name is shown only when no row matched; the check below replaces it with
				// column 4 when rows exist.
				loc.setText("Iran");

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					// Code 98 checks the Iranian operator names.
					if (cursor.getString(3).toString()
							.equalsIgnoreCase("RighTel")) {
						pro.setImageResource(R.drawable.rightel);

					} else if (cursor.getString(3).toString()
							.equalsIgnoreCase("MTN Irancell")) {
						pro.setImageResource(R.drawable.irn);

					} else if (cursor.getString(3).toString()
							.equalsIgnoreCase("MCI")) {
						// MCI has no logo of its own and gets the notavailable image.
						pro.setImageResource(R.drawable.notavailable);

					} else {
						pro.setImageResource(R.drawable.notavailable);

					}

				} else {
					pro.setImageResource(R.drawable.notavailable);

				}

				// Runs after the logo choice, so the location text is read from the same first
				// row.
				if (cursor.getCount() > 0) {

					loc.setText(cursor.getString(4).toString());

				}

			}

		} catch (Exception e) {

		}
		// Reached whether or not the try block threw, because the catch swallows the exception.
		cursor.close();
		ad1.close();

	}
	
	
	/**
	 * Creates the interstitial with the placement id from string resources and shows it from
	 * onAdLoaded, so it pops up over the details whenever loading finishes. Load errors and every
	 * other callback are ignored.
	 */
	private void LoadFBInterestial() {
		interstitialAd = new InterstitialAd(DetailsActitity.this, getString(R.string.interstitial_fb));
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {

			}

			@Override
			public void onError(Ad ad, AdError adError) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
				interstitialAd.show();
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		});
		// loadAd returns at once; the ad appears later, through the onAdLoaded callback.
		interstitialAd.loadAd();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * The selected item is not checked, so every menu item opens SettingsActivity, with request
	 * code 0.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent = new Intent(getApplicationContext(),
				SettingsActivity.class);
		startActivityForResult(intent, 0);

		return true;
	}

	class CancelClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}

	/**
	 * A map search base: the listener appends a country name or Noregion to it and opens the
	 * result with ACTION_VIEW.
	 */
	String url = "https://www.google.co.in/maps/search/";

	/**
	 * Opens MapActivity at the shown region for code 91, and a map search for a country name
	 * appended to url for the others. Any code not listed searches for "Noregion".
	 */
	class ShowMapClickListener implements View.OnClickListener {
		public void onClick(View view) {

			// For code 91 the shown location is the telecom region that MapActivity searches. The
			// other codes search for their country name.
			String region = loc.getText().toString();

			// == compares references, so a branch runs only when country_code_value is the same
			// String object as the literal, as happens when it was assigned from a literal. An
			// equal string built at runtime skips every branch and ends at the Noregion search.
			if (NumberLocatorFragment.country_code_value == "91") {

				Intent intent = new Intent(DetailsActitity.this, MapActivity.class);
				// For code 91 the region text goes to MapActivity as the extra "region" instead of
				// a web URL.
				intent.putExtra("region", region);
				startActivity(intent);

			} else if (NumberLocatorFragment.country_code_value == "98") 
			{

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url + "Iran"));
				startActivity(intent);

			}
			else if (NumberLocatorFragment.country_code_value == "39") 
			{

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url + "Italy"));
				startActivity(intent);

			} 
			else if (NumberLocatorFragment.country_code_value == "92") {

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url + "Pakistan"));
				startActivity(intent);

			} else if (NumberLocatorFragment.country_code_value == "44") 
			{

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url + "UK"));
				startActivity(intent);

			} 
			else if (NumberLocatorFragment.country_code_value == "57") 
			{

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url + "Columbia"));
				startActivity(intent);

			} 
			else if (NumberLocatorFragment.country_code_value == "60") 
			{

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url + "Malaysia"));
				startActivity(intent);

			} 
			else if (NumberLocatorFragment.country_code_value == "64") 
			{

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url + "New Zealand"));
				startActivity(intent);

			} 

			else {
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url + "Noregion"));
				startActivity(intent);
			}

		}
	}

	/**
	 * Sends the back image through onBackPressed, so the on-screen button and the system back key
	 * act the same.
	 */
	class BackClickListener implements View.OnClickListener {
		public void onClick(View view) {
			DetailsActitity.this.onBackPressed();
		}
	}

	/**
	 * super is not called, so back does not finish this activity directly; NEW_TASK with
	 * CLEAR_TASK clears the current task, this activity included, and starts NumberLocatorFragment
	 * as its root.
	 */
	@Override
	public void onBackPressed() {

		Intent intent = new Intent(this, NumberLocatorFragment.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);

	}

}
