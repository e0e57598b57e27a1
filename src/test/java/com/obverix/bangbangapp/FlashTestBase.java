package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.ApiTestBase;
import com.obverix.bangbangapp.utils.Models;
import com.obverix.bangbangapp.utils.ResponseParser;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Flash sale tests: a logged-in user on the server stand-in, waiting for the screens' AsyncTasks. */
public abstract class FlashTestBase extends ApiTestBase {
	/** Waits for the AsyncTasks started so far (they run one after another), then for their results. */
	static void drainTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What a list or page does when the user pulls it and lets go (its touch handling, without the touches). */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	static void pullAndRelease(PullToRefreshBase view) {
		view.setRefreshing(false);
		((PullToRefreshBase.OnRefreshListener) ReflectionHelpers.getField(view, "mOnRefreshListener")).onRefresh(view);
	}

	/** Lets AppUtil.isRapidClick's 800 ms pass, so the next tap counts. */
	static void settle() throws InterruptedException {
		Thread.sleep(850);
	}

	static boolean toasted(String text) {
		return ShadowToast.showedToast(text);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The showing dialog's message: DialogHelper's confirm or alert. */
	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		View msg = dialog.findViewById(R.id.tv_1btn_dialog_msg);
		return ((TextView) (msg != null ? msg : dialog.findViewById(R.id.tv_dialog_msg))).getText().toString();
	}

	/** Presses the showing dialog's confirming button. */
	static void confirmDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View button = dialog.findViewById(R.id.btn_1btn_dialog_comfirm);
		(button != null ? button : dialog.findViewById(R.id.btn_dialog_confirm)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** An unpaid flash-sale order of the logged-in user, made through ApiClient. */
	Models.OrderNotes newOrder(String name, String mobile, String address) {
		String result = ApiClient.flashBuy(activity, "1", "101", name, mobile, address, "0");
		assertEquals(result, "0", ResponseParser.parseCode(result));
		return ResponseParser.parseOrderDetail(result, activity);
	}
}
