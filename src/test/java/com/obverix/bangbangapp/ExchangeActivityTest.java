/*
 * Drives the goods detail screen against the test server. A card recharge funds the account, the
 * first match for 蓝牙 is opened, and its fields, picture banner and dot indicator are checked.
 * Three exchanges follow. The exchange helper taps the button, confirms, and returns the
 * one-button alert whose title and message carry the server's answer. The steps share the server's
 * balance, so their order matters: the first exchange spends it, the second finds too little, and
 * the third runs after a second login has replaced the session.
 */
package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.JsonHelper;
import com.obverix.bangbangapp.utils.ServerApi;
import com.obverix.bangbangapp.view.ads.CircleFlowIndicator;
import com.obverix.bangbangapp.view.ads.ViewFlow;

import java.time.Duration;

import adapter.ImagePagerAdapter;
import bg.CommodityItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class ExchangeActivityTest extends ExchangeTestBase {

	/**
	 * Reads the current text of a TextView on the screen by its view id.
	 */
	static String shown(ExchangeActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps 兑换 (past the repeated-tap guard), confirms, and waits for the answer's alert. */
	static Dialog exchange(ExchangeActivity screen) throws Exception {
		// Sleeps before every tap, the first included, because the same button is tapped three
		// times within one test.
		Thread.sleep(850);
		screen.findViewById(R.id.tv_exchange).performClick();
		Dialog confirm = dialog();
		assertEquals("确定兑换该商品？", text(confirm, R.id.tv_dialog_msg));
		confirm.findViewById(R.id.btn_dialog_confirm).performClick();
		// Waiting for any dialog would match the confirm dialog itself, so the wait is for the
		// one-button layout's message view.
		waitFor(() -> dialog() != null && dialog().findViewById(R.id.tv_1btn_dialog_msg) != null);
		return dialog();
	}

	@Test
	public void exchangeDebitsTheBalanceOrSaysWhyNot() throws Exception {
		String phone = loggedInUser();
		// The digits come from the clock, so each run adds a card with a different number.
		String card = "9" + System.nanoTime() % 10000000000000L;
		server.addCard(card, 600);
		// The balance after the recharge is 600 and the earphones cost 500. One exchange leaves
		// 100, and a second is refused.
		ApiClient.yuanBaoRecharge(activity, card);
		CommodityItem earphones = (CommodityItem) JsonHelper.parseCommodityList(
				ServerApi.listExchanges(activity, "2", 1, "蓝牙", null), activity).get(0);
		ExchangeActivity screen = Robolectric.buildActivity(ExchangeActivity.class,
				new Intent().putExtra("goodsList", earphones)).setup().get();
		assertEquals("蓝牙耳机", shown(screen, R.id.tv_goods_name));
		assertEquals("500元宝", shown(screen, R.id.tv_goods_money));
		assertEquals("蓝牙耳机，兑换后按说明使用", shown(screen, R.id.tv_goods_intro));
		ViewFlow banner = (ViewFlow) screen.findViewById(R.id.vf_ex_ads);
		assertTrue(banner.getAdapter() instanceof ImagePagerAdapter);
		// its two pictures, shown from the first
		assertEquals(200, banner.getSelectedItemPosition());
		// it turns a page every 4.5 s, its dot following among the two pictures
		CircleFlowIndicator dots = (CircleFlowIndicator) screen.findViewById(R.id.cfi_ex_ads_point);
		// 4600 ms passes the first 4.5 s turn with 100 ms to spare. The next 4500 ms bring the
		// total to 9100, past the second turn at 9000, so the banner reaches position 202 and the
		// dot returns to the first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
		assertEquals(201, banner.getSelectedItemPosition());
		assertEquals(1, (int) ReflectionHelpers.getField(dots, "activeDot"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		assertEquals(0, (int) ReflectionHelpers.getField(dots, "activeDot"));

		Dialog done = exchange(screen);
		assertEquals("兑换成功", text(done, R.id.tv_1btn_dialog_title));
		assertEquals(100.0, server.balance(phone), 0.001);

		Dialog refused = exchange(screen);
		assertEquals("兑换失败", text(refused, R.id.tv_1btn_dialog_title));
		assertEquals("余额不足", text(refused, R.id.tv_1btn_dialog_msg));
		assertEquals(100.0, server.balance(phone), 0.001);

		// a newer login elsewhere makes this session stale
		ApiClient.login(phone, "abc123");
		Dialog stale = exchange(screen);
		assertEquals("异地登录", text(stale, R.id.tv_1btn_dialog_msg));
		stale.findViewById(R.id.btn_1btn_dialog_comfirm).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
