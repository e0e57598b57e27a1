package com.obverix.bangbangapp;

import android.view.View;

/** The title's back area of LowBuyActivity: closes the screen. */
class LowBuyCloseListener implements View.OnClickListener {
	final LowBuyActivity activity;

	LowBuyCloseListener(LowBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
