/*
 * Shows the std_codes string array, one entry per row in the log_list view, using the platform's
 * one-line item layout; the back button finishes the screen.
 */
package animation.phonenolocator.mobilecalllocator.slidingmenu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import animation.phonenolocator.R;

/**
 * Lists Indian cities with their STD codes.
 */
public class STDCodesFragment extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same activity_codes layout as ISDCodesFragment, which supplies both the back and
		// log_list ids.
		setContentView(R.layout.activity_codes);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((ListView) findViewById(R.id.log_list)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.std_codes)));
	}
}
