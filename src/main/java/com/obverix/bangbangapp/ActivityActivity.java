/*
 * Shows a task page in a WebView, choosing the flow from the "TaskType" and "ChildId" intent
 * extras. For type "3", TaskInfoTask fetches the download detail in the background, stores the
 * package name and download URL, and loads the task page with a JavaScript bridge attached. For
 * type "2", ShareInfoTask fetches the share detail and loads its page under the task subject. When
 * page script calls the bridge, it reads the fields TaskInfoTask filled, so it only has them after
 * that task has finished. The back key and title back button move through the WebView history or
 * close the screen, and share SSO results are forwarded to the share service.
 */
package com.obverix.bangbangapp;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obverix.bangbangapp.service.DownLoadService;
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.ResponseParser;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import com.obverix.bangbangapp.utils.Models.ShareInfo;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;

public class ActivityActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 当前网页加载进度
	 */
	ProgressBar progressBar;
	WebView webView;
	private ImageButton shareButton;
	private LinearLayout controlLayout;
	private TextView titleText;
	private LinearLayout backLayout;

	/**
	 * Holds the "ChildId" extra as text. It is sent with every detail and completion request and
	 * passed to the download service as "shareId".
	 */
	String childId;
	private String taskType;
	private String tUrl;

	private int randomTime = 0;
	private String channel;
	/**
	 * Filled only by TaskInfoTask; JsBridge reads downloadUrl and packageName when the page calls
	 * it.
	 */
	private String downloadUrl;
	private String message;
	private String packageName;
	private String lowBuyKey;
	ShareInfo shareInfo;

	/**
	 * A single share service instance: initShare configures it, and onActivityResult asks it for
	 * SSO handlers.
	 */
	UMSocialService shareService = com.umeng.socialize.controller.UMServiceFactory
			.getUMSocialService("com.umeng.share");

	SocializeListeners.SnsPostListener shareListener = new ShareListener(this);

	/**
	 * initViews must run first because initData and initListeners use the views it looks up.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		initData();
		initShare();
		initListeners();
	}

	private void initViews() {
		this.setContentView(R.layout.activity_help_center);
		titleText = (TextView) findViewById(R.id.tv_title_tip);
		backLayout = (LinearLayout) findViewById(R.id.ly_title_back);
		controlLayout = (LinearLayout) findViewById(R.id.ll_control);
		shareButton = (ImageButton) findViewById(R.id.ib_zhuangfa);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);

		webView = (WebView) findViewById(R.id.wv_help);
	}

	private void initData() {
		controlLayout.setVisibility(View.GONE);

		progressBar.setMax(100);

		Intent intent = getIntent();
		// Appending "" turns a missing extra into the text "null", so the equals checks below
		// never meet null, and an absent type matches neither branch, leaving the page empty.
		taskType = intent.getStringExtra("TaskType") + "";
		childId = intent.getStringExtra("ChildId") + "";

		shareButton.setVisibility(View.VISIBLE);
		shareButton.setBackgroundResource(R.drawable.zhuanfa);
		webView.setOnKeyListener(new ActivityBackKeyListener(this));
		shareButton.setOnClickListener(new ActivityShareListener(this));

		// Type "3" hides the share button and loads the download task. Type "2" keeps the button
		// and loads the share task.
		if (taskType.equals("3")) {
			titleText.setText("");
			shareButton.setVisibility(View.GONE);
			new TaskInfoTask().execute();
		} else if (taskType.equals("2")) {
			new ShareInfoTask().execute();
		}
	}

	private void initListeners() {
		backLayout.setOnClickListener(this);
	}

	/**
	 * Only backLayout is registered as a click target in this class. The browser back, forward and
	 * refresh cases show the progress bar again, since each starts a new load.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_title_back: // 返回
			this.finish();
			break;

		case R.id.ibtn_browser_back: // 返回 <--
			// 判断 webView 的栈中是否能返回，类似 手机的 上一页
			if (webView.canGoBack()) {
				webView.goBack();// 就返回
				progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ibtn_browser_forward: // 前往 -->
			// 判断 webView 的栈中是否能 前往
			if (webView.canGoForward()) {
				webView.goForward();// 就 前往
				progressBar.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.ibtn_browser_refresh: // 刷新
			webView.reload();
			progressBar.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * 进度条
	 */
	private class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
			// The bar hides at 100 and reappears when navigation clicks start another load.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);

				Log.i("geturl", webView.getUrl() + "");

			}
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击page 中的页面实现 返回上一页功能
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webView.canGoBack()) {
				webView.goBack();// 就返回上一个页面
				return true;
			} else {
				this.finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Both handlers use the same credentials; the second is flagged for timeline sharing, so the
	 * two register separate share targets. closeToast turns off the share SDK's own toasts.
	 */
	private void initShare() {
		UMWXHandler wxHandler = new UMWXHandler(ActivityActivity.this,
				"YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		wxHandler.register();
		wxHandler.setAutoRefresh(false);

		UMWXHandler wxCircleHandler = new UMWXHandler(
				ActivityActivity.this, "YOUR_WECHAT_APP_ID",
				"YOUR_WECHAT_APP_SECRET");
		wxCircleHandler.setTimelineShare(true);
		wxCircleHandler.register();
		wxCircleHandler.setAutoRefresh(false);
		shareService.getConfig().closeToast();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = shareService.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * ACTION_CALL dials without user confirmation and needs the phone call permission at run time.
	 */
	void callPhone(String phoneNumber) {
		Toast.makeText(ActivityActivity.this, "尝试拨打电话", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel://" + phoneNumber));
		startActivity(intent);
	}

	/**
	 * Registered as "myObj" in TaskInfoTask. Methods marked with JavascriptInterface run on a
	 * WebView thread, not the UI thread.
	 */
	class JsBridge {

		@JavascriptInterface
		public void fun1FromAndroid(String arg) {
			Log.i("aaaa", "fun1");
			// 生成1~10000的随机数
			randomTime = (int) ((Math.random() * 10000 + 1));
			Intent i = new Intent(ActivityActivity.this,
					DownLoadService.class);
			// An installed package only shows a toast. Otherwise the service gets the package,
			// URL, random time and child id, all as strings.
			if (AppUtil.isAppInstalled(ActivityActivity.this, packageName.trim()
					+ "")) {
				Toast.makeText(ActivityActivity.this,
						"您已经安装了该应用",
						Toast.LENGTH_SHORT).show();
				Log.i("ActivityActivity", "true");
			} else {
				i.putExtra("packagename", packageName + "");
				i.putExtra("url", downloadUrl + "");
				i.putExtra("time", randomTime + "");
				i.putExtra("shareId", childId + "");
				startService(i);
			}
		}

	}

	// 加载下载任务详情
	class TaskInfoTask extends AsyncTask<View, View, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(View... arg0) {
			// Runs off the UI thread and returns the raw response text; every view change waits
			// for onPostExecute.
			String result = ApiClient.getDownloadDetail(
					ActivityActivity.this, childId);
			Log.i("ActivityActivity", "ActivityActivity" + result);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null && !result.equals("")) {
				String code = ResponseParser.parseCode(result);
				// Code "0" is treated as success; any other code shows the server message instead.
				if (code.equals("0")) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap = ResponseParser.parseDownloadInfo(
							result, ActivityActivity.this);
					if (hashMap != null && !hashMap.equals("")) {
						// Reads the map keys "packagename", "TUrl" and "downurl". The package name
						// and download URL are trimmed because the bridge later uses them for the
						// install check and the download.
						packageName = hashMap.get("packagename").trim();
						tUrl = hashMap.get("TUrl");
						downloadUrl = hashMap.get("downurl").trim();
						message = ResponseParser.parseMsg(result);
						Toast.makeText(ActivityActivity.this, message, Toast.LENGTH_SHORT)
								.show();
						WebSettings webSettings = webView.getSettings();
						webSettings.setDefaultTextEncodingName("UTF-8");
						webSettings.setJavaScriptEnabled(true);
						// The channel string resource is added as an "adid" parameter with "&", so
						// tUrl is expected to carry a query already. For example "…?id=5" with
						// channel "c1" becomes "…?id=5&adid=c1".
						channel = getApplicationContext().getString(R.string.channel).toString().trim()+"";
						Log.i("adid", channel);
						// The bridge is added before loadUrl so that script on the first page can
						// already call myObj.fun1FromAndroid.
						webView.addJavascriptInterface(new JsBridge(), "myObj");
						webView.loadUrl(tUrl + "&adid="+channel);
						webView.setWebViewClient(new ActivityShareWebViewClient(ActivityActivity.this));
						webView.setWebChromeClient(new ProgressChromeClient());
					}
				} else {
					Toast.makeText(ActivityActivity.this, ResponseParser.parseMsg(result) + "", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	// 加载转发任务详情
	class ShareInfoTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			String result = ApiClient.getShareDetail(
					ActivityActivity.this, childId);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i("ShareInfo", "ShareInfo=" + result);
			if (result != null && !result.equals("")) {
				// The empty instance is replaced straight away by the parser's result.
				shareInfo = new ShareInfo();
				shareInfo = ResponseParser.parseShareTask(result,
						ActivityActivity.this);

				if (shareInfo != null && !shareInfo.equals("")) {
					message = ResponseParser.parseMsg(result);
					Toast.makeText(ActivityActivity.this, message + "", Toast.LENGTH_SHORT)
							.show();
					titleText.setText(shareInfo.taskSubject + "");
					WebSettings webSettings = webView.getSettings();
					webSettings.setDefaultTextEncodingName("UTF-8");
					webSettings.setJavaScriptEnabled(true);
					webView.loadUrl(shareInfo.taskUrl);
					// The share flow uses a different WebViewClient from the download flow and
					// adds no JavaScript bridge.
					webView.setWebViewClient(new ActivityTelWebViewClient(ActivityActivity.this));
					webView.setWebChromeClient(new ProgressChromeClient());
				}
			}
		}
	}
	
	// 提交转发完成
	class CompleteShareTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			Log.i("LowBuy", lowBuyKey + "/////" + childId);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Reports completion for the same childId used to fetch the share detail.
			String result = ApiClient.completeShare(
					ActivityActivity.this, childId);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i("ShareInfo", "ShareInfo=" + result);
			if (result != null && !result.equals("")) {
				String code = ResponseParser.parseCode(result);  
				String msg = ResponseParser.parseMsg(result);  
				// Any non-empty code, success or not, shows the server message. The generic busy
				// text appears only when no code is parsed.
				if (code != null && !code.equals("")) {
					Toast.makeText(ActivityActivity.this, msg + "", Toast.LENGTH_SHORT)
							.show();
				}else {
					Toast.makeText(ActivityActivity.this, "系统繁忙", Toast.LENGTH_SHORT)
					.show();
				}
			}
		}
	}

}
