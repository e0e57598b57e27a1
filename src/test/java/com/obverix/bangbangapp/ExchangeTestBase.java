package com.obverix.bangbangapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.obverix.bangbangapp.utils.ApiTestBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowDialog;

/** Exchange tests: a signed-up user on the server stand-in; waits for the screens' background work. */
public abstract class ExchangeTestBase extends ApiTestBase {

	/**
	 * Robolectric's WebView as a browser behaves: a loaded page joins the history; a "javascript:" URL
	 * runs in the page shown (kept in scripts) and leaves its address as it is.
	 */
	@Implements(WebView.class)
	public static class PageWebView extends ShadowWebView {
		static final List<String> scripts = new ArrayList<>();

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

	/** Runs the main looper until the condition holds (AsyncTasks and the pay thread are real threads). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** A logged-in user whose session both servers accept; its phone. */
	String loggedInUser() {
		String phone = clientUser("abc123");
		shareLoginWithServerApi();
		return phone;
	}

	static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
