/*
 * Moves MainActivity's view pager to page 2 when its tab is tapped.
 */
package com.obverix.bangbangapp;

import android.view.View;

/**
 * 底部我的 tab：切换到第2页
 */
class UserTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	UserTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(2);
	}
}
