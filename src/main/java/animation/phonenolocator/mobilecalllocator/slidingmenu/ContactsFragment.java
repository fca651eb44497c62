/*
 * Shows every device contact that has a phone number, each with the operator and circle found for
 * that number, and opens a detail screen when one is tapped. onCreate starts CallData: its
 * onPreExecute shows a blocking progress dialog, its doInBackground runs fetchContacts to fill
 * data, and its onPostExecute dismisses the dialog and attaches a DisplayAda. fetchContacts reads
 * each number's series and passes it to CheckState, and both methods work through the static
 * fields as scratch state. DisplayAda and ContactItemClickListener then read the finished list by
 * position.
 */
package animation.phonenolocator.mobilecalllocator.slidingmenu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import animation.phonenolocator.R;
import animation.phonenolocator.mobilelocator.DBAdapters;

import java.util.ArrayList;

public class ContactsFragment extends AppCompatActivity  {
	LinearLayout layout;
public ListView outputText;
ArrayList<User> data=new ArrayList<User>();
/**
 * Scratch values written during fetchContacts and CheckState. Being static, they outlive one
 * contact and one activity instance, so each is only meaningful right after it is set.
 */
public static  String id, name, number,prefixnum,phNum, countryname,prefixstate,statename, telecomcircle,nm;
public static String phonenumbers;
ProgressDialog pd;

	/**
	 * Sets telecomcircle to the operator's full name and statename to the circle of an Indian
	 * series. A series with no row leaves both as they are.
	 */
	private void CheckState(String series) {
		DBAdapters adapters = new DBAdapters(this);
		// createDatabase runs before open on every lookup, and each call builds and closes its own
		// adapter, so one database is opened per number.
		adapters.createDatabase();
		adapters.open();
		Cursor row = adapters.get_details_main(series);
		// Only the first matching row is read; column 5 fills telecomcircle and column 4 fills
		// statename.
		if (row.moveToFirst()) {
			telecomcircle = row.getString(5);
			statename = row.getString(4);
		}
		row.close();
		adapters.close();
	}

