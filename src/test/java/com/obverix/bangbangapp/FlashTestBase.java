package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.ApiTestBase;
import com.obverix.bangbangapp.utils.Models;
import com.obverix.bangbangapp.utils.ResponseParser;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowToast;

/** Flash sale tests: a logged-in user on the server stand-in, waiting for the screens' AsyncTasks. */
public abstract class FlashTestBase extends ApiTestBase {
	/** Waits for the AsyncTasks started so far (they run one after another), then for their results. */
	static void drainTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets AppUtil.isRapidClick's 800 ms pass, so the next tap counts. */
	static void settle() throws InterruptedException {
		Thread.sleep(850);
	}

	static boolean toasted(String text) {
		return ShadowToast.showedToast(text);
	}

	/** An unpaid flash-sale order of the logged-in user, made through ApiClient. */
	Models.OrderNotes newOrder(String name, String mobile, String address) {
		String result = ApiClient.flashBuy(activity, "1", "101", name, mobile, address, "0");
		assertEquals(result, "0", ResponseParser.parseCode(result));
		return ResponseParser.parseOrderDetail(result, activity);
	}
}
