package com.obverix.bangbangapp;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.obverix.bangbangapp.utils.ApiTestBase;

import org.robolectric.shadows.ShadowToast;

/** Earn tab tests: a user signed up on the server stand-in and logged in for both servers. */
public abstract class EarnTestBase extends ApiTestBase {
	protected String phone;

	/** The user follows a link of the page, and the page finishes loading. */
	static void open(WebView web, String url) {
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
	}

	protected void logIn() {
		phone = clientUser("pw123456");
		shareLoginWithServerApi();
	}

	/** Waits for a toast with this text. */
	static void waitForToast(final String text) throws Exception {
		waitFor(() -> ShadowToast.showedToast(text));
	}
}
