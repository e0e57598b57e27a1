/*
 * Tests the pay screen and the order list with orders made on the test server. The pay helper
 * checks a payment radio button, or none for 0, and taps pay. payPaid makes Alipay answer paid for
 * one payment and waits for the success dialog. The order-list test pays three orders and leaves a
 * fourth unpaid. It then checks paging, refresh, continuing the unpaid order, and the switch to a
 * new account.
 */
package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obverix.bangbangapp.utils.Models;
import com.obverix.bangbangapp.view.XListViewFooter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class FlashPayTest extends FlashTestBase {

	static BuyActivity buyScreen(Models.OrderNotes order) {
		return Robolectric.buildActivity(BuyActivity.class, new Intent().putExtra("orderNotes", order)).setup().get();
	}

	/**
	 * payType is a radio button id, or 0 to leave the choice empty.
	 */
	static void pay(BuyActivity screen, int payType) throws InterruptedException {
		if (payType != 0) {
			((RadioButton) screen.findViewById(payType)).setChecked(true);
		}
		settle();
		screen.findViewById(R.id.btPay).performClick();
	}

	@Test
	public void buyShowsOrderAndPaysWithAlipayOnly() throws Exception {
		clientUser("abc123");
		server.stock = 5;
		Models.OrderNotes order = newOrder("周八", "13800000006", "杭州市5号");
		final BuyActivity screen = buyScreen(order);
		View root = screen.getWindow().getDecorView();
		assertEquals(order.orderId, text(root, R.id.tv_orderNo));
		assertEquals("蓝牙耳机", text(root, R.id.tv_name));
		assertEquals("9.9", text(root, R.id.tv_totalPrice));
		assertEquals("收货人：周八", text(root, R.id.tv_consignee));
		assertEquals("收货地址：杭州市5号", text(root, R.id.tv_address));

		// Tried in this order on one screen: no choice, then WeChat without WeChat installed, then
		// Alipay answering unpaid, after which the pay button is enabled again.
		pay(screen, 0);
		assertTrue(toasted("请选择支付方式"));
		pay(screen, R.id.rgb_wxzf);
		assertTrue(toasted("您没有安装微信"));
		pay(screen, R.id.rgb_zfb);
		waitFor(() -> toasted("支付失败"));
		assertTrue(screen.findViewById(R.id.btPay).isEnabled());
		assertNull(dialogText()); // no "请稍等..." left over the screen
		// Alipay still confirming: the screen says so, and the order stays unpaid
		Handler alipay = ReflectionHelpers.getField(screen, "payHandler");
		alipay.obtainMessage(1, "resultStatus={8000};memo={处理中;请稍候};result={}").sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(toasted("支付结果确认中"));

		payPaid(screen);
		confirmDialog();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(OrderNotesActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());
		// the server has the order paid: a new one can be made
		newOrder("周八", "13800000006", "杭州市6号");
	}

	/** Pays with Alipay answering paid, and waits for the screen to report it to the server. */
	static void payPaid(BuyActivity screen) throws Exception {
		// The finally puts Alipay back to answering unpaid even if the wait fails, so later
		// payments are not paid.
		PayTask.answerPaidForTests(true);
		try {
			pay(screen, R.id.rgb_zfb);
			waitFor(() -> "支付成功".equals(dialogText()));
		} finally {
			PayTask.answerPaidForTests(false);
		}
		drainTasks();
	}

	static PullToRefreshListView orderList(OrderNotesActivity screen) {
		return (PullToRefreshListView) screen.findViewById(R.id.lv_order_notes);
	}

	@Test
	public void ordersListPagesRefreshesAndContinuesUnpaidOrder() throws Exception {
		clientUser("abc123");
		server.stock = 10;
		// Stock 10 covers the four orders made here.
		for (int i = 1; i <= 3; i++) {
			payPaid(buyScreen(newOrder("吴九", "13800000007", "南京市" + i + "号")));
		}
		Models.OrderNotes unpaid = newOrder("吴九", "13800000007", "南京市4号");
		ActivityController<OrderNotesActivity> controller = Robolectric.buildActivity(OrderNotesActivity.class).setup();
		final OrderNotesActivity screen = controller.get();
		final PullToRefreshListView list = orderList(screen);
		ListView inner = list.getRefreshableView();
		// The first page holds three rows of the four orders. Rows run newest first, so the unpaid
		// order is row 0 and the first order, 南京市1号, comes on the next page.
		waitFor(() -> count(list) == 3);
		drainTasks(); // onCreate and onResume each load page 1
		assertEquals("待付款···", text(rows(list).getView(0, null, inner), R.id.tv_order_state));
		assertEquals("已付款", text(rows(list).getView(1, null, inner), R.id.tv_order_state));

		// the last row in sight: the footer shows loading while the next page comes
		XListViewFooter footer = ReflectionHelpers.getField(screen, "footerView");
		// Scrolling to the end asks for the next page. The footer's progress bar shows while it
		// loads, and once the fourth row is in, the footer's content is hidden.
		scrollToEnd(list);
		assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
		waitFor(() -> count(list) == 4);
		assertEquals("南京市1号", ((Models.OrderNotes) rows(list).getItem(3)).receiverAddress);
		assertEquals(View.GONE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());

		pullAndRelease(list);
		// Pulling down reloads the first page, back to three rows.
		waitFor(() -> count(list) == 3 && !list.isRefreshing());

		// the unpaid order's row, drawn in a paid order's row, takes the tap
		View row = rows(list).getView(0, rows(list).getView(1, null, inner), inner).findViewById(R.id.ll_noteInfo);
		assertTrue(row.isEnabled());
		row.performClick();
		assertEquals("是否继续付款", dialogText());
		confirmDialog();
		Intent buy = shadowOf(screen).getNextStartedActivity();
		assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(unpaid.orderId, ((Models.OrderNotes) buy.getSerializableExtra("orderNotes")).orderId);

		// Signs up a new account. On resume the screen reloads for it and clears the old rows.
		clientUser("abc123");
		// back on the screen as the new account: the old orders go
		controller.pause().resume();
		waitFor(() -> count(list) == 0);
		final OrderNotesActivity empty = Robolectric.buildActivity(OrderNotesActivity.class).setup().get();
		// A fresh list with no orders turns pulling off and shows the blank-order background.
		waitFor(() -> orderList(empty).getMode() == PullToRefreshBase.Mode.DISABLED);
		assertEquals(R.drawable.bg_blank_order, shadowOf(orderList(empty).getBackground()).getCreatedFromResId());
	}
}
