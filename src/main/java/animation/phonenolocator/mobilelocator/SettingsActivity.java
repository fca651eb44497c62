/*
 * Shows two checkboxes tied to the "call_setings" preferences "in_call_value" and
 * "out_call_value", both true by default. Each toggle stores its new state straight away. Outgoing
 * checks out_call_value before doing any lookup.
 */
package animation.phonenolocator.mobilelocator;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import animation.phonenolocator.R;

public class SettingsActivity extends AppCompatActivity {
    CheckBox in_call,out_call;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        sp=getSharedPreferences("call_setings",MODE_PRIVATE);
        // A single editor is shared by both listeners. commit writes synchronously, so the new
        // value is on disk before the next broadcast reads it.
        ed=sp.edit();
        in_call=findViewById(R.id.in_check);
        out_call=findViewById(R.id.out_check);
        // Checked states are set before the listeners are attached, so loading the saved values
        // does not trigger a write.
        in_call.setChecked(sp.getBoolean("in_call_value",true));
        out_call.setChecked(sp.getBoolean("out_call_value",true));
        in_call.setOnCheckedChangeListener(new InCallListener());
        out_call.setOnCheckedChangeListener(new OutCallListener());
    }
    class InCallListener implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ed.putBoolean("in_call_value",isChecked);
            ed.commit();
        }
    }
    class OutCallListener implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ed.putBoolean("out_call_value",isChecked);
            ed.commit();
        }
    }
}
