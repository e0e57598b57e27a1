/*
 * On click, switches MainActivity's pager to index 1, the second page.
 */
package com.obverix.bangbangapp;

import android.view.View;

/**
 * 底部兑礼品 tab：切换到第1页
 */
class FoundTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	FoundTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(1);
	}
}
