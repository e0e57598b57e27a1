package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obverix.bangbangapp.utils.LoginPrefs;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The ad page loads its link, pays through the billing stand-in, knows WeChat is absent, goes home, walks back. */
@Config(shadows = EarnTestBase.BrowserWebView.class)
public class EarnAdPageTest extends EarnTestBase {
	static final String SHOP = "http://shop.example/";

	@Test
	public void adPageLoadsPaysGoesHomeAndWalksBack() throws Exception {
		logIn();
		String link = server.base + "/files/ad1.html";
		Intent intent = new Intent(activity, AdvertisementActivity.class).putExtra("adUrl", link);
		AdvertisementActivity page = Robolectric.buildActivity(AdvertisementActivity.class, intent).setup().get();
		WebView web = page.findViewById(R.id.wv_help);
		assertEquals(link, web.getUrl());

		// a page that starts before the last one finished stops the last one's timeout
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, link, null);
		Timer first = page.timer;
		client.onPageStarted(web, link, null);
		client.onPageFinished(web, link);
		assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));

		// a page of the shop is logged in with the session
		BrowserWebView.scripts.clear();
		open(web, SHOP + "index.php");
		assertEquals("javascript:login('" + LoginPrefs.getLoginToken(activity) + "')", BrowserWebView.scripts.get(0));

		// Alipay: the order the page made, signed; the billing stand-in answers unpaid
		String order = "partner=\"2088\"&out_trade_no=\"1\"&subject=\"元宝\"&total_fee=\"9.90\"&sign=\"a+b/c=\"&sign_type=\"RSA\"";
		open(web, SHOP + "pay/app.php?PayType=2&" + URLEncoder.encode(order, "utf-8"));
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		Intent main = shadowOf(page).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("failure", main.getStringExtra("name"));

		// WeChat pay without WeChat
		open(web, SHOP + "pay/app.php?PayType=3&orderId=1");
		assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());

		open(web, SHOP + "zuan.php");
		assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// back walks the pages back to the ad's link, then closes
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		for (int i = 0; i < 4; i++) {
			assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		}
		assertEquals(link, web.getUrl());
		assertFalse(page.isFinishing());
		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(page.isFinishing());
	}
}
