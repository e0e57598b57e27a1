package com.obverix.bangbangapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obverix.bangbangapp.utils.ApiTestBase;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowToast;

/** Earn tab tests: a user signed up on the server stand-in and logged in for both servers. */
public abstract class EarnTestBase extends ApiTestBase {
	protected String phone;

	protected void logIn() {
		phone = clientUser("pw123456");
		shareLoginWithServerApi();
	}

	/** Runs the main looper until the condition holds (AsyncTasks run on real threads). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Waits for a toast with this text. */
	static void waitForToast(final String text) throws Exception {
		waitFor(() -> ShadowToast.showedToast(text));
	}
}
