package com.brasanex.sandbox.sand;

import com.brasanex.sandbox.R;

/** The first-run screen: Help's behaviour with its own text. */
public class Welcome extends Help {

	@Override
	protected int layout() {
		return R.layout.welcome;
	}
}
