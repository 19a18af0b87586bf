/*
 * About screen that opens Help and counts taps on one image. On any other click, or on Back, it
 * stores dev_mode = 1 when exactly seven taps were counted, then closes.
 */
package com.brasanex.sandbox.sand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cc.common.ui.BaseActivity;
import com.brasanex.sandbox.R;

public class About extends BaseActivity {

	public int tapCount = 0;
	
	public void click(View v) {
		if (v.getId() == R.id.menu_help) {
			startActivity(new Intent(this, Help.class));
		} else if (v.getId() == R.id.smellymoo_image) {
			tapCount++;
		} else {
			// Exactly seven is needed; after an eighth tap the flag is never written.
			if (tapCount == 7) {
				getmShareP().addInt("dev_mode", 1);
			}
			finish();
		}
	}
	
	public void onBackPressed() {
		if (tapCount == 7) {
			getmShareP().addInt("dev_mode", 1);
		}
		finish();
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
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
