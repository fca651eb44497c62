package animation.phonenolocator.mobilecalllocator.slidingmenu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import animation.phonenolocator.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Lists the countries of assets/countries.xml, parsed by Countryhandler, with their ISO and
 * dialing codes.
 */
public class ISDCodesFragment extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_codes);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		List<String> rows = new ArrayList<String>();
		for (Cdata country : parseCountries()) {
			rows.add(country.getCountry() + " (" + country.getIsocode() + ")  +" + country.getCcode());
		}
		((ListView) findViewById(R.id.log_list)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, rows));
	}

	/**
	 * Countryhandler keeps its countries in a static list, so it is emptied before each parse.
	 */
	private List<Cdata> parseCountries() {
		Countryhandler.cDetails.clear();
		try (InputStream in = getAssets().open("countries.xml")) {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Countryhandler matches localName, which the parser fills in only with namespaces on.
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(in, new Countryhandler());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Countryhandler.getcDetails();
	}
}
