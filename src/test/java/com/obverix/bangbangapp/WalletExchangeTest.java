/*
 * Drives the goods-exchange screen end to end against the test server. A funded user makes four
 * exchanges through ServerApi, and the test checks the list's first page, the next page loaded on
 * scrolling, and a pull refresh that brings a fifth order to the top. It also checks the title
 * button that opens the explain screen and what a resume does after the login changes or is taken
 * over elsewhere.
 */
package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.ServerApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WalletExchangeTest extends WalletTestBase {

	@Test
	public void exchangeRecordsShowTheirGoodsPageRefreshAndExplain() throws Exception {
		clientUser("abc123");
		// ServerApi reads its own settings, so the ApiClient login is copied there before
		// executeExchange can act for this user.
		shareLoginWithServerApi();
		recharge(1000);
		for (String goods : new String[] { "201", "203", "206", "207" }) {
			ServerApi.executeExchange(activity, goods);
		}
		ActivityController<GoodsExchangeActivity> controller = Robolectric.buildActivity(GoodsExchangeActivity.class).setup();
		GoodsExchangeActivity screen = controller.get();
		final PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.lv_goods_exchange_order);
		// Four orders but three rows: the first page holds three, and the fourth comes only with
		// the next page.
		waitFor(() -> count(list) == 3);
		ListView parent = list.getRefreshableView();
		View order = rows(list).getView(0, null, parent);
		assertEquals("合计：80元宝", text(order, R.id.tv_amount));
		ViewGroup goods = (ViewGroup) order.findViewById(R.id.ll_exchange);
		assertEquals(1, goods.getChildCount());
		assertEquals("雨伞", text(goods.getChildAt(0), R.id.tv_goods_name));
		assertEquals("80元宝", text(goods.getChildAt(0), R.id.tv_goods_money));
		assertEquals("x1", text(goods.getChildAt(0), R.id.tv_goodsNum));

		// Scrolling to the last row and stopping loads the next page, which adds the fourth order
		// as row 3.
		scrollToEnd(list);
		waitFor(() -> count(list) == 4);
		assertEquals("合计：100元宝", text(rows(list).getView(3, null, parent), R.id.tv_amount));

		ServerApi.executeExchange(activity, "202");
		pullAndRelease(list);
		// The refresh reloads from the first page, so the count drops back to three and the newest
		// order's total of 150 heads it.
		waitFor(() -> count(list) == 3 && "合计：150元宝".equals(text(rows(list).getView(0, null, parent), R.id.tv_amount)));

		screen.findViewById(R.id.tv_title_text_fun).performClick();
		Intent help = shadowOf(screen).getNextStartedActivity();
		assertEquals(ExplainActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("DESCRIPTION", help.getAction());

		// back on the screen as an account with no orders: the old orders go
		String other = clientUser("abc123");
		controller.pause().resume();
		waitFor(() -> count(list) == 0);
		// and once that login is taken over elsewhere: the alert, then the login screen
		ApiClient.login(other, "abc123");
		controller.pause().resume();
		// The alert appears only once the resumed screen's request has come back, hence the
		// polling.
		waitFor(() -> "异地登录".equals(dialogText()));
		confirmDialog();
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