	private void fetchContacts() {
		Log.e("Fetch Contacts"," : ");
		ContentResolver cr = getContentResolver();
		Cursor phones = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,null, null, null);
		Log.e("Fetch Contacts"," : "+phones.getCount());
		// The cursor must sit on the first row before the do-while reads it. The count check skips
		// the loop for an empty contacts table, where moveToFirst finds no row.
		phones.moveToFirst();
		
	
		if (phones.getCount() > 0) {

				do {
					
					// The raw _ID is concatenated into the phone query's selection below.
					id = phones.getString(phones.getColumnIndex(ContactsContract.Contacts._ID));
					name = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					nm=name;

					// Reset per contact. Contacts whose HAS_PHONE_NUMBER is not 1 are skipped and
					// add no User.
					phonenumbers = null;
					if (phones.getInt(phones.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) == 1)
					{
						
					// Every phone row of this contact is visited, but each pass overwrites number,
					// telecomcircle and statename. The User added below therefore carries whatever
					// the last row left.
					Cursor pCur = cr.query(	ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,	null, null);
						
					while (pCur.moveToNext()) {
						phonenumbers = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						number = phonenumbers;
						
						// Reset before each lookup so a series with no database row, or a number
						// that fits no branch, shows these defaults instead of another number's
						// result.
						telecomcircle="Not found";
						statename="Not Found";
						
						// Longer numbers carry a country or trunk prefix; the state code follows it
						if(number.length()>10){
							// Safe because length is at least 11. Both the three-character and the
							// two-character prefix are taken so one test can match "+91", "91" or
							// a leading "0".
							prefixnum = number.substring(0, 3).trim();
							phNum = number.substring(0, 2);
							// The four digits after the "+91", "91" or "0" prefix are the state
							// code, so "+919876543210", "919876543210" and "09876543210" all give
							// "9876". Numbers of 11 or more characters without a matching prefix,
							// and numbers under 10, keep the "Not found" values.
							if(prefixnum.equals("+91")||prefixnum.startsWith("0")||phNum.equals("91")){
								
								// The highest start is 3, so the four-digit slice ends at index 7
								// at most, inside any number of 11 or more characters.
								int start = prefixnum.equals("+91") ? 3 : phNum.equals("91") ? 2 : 1;
								prefixstate =number.substring(start, start + 4).trim();
								countryname="india";
							
								CheckState(prefixstate);
		
							}
							
						}else if(number.length()==10){
							// A bare ten-digit number has no prefix, so "9876543210" gives "9876".
							// countryname is not set on this path.
							prefixstate = number.substring(0, 4).trim();
							CheckState(prefixstate);
						}
						
					}
					pCur.close();
					
					// One User per contact, added inside the HAS_PHONE_NUMBER branch. Name and
					// number are joined with a newline into the first argument, and the last
					// values of telecomcircle and statename follow.
					data.add(new User(name+"\n"+number,telecomcircle,statename));
					}
				
			} while (phones.moveToNext()) ;
				
}
		phones.close();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_contacts);
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		outputText = findViewById(R.id.log_list);
		
		new CallData().execute();
		outputText.setOnItemClickListener(new ContactItemClickListener());
	}
	class DisplayAda extends BaseAdapter{

		
		@Override
		public int getCount() {
			return data.size();
		}

		/**
		 * getItem returns null and getItemId returns 0, so rows are read from data by position, as
		 * getView and ContactItemClickListener do.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("WrongViewCast") 
		@Override
		public View getView(int pos, View row, ViewGroup parent) {
			LayoutInflater infla = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated on every call; the passed-in row is replaced, not reused.
			row=infla.inflate(R.layout.contacts_list_item, null);
			
  			  ImageView img=row.findViewById(R.id.icon);
  			  TextView name=row.findViewById(R.id.textView1);
  			  TextView state=row.findViewById(R.id.tv5);
  			  
			  User user=data.get(pos);
			  TextView location=row.findViewById(R.id.tv4);
  			  
  			  location.setText(user.getName());
  			  name.setText(user.getNumber());
  			  state.setText(user.getState());
  			  
  			
  			  // These checks all run in order and a later match overwrites an earlier one. The
  			  // generic "BSNL" checks skip "BSNL - CellOne GSM", so it keeps bsnlgsm. When nothing
  			  // matches, the layout's own image stays.
  			  if(user.getName().contains("AIRCEL")){
  				img.setImageResource(R.drawable.aircel);
  			  }
  			if(user.getName().contains("Bharti Airtel")){
  				img.setImageResource(R.drawable.airtel);
  			  }
  			if(user.getName().contains("BSNL - CellOne CDMA")){
  				img.setImageResource(R.drawable.bsnlcdma);
  			  }
  			if(user.getName().contains("BSNL - CellOne GSM")){
  				img.setImageResource(R.drawable.bsnlgsm);
  			  }
  			if(user.getName().contains("Videocon")){
  				img.setImageResource(R.drawable.videoconmobile);
  			  }
  			if(user.getName().contains("MTNL DOLPHIN")){
  				img.setImageResource(R.drawable.mtnldolphin);
  			  }
  			if(user.getName().contains("Etisalat India")){
  				img.setImageResource(R.drawable.etisalatindia);
  			  }
  			if(user.getName().contains("IDEA")){
  				img.setImageResource(R.drawable.idea);
  			  }
  			if(user.getName().contains("Loop Mobile")){
  				img.setImageResource(R.drawable.loopmobile);
  			  }
  			if(user.getName().contains("PING CDMA (HFCL Infotel Ltd.)")){
  				img.setImageResource(R.drawable.pingcdma);
  			  }
  			if(user.getName().contains("Reliance Mobile CDMA")){
  				img.setImageResource(R.drawable.reliancemobilecdma);
  			  }
  			if(user.getName().contains("Reliance Mobile GSM")){
  				img.setImageResource(R.drawable.reliancemobilegsm);
  			  }
  			if(user.getName().contains("Spice Communications Limited.")){
  				img.setImageResource(R.drawable.spicecommunications);
  			  }
  			if(user.getName().contains("S Tel")){
  				img.setImageResource(R.drawable.telenor);
  			  }
  			if(user.getName().contains("BSNL - CellOne") && !user.getName().contains("BSNL - CellOne GSM")){
  				img.setImageResource(R.drawable.bsnlcdma);
  			  }
  			if(user.getName().contains("BSNL") && !user.getName().contains("BSNL - CellOne GSM")){
  				img.setImageResource(R.drawable.bsnlcdma);
  			  }
  			if(user.getName().contains("T24 (BIG BAZAAR)")){
  				img.setImageResource(R.drawable.ttewntyfour);
  			  }
  			if(user.getName().contains("TATA DOCOMO")){
  				img.setImageResource(R.drawable.tatadocomo);
  			  }
  			if(user.getName().contains("Tata Indicom")){
  				img.setImageResource(R.drawable.tataindicom);
  			  }
  			if(user.getName().contains("Uninor")){
  				img.setImageResource(R.drawable.uninor);
  			  }
  			if(user.getName().contains("Virgin Mobile India CDMA")){
  				img.setImageResource(R.drawable.virginmobilecdma);
  			  }
  			if(user.getName().contains("Virgin Mobile India GSM")){
  				img.setImageResource(R.drawable.virginmobilegsm);
  			  }
  			if(user.getName().contains("Vodafone India")){
  				img.setImageResource(R.drawable.vodafone);
  			  }
  			  
			return row;
		} 
    }
	class CallData extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected Void doInBackground(Void... voids) {
			fetchContacts();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pd.setCancelable(true);
			pd.dismiss();
			// The adapter is attached only after fetchContacts has finished on the background
			// thread. getCount therefore sees the full list, and the list is not read while it is
			// still growing.
			outputText.setAdapter(new DisplayAda());
			
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 pd = new ProgressDialog(ContactsFragment.this);
					pd.setCancelable(true);
					pd.setMessage("Loading.. Please wait...");
					// This call comes last, so the dialog cannot be cancelled while contacts load.
					// onPostExecute makes it cancelable again just before dismissing it.
					pd.setCancelable(false);
					pd.show();
		}
		
	}
	class ContactItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			Intent details =new Intent(ContactsFragment.this, ContactInfo.class);
			User user=data.get(position);
			
			// Concatenating with "" turns a null value into the text "null" rather than passing
			// null. The extras keep the keys that ContactInfo reads: "number" holds getName,
			// "data" holds getNumber and "state" holds getState.
			details.putExtra("number",""+user.getName());
			details.putExtra("data",""+user.getNumber());
			details.putExtra("state",""+user.getState());
			
			startActivity(details);
		}
		
	}

}
