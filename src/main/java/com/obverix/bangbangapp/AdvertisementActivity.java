/*
 * Shows a web page whose address comes from the launching intent's "adUrl" extra, and checks each
 * page load that reaches 100 percent to hand payments to native code. When the page is under
 * baseUrl, the saved login token is passed to the page's login() script. A URL matching one of the
 * pay/app.php patterns is copied into payUrl and either sent through AdWxPayTask to the WeChat SDK
 * or rewritten in submitPayForm and given to PayHttpRequest with payHandler. The WeChat result
 * comes back through EventBus in onEventMainThread, and each result code returns to MainActivity
 * on a fresh task.
 */
package com.obverix.bangbangapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.JsonHelper;
import com.obverix.bangbangapp.utils.LoginPrefs;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import de.greenrobot.event.EventBus;
import pay.PayHttpRequest;

public class AdvertisementActivity extends BaseActivity {

	private LinearLayout titleBack;
	ProgressBar progressBar;
	WebView webView;
	private String adUrl;
	private PayHttpRequest payRequest;
	private Handler payHandler;
	private DialogHelper loadingDialog; 
	private String payUrl;
	private final int timeoutMillis = 30*1000;
	private final int requestCode = 9527;
	/**
	 * Prefix tested against the current page URL; the token injection and all three routing
	 * patterns are built from it, so changing it changes every match.
	 */
	static private String baseUrl = "http://shop.example/";
	Handler adHandler = new AdvertisementNetworkHandler(this);
	IWXAPI wxApi;
	Timer timer;
	TimerTask timerTask;
	
	public AdvertisementActivity() {
		// payHandler is built in the constructor so it exists before submitPayForm passes it to
		// PayHttpRequest.
		payHandler = new AdvertisementPaymentHandler(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_center);
		wxApi = WXAPIFactory.createWXAPI(this, null);
		bindViews();
		initWebView();
	}
	
	public void bindViews() {
		titleBack = (LinearLayout)findViewById(R.id.ly_title_back);
		progressBar = (ProgressBar)findViewById(R.id.pb_loading);
		webView = (WebView) findViewById(R.id.wv_help);
	}

	private void initWebView() {
		loadingDialog = new DialogHelper();
		// No default is supplied when the extra is missing; the value is loaded exactly as
		// received.
		adUrl = getIntent().getStringExtra("adUrl");//get from last activity
		titleBack.setOnClickListener(new AdvertisementCloseListener(this));
		// 设置WebView属性，能够执行Javascript脚本
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true); // 设置是否支持多点触摸缩放，默认为false
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		//注册接口H5调用
		webView.addJavascriptInterface(new AdJsBridge(), "myObj");

		// 打开页面
		webView.loadUrl(adUrl);
		
