/*
 * Developer screen whose buttons close it with a numeric result code. Each popup button maps to
 * its own code, and any other view gives 555 for popup_fuzz or 0 otherwise.
 */
package com.brasanex.sandbox.sand;

import android.os.Bundle;
import android.view.View;

import com.cc.common.ui.BaseActivity;
import com.brasanex.sandbox.R;

public class Dev extends BaseActivity {
	
	public void click(View v) {
		int action = 0;
		if (v.getId() == R.id.popup_reduce) {
			action = 4243;
		} else if (v.getId() == R.id.popup_revoke) {
			action = 456;
		} else if (v.getId() == R.id.popup_unset) {
			action = 404;
		} else {
			if (v.getId() == R.id.popup_fuzz) {
				action = 555;
			}
			finish();
		}
		setResult(action);
		finish();
	}
	
	/**
	 * Back sets no result, so the caller receives the platform default, RESULT_CANCELED.
	 */
	public void onBackPressed() {
		finish();
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dev);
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
