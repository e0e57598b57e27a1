/*
 * Hosts the PayFragment mall page in a bare FragmentActivity and plays the web page's side by
 * calling the WebView's client callbacks. The first test runs, in one sequence: the login script,
 * an Alipay order that fails, a WeChat order with no WeChat installed, the link home, and the back
 * key. Each opened link adds to the history the back key walks. The other tests drive the
 * fragment's load-timeout timer and its WeChat order handling directly through the fields and
 * inner task it exposes.
 */
package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obverix.bangbangapp.utils.LoginPrefs;
import com.tencent.mm.opensdk.modelpay.PayResp;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * BrowserWebView replaces the default WebView shadow for every test in the class.
 */
@Config(shadows = ExchangeTestBase.BrowserWebView.class)
public class ExchangePayFragmentTest extends ExchangeTestBase {
	static final String MALL = "http://exchange.example/";

	/** The user opens a link of the mall page and the page finishes loading. */
	static void open(WebView web, String url) {
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		loaded(web);
	}

	/**
	 * Progress 100 reports a finished load. After it, the fragment runs the login script and hides
	 * the progress bar, as the first test checks.
	 */
	static void loaded(WebView web) {
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		chrome.onProgressChanged(web, 100);
	}

	@Test
	public void mallPageLogsInPaysGoesHomeAndWalksBack() throws Exception {
		loggedInUser();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PayFragment()).commitNow();
		WebView web = (WebView) host.findViewById(R.id.wv_help);
		assertEquals(MALL, web.getUrl());
		// Cleared first so that index 0 is the script run by this load.
		BrowserWebView.scripts.clear();
		loaded(web);
		assertEquals("javascript:login('" + LoginPrefs.getLoginToken(activity) + "')", BrowserWebView.scripts.get(0));
		assertEquals(View.GONE, host.findViewById(R.id.pb_loading).getVisibility());

		// Alipay: the order the page made, signed; the billing stand-in answers unpaid
		String order = "partner=\"2088\"&out_trade_no=\"77\"&subject=\"元宝\"&total_fee=\"9.90\"&sign=\"a+b/c=\"&sign_type=\"RSA\"";
		// URLEncoder escapes the order's quotes, ampersands, plus, slash and equals signs, so the
		// whole order rides as one query part after PayType=2.
		open(web, MALL + "pay/app.php?PayType=2&" + URLEncoder.encode(order, "utf-8"));
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("failure", main.getStringExtra("name"));
		// CLEAR_TASK is set on the home intent. Built from that intent, home opens on page 1.
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertEquals(1, ((ViewPager) home.findViewById(R.id.pg_all)).getCurrentItem());

		open(web, MALL + "pay/app.php?PayType=3&orderId=77");
		assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
		// Without WeChat the page starts nothing and only shows the toast.
		assertNull(nextStarted());

		open(web, MALL + "zuan.php");
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

		// back walks the page history
		View.OnKeyListener back = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
		// The key listener is read out of View's private listener info. The last page opened was
		// zuan.php, so back lands on the WeChat order page opened before it.
		assertTrue(back.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(MALL + "pay/app.php?PayType=3&orderId=77", web.getUrl());
	}

	@Test
	public void pageStillLoadingAtTheTimeoutSaysSo() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PayFragment mall = new PayFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
		shadowOf(mall.webView).getWebViewClient().onPageStarted(mall.webView, MALL, null);
		// Cancelling the fragment's Timer keeps it from firing on its own. The test runs the same
		// task on its own thread, joins it, then idles the main looper to show the toast the task
		// posts.
		mall.timer.cancel();
		// the timer's thread, 30 seconds on
		Thread timer = new Thread(mall.timeoutTask);
		timer.start();
		timer.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("当前网络状况不佳，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSecondWeChatOrderOnThePageIsSentAndAnsweredOnce() throws Exception {
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		PayFragment mall = new PayFragment();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
		// the pay server's answers to two WeChat orders
		mall.new PayOrderTask().handlePayInfo("{\"appid\":\"wx1\",\"prepayid\":\"p1\"}");
		// Two orders reach the payment step, yet the single PayResp posted on the EventBus starts
		// MainActivity once, with name success.
		mall.new PayOrderTask().handlePayInfo("{\"appid\":\"wx1\",\"prepayid\":\"p2\"}");
		EventBus.getDefault().post(new PayResp());
		assertEquals("success", nextStarted().getStringExtra("name"));
		assertNull(nextStarted());
		host.destroy();
	}

	@Test
	public void aNewPageOrLeavingStopsTheLastPagesTimeout() {
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		PayFragment mall = new PayFragment();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
		WebViewClient client = shadowOf(mall.webView).getWebViewClient();
		client.onPageStarted(mall.webView, MALL, null);
		Timer first = mall.timer;
		client.onPageStarted(mall.webView, MALL + "zuan.php", null);
		host.destroy();
		// A cancelled java.util.Timer throws IllegalStateException on schedule. So the replaced
		// page's timer must have been cancelled by the second page start, and the last one by
		// destroy.
		for (Timer timer : new Timer[] { first, mall.timer }) {
			assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
				public void run() {
				}
			}, 0));
		}
	}
}
