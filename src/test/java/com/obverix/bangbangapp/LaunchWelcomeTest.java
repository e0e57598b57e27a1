/*
 * Pages the guide to the last of its three pages and taps its image to reach login. It then checks
 * that StartActivity now opens login, so reaching login ended the first run.
 */
package com.obverix.bangbangapp;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchWelcomeTest extends LaunchTestBase {

	@Test
	public void guidePagesThenLoginEndsTheFirstRun() {
		WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.wec_viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2, false);
		// Idling lets the page change settle before the image is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.img_welcome).performClick();
		started(a, LoginActivity.class);
		assertFinishing(a);
		// the first run is over: the launcher opens the login screen, not the guide
		started(Robolectric.buildActivity(StartActivity.class).setup().get(), LoginActivity.class);
	}
}
