/*
 * Shows the help pages in a WebView with its own back, forward and reload buttons and a progress
 * bar that follows page loading. onCreate finds the views, sets the title, binds clicks and then
 * starts the first load, so every view field is set before a listener can fire.
 * ProgressChromeClient moves the bar and hides it when loading completes, and each button that
 * starts navigation makes the bar visible again. The back key steps back through WebView history
 * before leaving the screen.
 */
package com.obverix.bangbangapp;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class HelpCenterActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "HelpCentreActivity";
	private ImageButton backButton;
	ProgressBar progressBar;
	private WebView webView;
	private ImageButton forwardButton;
	private ImageButton refreshButton;
	private TextView titleTip;
	private LinearLayout backLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_center);
		initViews();
		initTitle();
		bindClicks();
		initWebView();
	}
	
	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy so the WebView is released while the activity is torn down.
		// Passing true also removes the disk cache files.
		webView.clearCache(true);
		webView.destroy();
		super.onDestroy();
	}
	
	private void initViews() {
		titleTip = (TextView) findViewById(R.id.tv_title_tip);
		backLayout = (LinearLayout) findViewById(R.id.ly_title_back);
		backButton = (ImageButton) findViewById(R.id.ibtn_browser_back);
		forwardButton = (ImageButton) findViewById(R.id.ibtn_browser_forward);
		refreshButton = (ImageButton) findViewById(R.id.ibtn_browser_refresh);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		webView = (WebView) findViewById(R.id.wv_help);
	}

	private void initTitle() {
		titleTip.setText("帮助中心");
		// Matches the 0 to 100 range that WebChromeClient reports progress in.
		progressBar.setMax(100);
	}
	
	private void bindClicks() {
		backLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}
	
	private void initWebView() {
		// 设置WebView属性，能够执行Javascript脚本
		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.loadUrl("https://www.help.example/help/index.html");
		// Web视图
		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.setWebChromeClient(new ProgressChromeClient());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_browser_back:
			// Back and forward show the bar only when the WebView has history in that direction,
			// so a button with nowhere to go leaves it hidden.
			if (webView.canGoBack()) {
				// 后退
				webView.goBack();
				progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ibtn_browser_forward:
			if (webView.canGoForward()) {
				// 前进
				webView.goForward();
				progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ibtn_browser_refresh:
			// 刷新
			webView.reload(); 
			progressBar.setVisibility(View.VISIBLE);
			break;
		case R.id.ly_title_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack(); 
				return true;
			} else {
				// With no page history the key finishes the activity and then still falls through
				// to super.onKeyDown.
				finish();
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	private class ProgressChromeClient extends WebChromeClient {
		 @Override  
		  public void onProgressChanged(WebView view, int newProgress) {  
		    progressBar.setProgress(newProgress);  
		    // The bar is hidden only once progress reaches 100. Earlier values just move it.
		    if (newProgress == 100) {  
		    	progressBar.setVisibility(View.GONE);  
		    } 
		     super.onProgressChanged(view, newProgress);  
		  }
	}

}
