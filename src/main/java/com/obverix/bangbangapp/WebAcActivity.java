/*
 * Loads the stored activity URL in a WebView and logs the user in on matching pages. The login
 * token, user id and URL come from AppPrefs, and type and acId come from the launching intent.
 * When a page reaches 100 percent and shares the activity URL's scheme, host and port,
 * ProgressChromeClient calls the page's login function with those four values. The title-bar back
 * closes the screen, while the toolbar buttons and the Back key move through the WebView history.
 * readIntentExtras must run before initWebView, which loads activityUrl.
 */
package com.obverix.bangbangapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obverix.bangbangapp.utils.AppPrefs;

/**
 * 活动中心页面，在WebView中加载活动地址并登录
 */
public class WebAcActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "WebAcActivity";
	private WebView webView;
	private TextView titleView;
	private LinearLayout backLayout;
	/**
	 * Filled from AppPrefs by readIntentExtras, not from the intent.
	 */
	private String loginToken, userId;
	/**
	 * Taken from intent extras and may be null. String concatenation then passes the text null
	 * into the login call.
	 */
	private String type,acId;

	private ImageButton backButton, forwardButton, refreshButton;
	ProgressBar progressBar;
	private String activityUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_center);

		readIntentExtras();
		initViews();
		initTitle();
		bindClickListeners();
		initWebView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Passing true also clears the disk cache, so the pages are fetched again the next time
		// the screen opens.
		webView.clearCache(true);
		super.onDestroy();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title_tip);
		backLayout = (LinearLayout) findViewById(R.id.ly_title_back);

		backButton = (ImageButton) findViewById(R.id.ibtn_browser_back);
		forwardButton = (ImageButton) findViewById(R.id.ibtn_browser_forward);
		refreshButton = (ImageButton) findViewById(R.id.ibtn_browser_refresh);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		webView = (WebView) findViewById(R.id.wv_help);
	}

	private void initTitle() {
		titleView.setText("活动中心");
		// A maximum of 100 matches the 0 to 100 range that onProgressChanged reports.
		progressBar.setMax(100);
	}

	private void bindClickListeners() {
		backLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		loginToken = AppPrefs.getAppInfo(this, "loginToken");
		userId = AppPrefs.getAppInfo(this, "userId");
		activityUrl = AppPrefs.getAppInfo(this, "activityUrl");
		type = intent.getStringExtra("type");
		acId = intent.getStringExtra("acId");
	}

	private void initWebView() {
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);
		// If no activityUrl is stored, isActivityPage returns false for every page, so the login
		// script is never injected.
		webView.loadUrl(activityUrl);
		webView.setWebViewClient(new WebAcViewClient(WebAcActivity.this));
		webView.setWebChromeClient(new ProgressChromeClient());
	}

	private class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
				if (isActivityPage(webView.getUrl())) {
					// With token t, user 42, type 2 and acId 7, this loads
					// javascript:login('t','42','2','7').
					webView.loadUrl("javascript:login('" + loginToken + "','" +userId+ "','" +type+ "','" +acId+ "')");
					// The token is masked as *** in the log, while the other arguments are logged
					// as they are.
					Log.i(TAG, "javascript:login(***," + userId
							+ "," + type + "," + acId +")");
				}
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * Origin check: returns true only when scheme and port are equal and the host matches ignoring
	 * case; path and query are not compared. A page on the same host with a different path
	 * matches, but the same host over http instead of https does not. Uri.getPort gives -1 when no
	 * port is written, so an explicit default port does not match an omitted one. A null host in
	 * activityUrl always gives false.
	 */
	private boolean isActivityPage(String url) {
		if (url == null || activityUrl == null) {
			return false;
		}
		Uri page = Uri.parse(url);
		Uri base = Uri.parse(activityUrl);
		return base.getHost() != null
				&& base.getHost().equalsIgnoreCase(page.getHost())
				&& TextUtils.equals(base.getScheme(), page.getScheme())
				&& base.getPort() == page.getPort();
	}

	/**
	 * Back and forward show the progress bar only when navigation actually happens, while refresh
	 * always shows it; ProgressChromeClient hides it again at 100.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_title_back:
			finish();
			break;
		case R.id.ibtn_browser_back:
			if (webView.canGoBack()) {
				webView.goBack();
				progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ibtn_browser_forward:
			if (webView.canGoForward()) {
				webView.goForward();
				progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ibtn_browser_refresh:
			webView.reload();
			progressBar.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with history goes back and consumes the key. Without history it finishes the
		// activity and still passes the event to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
