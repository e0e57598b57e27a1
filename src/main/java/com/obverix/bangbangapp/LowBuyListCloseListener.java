package com.obverix.bangbangapp;

import android.view.View;

/** The return arrow of LowBuyListActivity: closes the screen. */
class LowBuyListCloseListener implements View.OnClickListener {
	final LowBuyListActivity activity;

	LowBuyListCloseListener(LowBuyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
