package com.obverix.bangbangapp;

import android.content.Intent;
import android.view.View;

/** The title's text button of LowBuyListActivity: opens the help center. */
class LowBuyListHelpListener implements View.OnClickListener {
	final LowBuyListActivity activity;

	LowBuyListHelpListener(LowBuyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, HelpCenterActivity.class));
	}
}
