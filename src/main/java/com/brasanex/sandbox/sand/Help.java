/*
 * Shows the layout that layout() returns and finishes on a click or on Back; Welcome overrides
 * only layout() and keeps this behaviour.
 */
package com.brasanex.sandbox.sand;

import android.os.Bundle;
import android.view.View;

import com.cc.common.ui.BaseActivity;
import com.brasanex.sandbox.R;

public class Help extends BaseActivity {

	public void click(View v) {
		finish();
	}

	public void onBackPressed() {
		finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
	}

	protected int layout() {
		return R.layout.help;
	}
}
