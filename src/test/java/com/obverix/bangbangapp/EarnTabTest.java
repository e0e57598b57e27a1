package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obverix.bangbangapp.view.MyVScrollView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The earn tab's banner and task list, its pulls, and what a banner or row opens. */
public class EarnTabTest extends EarnTestBase {

	@Test
	public void bannerListPullsAndRowsOpenTheirTasks() throws Exception {
		logIn();
		final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final HomeFragment tab = new HomeFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		final ListView list = host.findViewById(R.id.lv_main);
		waitFor(() -> list.getAdapter() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// the banner: one page and one dot per ad of the stand-in, the first dot lit; it turns every 6 s
		ViewPager banner = host.findViewById(R.id.viewPager);
		LinearLayout dots = host.findViewById(R.id.pointGroup);
		assertEquals(2, banner.getAdapter().getCount());
		assertEquals(2, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(1, banner.getCurrentItem());
		assertTrue(dots.getChildAt(1).isEnabled());
		assertFalse(dots.getChildAt(0).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(0, banner.getCurrentItem());

		// a banner tap opens the ad page with the ad's link
		((View) banner.getAdapter().instantiateItem(banner, 1)).performClick();
		Intent ad = shadowOf(host).getNextStartedActivity();
		assertEquals(AdvertisementActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals(server.base + "/files/ad2.html", ad.getStringExtra("adUrl"));

		// page 1 of the tasks (the stand-in pages by 3)
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("9.90元抢蓝牙耳机", title(list, 0));

		// pull up: page 2, then "no more" and only pull down is left
		MyVScrollView scroll = host.findViewById(R.id.sc_main);
		assertEquals(PullToRefreshBase.Mode.BOTH, scroll.getMode());
		pull(scroll).onPullUpToRefresh(scroll);
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("下载合作应用", title(list, 3));
		pull(scroll).onPullUpToRefresh(scroll);
		waitFor(() -> ShadowToast.showedToast("没有更多了"));
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, scroll.getMode());

		// pull down: the list is told its rows are cleared, then shows page 1 again
		pull(scroll).onPullDownToRefresh(scroll);
		assertEquals(0, list.getCount());
		waitFor(() -> list.getAdapter().getCount() == 3 && scroll.getMode() == PullToRefreshBase.Mode.BOTH);

		// rows open their tasks: a flash sale its sale page, a share task the task page
		row(list, 0).performClick();
		Intent sale = shadowOf(host).getNextStartedActivity();
		assertEquals(LowBuyActivity.class.getName(), sale.getComponent().getClassName());
		assertEquals("1", sale.getStringExtra("PromotionsId"));
		assertEquals("101", sale.getStringExtra("CommodityId"));
		row(list, 1).performClick();
		Intent share = shadowOf(host).getNextStartedActivity();
		assertEquals(ActivityActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("2", share.getStringExtra("TaskType"));
		assertEquals("11", share.getStringExtra("ChildId"));

		// the banner stops turning with its view, and turns again with the next one
		host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
		assertFalse(tab.bannerHandler.hasMessages(0));
		host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
		waitFor(() -> tab.bannerHandler.hasMessages(0) && ((ListView) host.findViewById(R.id.lv_main)).getAdapter() != null);
	}

	@Test
	public void aFailedFirstLoadClosesItsLoadingDialog() throws Exception {
		logIn();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		server.down = true;
		try {
			host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
			tasks.runAll();
			waitFor(() -> ShadowToast.showedToast("系统繁忙,请稍后重试"));
		} finally {
			server.down = false;
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// the server back, the tasks are asked for all the same, and a pull loads them again
		tasks.runAll();
		ListView list = host.findViewById(R.id.lv_main);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		MyVScrollView scroll = host.findViewById(R.id.sc_main);
		pull(scroll).onPullDownToRefresh(scroll);
		tasks.runAll();
		waitFor(() -> list.getAdapter().getCount() == 3);
	}

	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private static String title(ListView list, int i) {
		return ((TextView) row(list, i).findViewById(R.id.tv_childTitle)).getText().toString();
	}

	/** The tab's pull listener, as the pull gesture calls it. */
	@SuppressWarnings("unchecked")
	private static PullToRefreshBase.OnRefreshListener2<android.widget.ScrollView> pull(MyVScrollView scroll) throws Exception {
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		return (PullToRefreshBase.OnRefreshListener2<android.widget.ScrollView>) f.get(scroll);
	}
}
