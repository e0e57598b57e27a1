/*
 * Shows three guide layouts in a ViewPager through WelcomePagerAdapter and opens on the first one.
 * The layouts are inflated into a list whose order becomes the page order.
 */
package com.obverix.bangbangapp;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import adapter.WelcomePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面的Activity，用ViewPager展示引导页
 */
public class WelcomeActivity extends BaseActivity {
	private ViewPager viewPager;
	private WelcomePagerAdapter pagerAdapter;
	/**
	 * Raw List of the inflated page views, passed to the adapter in the order they were added.
	 */
	private List pageViews;
	private int[] launcherIcons = new int[] { // 应用图标
	R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		initViews();
		// Runs after initViews so the adapter is already attached when the first page is selected.
		viewPager.setCurrentItem(0);
	}

	/**
	 * 初始化ViewPager及其数据
	 */
	private void initViews() {
		// Layouts are inflated with a null parent because the pager, not this code, places them in
		// its hierarchy.
		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList();
		pageViews.add(inflater.inflate(R.layout.welcome_one, null));
		pageViews.add(inflater.inflate(R.layout.welcome_two, null));
		pageViews.add(inflater.inflate(R.layout.welcome_three, null));
		pagerAdapter = new WelcomePagerAdapter(this, pageViews);
		viewPager = (ViewPager) findViewById(R.id.wec_viewPager);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


}
