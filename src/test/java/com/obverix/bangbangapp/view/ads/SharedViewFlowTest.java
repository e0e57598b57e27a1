package com.obverix.bangbangapp.view.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import adapter.ImagePagerAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The banner turns a page every time span, and its dot follows the page among the real pictures. */
@RunWith(RobolectricTestRunner.class)
public class SharedViewFlowTest {
	@Test
	public void autoTurnMovesPageAndDot() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		ViewFlow flow = new ViewFlow(activity);
		CircleFlowIndicator indicator = new CircleFlowIndicator(activity);
		root.addView(flow, new LinearLayout.LayoutParams(300, 200));
		root.addView(indicator);
		activity.setContentView(root);

		String[] urls = { "\"/a.png\"", "\"/b.png\"", "\"/c.png\"" };
		flow.setAdapter(new ImagePagerAdapter(activity, urls));
		flow.setmSideBuffer(urls.length);
		flow.setFlowIndicator(indicator);
		flow.setTimeSpan(4500);
		flow.setSelection(urls.length * 100);
		flow.startAutoFlow();
		assertEquals(300, flow.getSelectedItemPosition());
		assertEquals(0, indicator.activeDot);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
		assertEquals(301, flow.getSelectedItemPosition());
		assertEquals(1, indicator.activeDot);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
		assertEquals(303, flow.getSelectedItemPosition());
		assertEquals(0, indicator.activeDot);
		assertEquals(3, flow.getChildCount());
	}
}
