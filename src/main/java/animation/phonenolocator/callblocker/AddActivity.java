package animation.phonenolocator.callblocker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import animation.phonenolocator.R;

/**
 * Lets the user type a number to block and returns it to AllBlockedCalls in the "value" extra.
 */
public class AddActivity extends Activity {

    EditText value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        value = findViewById(R.id.value);
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("value", value.getText().toString()));
                finish();
            }
        });
    }
}