		// loadUrl only starts the load; its callbacks arrive on the main thread after initWebView
		// returns, so the clients set here still receive them.
		webView.setOnKeyListener(new AdvertisementBackKeyListener(this));
		webView.setWebViewClient(new AdvertisementWebViewClient(this));
		webView.setWebChromeClient(new AdChromeClient());

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history; with no history it finishes the activity and still
		// passes the key on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Updates the progress bar and, each time a load reaches 100, routes on the current URL.
	 */
	private class AdChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
			if (newProgress == 100 && newProgress==100) {
				Log.i("Url","url="+webView.getUrl());
				progressBar.setVisibility(View.GONE);
				String currentUrl = webView.getUrl();
				// A null URL ends the check before any prefix or contains test runs.
				if (currentUrl == null) {
					return;
				}
				if (currentUrl != null && currentUrl.startsWith(baseUrl)) {
					// The saved login token is passed to the page's login() function as a
					// single-quoted string argument.
					String cookie = LoginPrefs.getLoginToken(AdvertisementActivity.this);
					webView.loadUrl("javascript:login('"+cookie+"')");
				}
				Log.i("Url_Data",webView.getUrl());
				// The three tests are checked in order and only the first match runs. PayType=3
				// takes the WeChat route, PayType=2 goes to submitPayForm, and zuan.php returns to
				// MainActivity. Because contains is used, the pattern may appear anywhere in the
				// URL.
				if(webView.getUrl().contains(baseUrl+"pay/app.php?PayType=3")) {
					payUrl = webView.getUrl();
					loadingDialog.showLoading(AdvertisementActivity.this, "请稍等...", 0);
					requestWechatPay();
				} else if(webView.getUrl().contains(baseUrl+"pay/app.php?PayType=2")) {
					payUrl = webView.getUrl();
					loadingDialog.showLoading(AdvertisementActivity.this, "请稍等...", 0);
					submitPayForm();
				} else if(webView.getUrl().contains(baseUrl+"zuan.php")) {
					payUrl = webView.getUrl();
					Intent intentStart = new Intent(AdvertisementActivity.this,MainActivity.class);
					// NEW_TASK together with CLEAR_TASK starts MainActivity in a new task and
					// removes the existing one, including this activity.
					intentStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intentStart);
				}
				
			} 
		}
	}
	
	/**
	 * Handles the BaseResp posted on EventBus after a WeChat payment. Codes 0, -1 and -2 show the
	 * success, failure and cancel toasts. Every code, including unlisted ones, restarts
	 * MainActivity as a cleared task.
	 */
	public void onEventMainThread(BaseResp resp) {
		
		switch (resp.errCode) {
		case 0:
			Toast.makeText(AdvertisementActivity.this, "支付成功", 500).show();
			Intent intentStart = new Intent(AdvertisementActivity.this,MainActivity.class);
			intentStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intentStart);
			break;
			
        case -1:
        	Toast.makeText(AdvertisementActivity.this, "支付失败", 500).show();
        	Intent intentStart1 = new Intent(AdvertisementActivity.this,MainActivity.class);
			intentStart1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intentStart1);
			break;

        case -2:
        	Toast.makeText(AdvertisementActivity.this, "取消支付", 500).show();
        	Intent intentStart2 = new Intent(AdvertisementActivity.this,MainActivity.class);
			intentStart2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intentStart2);
			break;
        
        default:
        	Intent intentStart3 = new Intent(AdvertisementActivity.this,MainActivity.class);
			intentStart3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intentStart3);
			break;
		}
	}

	/**
	 * Registers the app id on every call. AdWxPayTask starts only when the network is available
	 * and WeChat is installed. Each failure path dismisses the loading dialog that the caller
	 * showed.
	 */
	public void requestWechatPay() {
		wxApi.registerApp("YOUR_WX_APP_ID");
		if (AppUtil.isNetworkAvailable(AdvertisementActivity.this)) {
			if (!wxApi.isWXAppInstalled()) {
				Toast.makeText(AdvertisementActivity.this, "您没有安装微信", 500).show();
				loadingDialog.dismiss();
			} else {
				Toast.makeText(AdvertisementActivity.this, "请求支付",
						Toast.LENGTH_SHORT).show();
				// The empty String[] reaches doInBackground as the varargs array itself, so the
				// cast back to String[] there succeeds.
				new AdWxPayTask().execute(new String[0]);
			}
		} else {
			Toast.makeText(AdvertisementActivity.this, "网络连接失败，请检查本机网络",
					500).show();
			loadingDialog.dismiss();
		}
	}
	
	
	/**
	 * Posts to payUrl off the main thread; back on the main thread it turns the reply into a
	 * PayReq for the WeChat app.
	 */
	class AdWxPayTask extends AsyncTask<Object, Void, Object> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			return requestPayInfo((String[]) arg0);
		}

		@Override
		protected void onPostExecute(Object result) {
			handlePayResponse((String) result);
		}

		protected String requestPayInfo(String... articleIds) {
			// The argument is not used; the request goes to the payUrl captured from the page,
			// with an empty body.
			return ApiClient.postEmpty(payUrl);
		}

		protected void handlePayResponse(String responseText) {
			super.onPostExecute(responseText);
			Log.i("Url_Data",responseText+"");
			if (responseText != null && !responseText.equals("")) {
				
				// Registration waits until a reply exists, and the isRegistered guard keeps
				// repeated payments from registering this activity twice.
				if (!EventBus.getDefault().isRegistered(AdvertisementActivity.this)) {
					EventBus.getDefault().register(AdvertisementActivity.this);
				}
				PayReq req = JsonHelper.parsePayRequestDirect(responseText);
				loadingDialog.dismiss();
				wxApi.sendReq(req);
			} else {
				Toast.makeText(AdvertisementActivity.this, "请求失败", 500)
						.show();
				loadingDialog.dismiss();
			}
		}
	}
	
	/**
	 * Rewrites payUrl into the query string handed to PayHttpRequest. For example, "a=1&b=\"x
	 * y\"&c=2" after the prefix is split into three pieces. The second-to-last, b="x y", splits on
	 * quotes into "b=" and "x y", the value is encoded to x+y, and the piece becomes b="x+y"
	 * before the pieces are joined again.
	 */
	private void submitPayForm() {
		if (AppUtil.isNetworkAvailable(AdvertisementActivity.this)) {
			Toast.makeText(AdvertisementActivity.this, "请求支付",
					Toast.LENGTH_SHORT).show();
			// replace removes the prefix including its trailing &, leaving only the parameters
			// that follow PayType=2.
			payUrl = payUrl.replace(baseUrl+"pay/app.php?PayType=2&", "");
			try {
				payUrl = URLDecoder.decode(payUrl, "utf-8"); 
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
		
			// At least two pieces are needed, and the second-to-last must contain a quoted value;
			// otherwise the indexing below throws ArrayIndexOutOfBoundsException.
			String[] list=payUrl.split("&");
			// 倒数第二个参数引号内的值需重新编码
			try {
				String[] v=list[list.length-2].split("\"");
				v[1]=URLEncoder.encode(v[1], "utf-8");
				list[list.length-2]=v[0]+"\""+v[1]+"\"";
				Log.i("postUrl_leng2", list[list.length-2]);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// Rejoins the pieces with & in their original order, without a leading separator
			// before the first one.
			payUrl="";
			for(int i=0;i<list.length;i++) {
				if(i==0) {
					payUrl=list[0];
				} else {
					payUrl += "&"+list[i];
				}
			}
			Log.i("postUrl", payUrl);
			
			payRequest = new PayHttpRequest(payHandler, AdvertisementActivity.this);
			// The dialog is dismissed before pay starts, so no loading indicator covers that step.
			loadingDialog.dismiss();
			payRequest.pay(payUrl);
		} else {
			Toast.makeText(AdvertisementActivity.this, "网络连接失败，请检查本机网络", 500).show();
			loadingDialog.dismiss();
		}
	}
	
	class AdJsBridge{
		@JavascriptInterface
		public void logName(String name) {
			Log.i("aaa", "name=" + name);
		}
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// The timer is cancelled only when one has been set.
		if (timer != null) {
			timer.cancel();
		}
	}
	
}
