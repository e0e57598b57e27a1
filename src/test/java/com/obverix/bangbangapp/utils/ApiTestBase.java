package com.obverix.bangbangapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obverix.bangbangapp.R;
import com.obverix.bangbangapp.stub.ServerStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** Points the app at the server stand-in and signs users up through the app's own calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ApiTestBase {
	private static int phones;
	protected ServerStandIn server;
	protected Activity activity;

	@Before
	public void pointAtStandIn() throws Exception {
		server = ServerStandIn.shared();
		activity = Robolectric.buildActivity(Activity.class).create().get();
	}

	public static String newPhone() {
		return String.format("139%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
	}

	/** Registers a phone through ApiClient, logs it in and keeps the login as LoginActivity does. */
	protected String clientUser(String password) {
		String phone = newPhone();
		assertEquals("0", ResponseParser.parseCode(ApiClient.sendValidCode(phone, "1")));
		assertEquals("0", ResponseParser.parseCode(ApiClient.register(phone, password, server.smsCode(phone), "1")));
		Map login = ResponseParser.parseLoginResult(ApiClient.login(phone, password));
		assertEquals("0", login.get("Code"));
		LoginPrefs.saveLoginSession(activity, (String) login.get("UserToken"), (String) login.get("UserId"), phone);
		return phone;
	}

	/** Hands the ApiClient login to ServerApi's settings (one login serves both servers). */
	protected void shareLoginWithServerApi() {
		AppPrefs.putAppInfo(activity, "userId", LoginPrefs.getPreference(activity, "UserId"));
		AppPrefs.putAppInfo(activity, "loginToken", LoginPrefs.getLoginToken(activity));
		AppPrefs.putAppInfo(activity, "filePath", server.base + "/files");
	}

	/** Runs the main looper until the condition holds (AsyncTasks and the pay thread are real threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Waits until the AsyncTasks started so far have done their background work (they run one at a time); their results still wait on the main looper. */
	public static void waitForBackgroundWork() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The dialog showing last, or null when none shows. */
	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The showing dialog's message: DialogHelper's confirm or alert. */
	public static String dialogText() {
		Dialog dialog = dialog();
		if (dialog == null) {
			return null;
		}
		View msg = dialog.findViewById(R.id.tv_1btn_dialog_msg);
		return ((TextView) (msg != null ? msg : dialog.findViewById(R.id.tv_dialog_msg))).getText().toString();
	}

	/** Presses the showing dialog's confirming button. */
	public static void confirmDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View button = dialog.findViewById(R.id.btn_1btn_dialog_comfirm);
		(button != null ? button : dialog.findViewById(R.id.btn_dialog_confirm)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What a list or page does when the user pulls it and lets go (its touch handling, without the touches). */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void pullAndRelease(PullToRefreshBase view) {
		view.setRefreshing(false);
		((PullToRefreshBase.OnRefreshListener) ReflectionHelpers.getField(view, "mOnRefreshListener")).onRefresh(view);
	}

	public static ListAdapter rows(PullToRefreshListView list) {
		ListAdapter adapter = list.getRefreshableView().getAdapter();
		return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
	}

	public static int count(PullToRefreshListView list) {
		return rows(list) == null ? 0 : rows(list).getCount();
	}

	/** The list scrolled to its last row and stopped. */
	public static void scrollToEnd(PullToRefreshListView list) {
		ListView rows = list.getRefreshableView();
		int total = rows.getAdapter().getCount();
		list.onScroll(rows, 0, total, total);
		list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/**
	 * Robolectric's WebView as a browser behaves: a loaded page joins the history; a "javascript:" URL
	 * runs in the page shown (kept in scripts) and leaves its address as it is.
	 */
	@Implements(WebView.class)
	public static class BrowserWebView extends ShadowWebView {
		public static final List<String> scripts = new ArrayList<>();

		@Implementation
		protected void loadUrl(String url) {
			if (url.startsWith("javascript:")) {
				scripts.add(url);
				return;
			}
			super.loadUrl(url);
			pushEntryToHistory(url);
		}
	}
}
