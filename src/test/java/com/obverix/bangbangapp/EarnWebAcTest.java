package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.obverix.bangbangapp.utils.AppPrefs;
import com.obverix.bangbangapp.utils.JsonHelper;
import com.obverix.bangbangapp.utils.ServerApi;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** The activity centre loads the address saved at login and logs the page in with the session. */
public class EarnWebAcTest extends EarnTestBase {

	@Test
	public void activityCentreLoadsSavedAddressAndLogsIn() {
		logIn();
		// the login answer's fields, kept as a login keeps them
		HashMap m = JsonHelper.parseLoginResult(ServerApi.autoLogin(activity, "2.0"));
		AppPrefs.saveAppInfo(activity, (String) m.get("msg"), (String) m.get("code"), (String) m.get("userId"),
				(String) m.get("loginToken"), (String) m.get("filePath"), (String) m.get("activityUrl"), (String) m.get("hasAddress"));
		String url = server.base + "/files/activity.html";
		assertEquals(url, m.get("activityUrl"));

		Intent intent = new Intent(activity, WebAcActivity.class).putExtra("type", "1").putExtra("acId", "7");
		WebAcActivity page = Robolectric.buildActivity(WebAcActivity.class, intent).setup().get();
		WebView web = page.findViewById(R.id.wv_help);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(url, shadow.getLastLoadedUrl());

		shadow.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals("javascript:login('" + m.get("loginToken") + "','" + m.get("userId") + "','1','7')", shadow.getLastLoadedUrl());

		// a link opens in the page (the shadow keeps no history of its own: record the two pages);
		// the browser buttons go back, forward and reload
		shadow.pushEntryToHistory(url);
		String next = server.base + "/files/activity2.html";
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, next);
		assertEquals(next, shadow.getLastLoadedUrl());
		shadow.pushEntryToHistory(next);
		page.findViewById(R.id.ibtn_browser_back).performClick();
		assertEquals(url, web.getUrl());
		page.findViewById(R.id.ibtn_browser_forward).performClick();
		assertEquals(next, web.getUrl());
		assertEquals(1, shadow.getGoBackInvocations());
		page.findViewById(R.id.ibtn_browser_refresh).performClick();
		assertEquals(1, shadow.getReloadInvocations());
		page.findViewById(R.id.ly_title_back).performClick();
		assertTrue(page.isFinishing());
	}
}
