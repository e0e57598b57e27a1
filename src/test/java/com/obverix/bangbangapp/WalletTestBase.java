package com.obverix.bangbangapp;

import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.ApiTestBase;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Wallet tests: a signed-up user on the server stand-in, and waiting for the screens' AsyncTasks. */
public abstract class WalletTestBase extends ApiTestBase {
	private static int cards;

	/** The message of the dialog showing last (DialogHelper's one-button alert). */
	static String alertText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.tv_1btn_dialog_msg)).getText().toString();
	}

	static void clickAlert() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_1btn_dialog_comfirm).performClick();
	}

	/** A new 14-digit recharge card on the stand-in. */
	String newCard(double amount) {
		String secret = String.format("8%013d", (System.nanoTime() / 1000 + ++cards) % 10000000000000L);
		server.addCard(secret, amount);
		return secret;
	}

	/** Credits the logged-in user through the app's own recharge call. */
	void recharge(double amount) {
		ApiClient.yuanBaoRecharge(activity, newCard(amount));
	}

	static ListAdapter rows(PullToRefreshListView list) {
		ListAdapter adapter = list.getRefreshableView().getAdapter();
		return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
	}

	static int count(PullToRefreshListView list) {
		return rows(list) == null ? 0 : rows(list).getCount();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** What the list does when the user pulls it down and lets go. */
	static void pull(PullToRefreshListView list) {
		PullToRefreshBase.OnRefreshListener listener = ReflectionHelpers.getField(list, "mOnRefreshListener");
		listener.onRefresh(list);
	}

	/** The list scrolled to its last row and stopped. */
	static void scrollToEnd(PullToRefreshListView list) {
		ListView rows = list.getRefreshableView();
		int total = rows.getAdapter().getCount();
		list.onScroll(rows, 0, total, total);
		list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
