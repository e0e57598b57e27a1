/*
 * Checks the payment-history screen after recharges of 100, 200 and 300 and one exchange. The four
 * signed records are listed three per page, newest first, with spent amounts red with a minus and
 * earned amounts green with a plus. The test then covers paging, a pull refresh after a new
 * recharge, and a reload for another account on resume. Finally, a fresh screen for an empty
 * account must disable pulling and show a blank background.
 */
package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obverix.bangbangapp.utils.ServerApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WalletHistoryTest extends WalletTestBase {

	@Test
	public void historyListsSignedRecordsPagesRefreshesAndShowsBlankWhenEmpty() throws Exception {
		clientUser("abc123");
		shareLoginWithServerApi();
		for (int i = 1; i <= 3; i++) {
			recharge(100 * i);
		}
		// This exchange costs 200, so the newest record is -200.00, ahead of +300, +200 and +100.
		ServerApi.executeExchange(activity, "205");
		ActivityController<PaymentHistoryActivity> controller = Robolectric.buildActivity(PaymentHistoryActivity.class).setup();
		PaymentHistoryActivity screen = controller.get();
		final PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.lv_history_show);
		waitFor(() -> count(list) == 3);
		ListView parent = list.getRefreshableView();
		View spent = rows(list).getView(0, null, parent);
		assertEquals("兑换保温杯", text(spent, R.id.tv_history_name));
		assertEquals("-200.00", text(spent, R.id.tv_amount_state));
		assertEquals(screen.getResources().getColor(R.color.red), ((TextView) spent.findViewById(R.id.tv_amount_state)).getCurrentTextColor());
		// Dates read year-month-day, two spaces, then hours:minutes:seconds.
		assertTrue(text(spent, R.id.tv_history_date).matches("\\d{4}-\\d\\d-\\d\\d  \\d\\d:\\d\\d:\\d\\d"));
		View earned = rows(list).getView(1, null, parent);
		assertEquals("充值卡充值", text(earned, R.id.tv_history_name));
		assertEquals("+300.00", text(earned, R.id.tv_amount_state));
		assertEquals(screen.getResources().getColor(R.color.green), ((TextView) earned.findViewById(R.id.tv_amount_state)).getCurrentTextColor());

		scrollToEnd(list);
		waitFor(() -> count(list) == 4);
		// The next page appends the oldest record, the first recharge of 100.
		assertEquals("+100.00", text(rows(list).getView(3, null, parent), R.id.tv_amount_state));

		recharge(7);
		pullAndRelease(list);
		// After the refresh only the first page is kept, now headed by the 7 just recharged, still
		// shown with two decimals.
		waitFor(() -> count(list) == 3 && "+7.00".equals(text(rows(list).getView(0, null, parent), R.id.tv_amount_state)));

		clientUser("abc123");
		// back on the screen as the new account: the old records go
		controller.pause().resume();
		waitFor(() -> count(list) == 0);
		PaymentHistoryActivity empty = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
		final PullToRefreshListView none = (PullToRefreshListView) empty.findViewById(R.id.lv_history_show);
		// With no records the pull mode becomes DISABLED once the asynchronous load ends, hence
		// the polling.
		waitFor(() -> none.getMode() == PullToRefreshBase.Mode.DISABLED);
		assertEquals(R.drawable.bg_blank_paymnet, shadowOf(none.getBackground()).getCreatedFromResId());
	}
}
