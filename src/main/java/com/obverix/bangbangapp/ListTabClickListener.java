/*
 * Moves MainActivity's view pager to page 0 when its tab is tapped.
 */
package com.obverix.bangbangapp;

import android.view.View;

/**
 * 底部赚积分 tab：切换到第0页
 */
class ListTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	ListTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(0);
	}
}
