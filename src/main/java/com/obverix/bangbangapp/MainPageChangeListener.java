/*
 * Pager listener for MainActivity: only onPageSelected acts, storing the page index and redrawing
 * the tab icons; the scroll callbacks are empty.
 */
package com.obverix.bangbangapp;

import android.support.v4.view.ViewPager;

/**
 * 主界面翻页监听器：选中的页面决定高亮的tab图标
 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Stored before updateTabIcons runs, so the field already holds the new page.
		activity.selectedTab = position;
		activity.updateTabIcons(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
