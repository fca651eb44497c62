/*
 * Settings screen that keeps the master blocking switch in the "isenabled" key of the private
 * "call_setings" preferences, and opens AllBlockedCalls from its button. The checkbox shows the
 * stored value on create, and later changes are written back at once by BlockSwitchListener.
 */
package animation.phonenolocator.callblocker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import animation.phonenolocator.R;

public class BlockCalls extends Activity implements View.OnClickListener {

    CheckBox block_calls;
    SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.block);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener());
        sp = getApplicationContext().getSharedPreferences("call_setings", Context.MODE_PRIVATE);

        block_calls = findViewById(R.id.block_calls);
        // A missing key reads as false, so the switch starts off until the user turns it on.
        if (sp.getBoolean("isenabled", false)) {
            block_calls.setChecked(true);
        }
        // Attached after the initial setChecked, so loading the stored state does not rewrite it.
        block_calls.setOnCheckedChangeListener(new BlockSwitchListener());
        Button open_block_calls = findViewById(R.id.button2);
        open_block_calls.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        intent = new Intent(this, AllBlockedCalls.class);
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class BlockSwitchListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            SharedPreferences.Editor ed = sp.edit();
            ed.putBoolean("isenabled", isChecked);
            // commit writes synchronously, so the new value is stored before the callback returns.
            ed.commit();
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            BlockCalls.this.finish();
        }
    }
}
