package com.obverix.bangbangapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.obverix.bangbangapp.utils.ApiTestBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Earn tab tests: a user signed up on the server stand-in and logged in for both servers. */
public abstract class EarnTestBase extends ApiTestBase {
	protected String phone;

	/** The WebView as a browser behaves: a loaded page joins the history; a "javascript:" URL runs in the page shown. */
	@Implements(WebView.class)
	public static class BrowserWebView extends ShadowWebView {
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

	/** The user follows a link of the page, and the page finishes loading. */
	static void open(WebView web, String url) {
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
	}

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
