/*
 * Upgrade screen with a hidden unlock: eight buttons toggle bits in cheatFlags, and pressing
 * unlock with one of two bit patterns swaps the advert for a cheat panel instead of closing. Other
 * exits finish with a result code for the caller, and an optional price extra is substituted into
 * the price text.
 */
package com.brasanex.sandbox.sand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.cc.common.ui.BaseActivity;
import com.brasanex.sandbox.R;

public class Freemium extends BaseActivity {

    public short cheatFlags = 0;
    public boolean unlocked = false;

    public void cheat(View v) {
        if (v.getId() == R.id.ex1) {
            // Each ex button flips its own bit, ex1 bit 0 through ex8 bit 7, so a second press
            // undoes the first.
            cheatFlags ^= 1;
        } else if (v.getId() == R.id.ex2) {
            cheatFlags ^= 1 << 1;
        } else if (v.getId() == R.id.ex3) {
            cheatFlags ^= 1 << 2;
        } else if (v.getId() == R.id.ex4) {
            cheatFlags ^= 1 << 3;
        } else if (v.getId() == R.id.ex5) {
            cheatFlags ^= 1 << 4;
        } else if (v.getId() == R.id.ex6) {
            cheatFlags ^= 1 << 5;
        } else if (v.getId() == R.id.ex7) {
            cheatFlags ^= 1 << 6;
        } else if (v.getId() == R.id.ex8) {
            cheatFlags ^= 1 << 7;
        } else {
            return;
        }
    }

    public void onBackPressed() {
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.freemium);
        Intent intent = getIntent();
        TextView price = findViewById(R.id.price);
        // Each $ in the template is replaced by the price string; without the extra the price view
        // is hidden.
        if (intent.hasExtra("price")) {
            String template = getString(R.string.inapp_price);
            String value = intent.getStringExtra("price");
            if (value != null) {
                price.setText(template.replace("$", value));
            }
        } else {
            price.setVisibility(View.GONE);
        }
    }

    public void unlock(View v) {
        int result = 0;

        if (v.getId() == R.id.unlock) {
            // Once the panel is open, a further unlock press falls through and finishes with
            // result 0.
            if (unlocked) {
                EditText password = (EditText) findViewById(R.id.password);
                if (password.length() == 4) {
                    password.getText().toString();
                }
            } else {
                short useFlags = cheatFlags;
                // 0xA5 is bits 0, 2, 5 and 7, so ex1, ex3, ex6 and ex8 must be toggled an odd
                // number of times and the rest an even number; 0x5A is the other four buttons.
                if (useFlags == 0xA5 || useFlags == 0x5A) {
                    findViewById(R.id.advert).setVisibility(View.GONE);
                    findViewById(R.id.cheat).setVisibility(View.VISIBLE);
                    TextView viewById = (TextView) findViewById(R.id.challenge);
                    viewById.setText("C0541b.m1543e(this)");
                    unlocked = true;
                    return;
                } else {
                    result = -1;
                }
            }
        } else {
            // freemium_back returns RESULT_CANCELED, never returns 999, and any other view returns
            // 0.
            if (v.getId() == R.id.freemium_back) {
                result = RESULT_CANCELED;
            } else if (v.getId() == R.id.never) {
                result = 1000 - 1;
            }
            finish();
        }
        setResult(result);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
