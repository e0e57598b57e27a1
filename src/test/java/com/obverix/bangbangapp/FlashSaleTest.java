/*
 * Drives the flash-sale screens in Robolectric against the shared test server. The first test
 * changes the server's stock and cover fields mid-run so that a refresh can be seen picking them
 * up. It opens LowBuyActivity with a promotion id and a commodity id, waits for the loaded fields,
 * and then checks the banner, the detail pictures, the countdown view and its end toasts, a
 * pull-to-refresh, the buy tap and the back button. The second test opens the order-info list and
 * checks its rows and its return button.
 */
package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.obverix.bangbangapp.view.RushBuyCountDownTimerView;
import com.obverix.bangbangapp.view.ads.ViewFlow;

import adapter.ImagePagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FlashSaleTest extends FlashTestBase {

	@Test
	public void flashSaleShowsCountsDownRefreshesAndBuys() throws Exception {
		clientUser("abc123");
		// The stock is set before the screen loads, so the store label reads 库存5 now and 库存4 after
		// the refresh below.
		server.stock = 5;
		Intent intent = new Intent().putExtra("PromotionsId", "1").putExtra("CommodityId", "101");
		final LowBuyActivity screen = Robolectric.buildActivity(LowBuyActivity.class, intent).setup().get();
		final View root = screen.getWindow().getDecorView();
		// The name arrives only after the screen's background request, so waiting on it first
		// means every later read sees loaded data.
		waitFor(() -> text(root, R.id.tv_name).equals("蓝牙耳机"));
		assertEquals("￥9.9", text(root, R.id.tv_price));
		assertEquals("50", text(root, R.id.tv_gold));
		assertEquals("库存5", text(root, R.id.tv_store));
		ViewFlow banner = (ViewFlow) screen.findViewById(R.id.vf_ads);
		assertTrue(banner.getAdapter() instanceof ImagePagerAdapter);
		// A side buffer of 2 goes with a sale that has cover pictures; once the covers are emptied
		// and the page is refreshed, the same banner reports 1.
		assertEquals(2, banner.getSideBuffer());
		// on the host's 320x470 dp screen the figures and the buy button fit the block under the banner
		View buy = screen.findViewById(R.id.iv_qiang);
		// The button's bottom, offset by its parent's top, must not pass the height of the block
		// that holds them, so a layout that grows taller fails here.
		assertTrue(((View) buy.getParent()).getTop() + buy.getBottom() <= screen.findViewById(R.id.ll_baikuang).getHeight());
		// the detail pictures: a tap opens the picture
		ListView details = (ListView) screen.findViewById(R.id.lv_DetailImages);
		assertEquals(1, details.getAdapter().getCount());
		// The row view is built straight from the adapter with no view to reuse. The click on its
		// image starts an activity whose data is the picture's full address under server.base.
		details.getAdapter().getView(0, null, details).findViewById(R.id.iv_Detail).performClick();
		assertEquals(server.base + "/files/sale_d1.png", shadowOf(screen).getNextStartedActivity().getDataString());

		// the server's countdown is past 99 hours: shown as 99:59:59 and running down each second
		RushBuyCountDownTimerView timer = (RushBuyCountDownTimerView) screen.findViewById(R.id.timerView);
		assertEquals(View.VISIBLE, timer.getVisibility());
		assertEquals("9959", text(root, R.id.tv_hour_decade) + text(root, R.id.tv_hour_unit)
				+ text(root, R.id.tv_min_decade) + text(root, R.id.tv_min_unit));
		// The current seconds are read first, so the wait below passes only after the timer has
		// ticked down.
		final int seconds = Integer.parseInt(text(root, R.id.tv_sec_decade) + text(root, R.id.tv_sec_unit));
		waitFor(() -> Integer.parseInt(text(root, R.id.tv_sec_decade) + text(root, R.id.tv_sec_unit)) < seconds);
		// near its end it says so: the view, then the screen's handler
		timer.setTime(0, 0, 1);
		waitFor(() -> toasted("有商品秒杀活动结束"));
		assertTrue(toasted("抢购活动结束"));

		// the sale, refreshed, now without cover pictures
		server.stock = 4;
		// The covers are saved and put back after the refresh because the server object is shared
		// with other tests.
		String covers = server.saleCovers;
		server.saleCovers = "";
		PullToRefreshScrollView page = (PullToRefreshScrollView) screen.findViewById(R.id.psv_layout);
		pullAndRelease(page);
		// The wait also needs the refresh to have ended, so the banner check that follows sees the
		// reloaded data.
		waitFor(() -> text(root, R.id.tv_store).equals("库存4") && !page.isRefreshing());
		server.saleCovers = covers;
		assertEquals(1, banner.getSideBuffer());

		// The buy tap passes the same promotion and commodity ids on to the address chooser.
		screen.findViewById(R.id.iv_qiang).performClick();
		Intent choose = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChooseAddressActivity.class.getName(), choose.getComponent().getClassName());
		assertEquals("1", choose.getStringExtra("PromotionsId"));
		assertEquals("101", choose.getStringExtra("CommodityId"));
		screen.findViewById(R.id.ly_title_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void orderInfoListOpensWithRowsAndReturnCloses() {
		// The list screen opens with no extras and shows 20 rows, each labelled item.
		LowBuyListActivity screen = Robolectric.buildActivity(LowBuyListActivity.class).setup().get();
		assertEquals("订单详情", text(screen.getWindow().getDecorView(), R.id.tv_title_tip));
		ListView list = (ListView) screen.findViewById(R.id.lv_award);
		assertEquals(20, list.getAdapter().getCount());
		assertEquals("item", text(list.getAdapter().getView(0, null, list), R.id.tv_award));
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.iv_return).performClick();
		assertTrue(screen.isFinishing());
	}
}
