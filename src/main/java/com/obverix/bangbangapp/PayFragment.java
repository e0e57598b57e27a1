/*
 * Hosts a WebView on the payment site and turns certain page URLs into native payments. When a
 * page finishes loading, PayWebChromeClient passes the stored login token to pages under baseUrl
 * and then checks the URL. A PayType=3 address is posted to the server for WeChat pay parameters
 * that go out through IWXAPI. A PayType=2 address is rewritten and handed to PayHttpRequest along
 * with resultHandler. A zuan.php address returns to MainActivity. payUrl is shared state: the page
 * callback sets it and the later pay steps read it.
 */
package com.obverix.bangbangapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.umeng.socialize.utils.Log;

import android.support.annotation.NonNull;
import de.greenrobot.event.EventBus;
import pay.PayHttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class PayFragment extends Fragment {
    ProgressBar progressBar;
    WebView webView;
    /**
     * A new Timer is created for each page load by PayWebViewClient.onPageStarted. It is cancelled
     * when the page finishes, when the timeout fires, or in onDestroy.
     */
    Timer timer;
    TimerTask timeoutTask;
    private final int timeoutMillis = 30000;
    private final int networkErrorCode = 9527;

    IWXAPI wxApi;
    private PayHttpRequest payTask;
    private String payUrl;

    /**
     * Bound to the looper of the thread that builds the fragment. PayTimeoutTask posts to it so
     * WebView progress is read there, and it receives code 9527 when a load stalls.
     */
    Handler timeoutHandler = new TimeoutHandler(this);
    private Handler resultHandler = new PayResultHandler(this);
    /**
     * Start page and prefix for the pay/app.php and zuan.php URL patterns; handlePayUrl strips it
     * from payUrl.
     */
    private static String baseUrl = "http://exchange.example/";
    private DialogHelper dialogHelper;

    @Override
    public View onCreateView(LayoutInflater inflater,
                                 @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // attachToRoot is false because the framework adds the returned view to container itself;
        // attaching here would add it twice.
        View rootView = inflater.inflate(R.layout.fragment_main2,
                container, false);

        // Created with a null app id; startWeChatPay registers the app id before each payment
        // attempt.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), null);

        // initViews must run first because initWebView configures the webView field that initViews
        // looks up.
        initViews(rootView);
        initUtils();
        initWebView();
        return rootView;
    }

    private void initViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);

        webView = (WebView) view.findViewById(R.id.wv_help);
        // Lets Back step through the page history before it reaches the hosting activity.
        webView.setOnKeyListener(new PayKeyListener(this));
    }

    /**
     * 初始化工具
     */
    private void initUtils() {
        dialogHelper = new DialogHelper();
    }

    private void initWebView() {
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setBuiltInZoomControls(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setSavePassword(true);
        setting.setSaveFormData(true);

        // Exposes PayJsBridge to page scripts under the name myObj; only methods annotated with
        // @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(new PayJsBridge(), "myObj");

        webView.loadUrl(baseUrl);
        webView.setWebChromeClient(new PayWebChromeClient());
        webView.setWebViewClient(new PayWebViewClient(PayFragment.this));
    }

    /*
     * 供页面javascript以myObj调用的接口类
     */
    // 供Javascript调用的方法，一定要加上JavascriptInterface注解.
    class PayJsBridge {
        /**
         * Lets page script write a debug log line that contains the given text.
         */
        @JavascriptInterface
        public void logFromPage(String name) {
            Log.d("aaa", "name=" + name);
        }
    }

    /**
     * EventBus delivers the WeChat BaseResp here on the main thread, after handlePayInfo has
     * registered the fragment. Success, failure and cancel each show a toast and restart
     * MainActivity in a fresh task with a "name" extra. Any other code skips the toast and sends
     * "cancel".
     */
    public void onEventMainThread(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_COMM:
                Toast.makeText(getActivity(), "支付失败", 500).show();
                Intent failureIntent = new Intent(getActivity(), MainActivity.class);
                failureIntent.putExtra("name", "failure");
                failureIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(failureIntent);

                break;
            case BaseResp.ErrCode.ERR_OK:
                Toast.makeText(getActivity(), "支付成功", 500).show();
                Intent successIntent = new Intent(getActivity(), MainActivity.class);
                successIntent.putExtra("name", "success");
                successIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(successIntent);

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:

                Toast.makeText(getActivity(), "取消支付", 500).show();
                Intent cancelIntent = new Intent(getActivity(), MainActivity.class);
                cancelIntent.putExtra("name", "cancel");
                cancelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(cancelIntent);
                break;

            default:
                Intent otherIntent = new Intent(getActivity(), MainActivity.class);
                otherIntent.putExtra("name", "cancel");
                otherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(otherIntent);
                break;
        }
    }

    // 微信支付
    public void startWeChatPay() {

        // The app id is registered before the install check and before the later sendReq, and this
        // repeats on every call.
        wxApi.registerApp("YOUR_WX_APP_ID");

        // 判断网络与微信是否可用
        if (!AppUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "网络连接失败，请检查本机网络", 500).show();
            // Each early exit dismisses the loading dialog that PayWebChromeClient showed before
            // calling this method.
            dialogHelper.dismiss();
            return;
        }

        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(getActivity(), "您没有安装微信", 500).show();
            dialogHelper.dismiss();
            return;
        }
        Toast.makeText(getActivity(), "请求支付", Toast.LENGTH_SHORT).show();
        // 从服务器获取微信支付参数
        new PayOrderTask().execute();
    }

    /**
     * Turns a PayType=2 page URL into the string passed to PayHttpRequest. The method drops the
     * baseUrl + pay/app.php?PayType=2& prefix, URL-decodes the rest and splits it on &. It
     * re-encodes the double-quoted value in the second-to-last field and joins the fields with &
     * again. Example: decoded a=1&sign="x y"&t=2 becomes a=1&sign="x+y"&t=2.
     */
    private void handlePayUrl() {
        if (!AppUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "网络连接失败，请检查本机网络", 500).show();
            dialogHelper.dismiss();
            return;
        }
        Toast.makeText(getActivity(), "请求支付", Toast.LENGTH_SHORT).show();

        // 去掉地址前缀
        payUrl = payUrl.replace(baseUrl + "pay/app.php?PayType=2&", "");

        // 进行URL解码
        try {
            payUrl = URLDecoder.decode(payUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String[] postUrl = payUrl.split("&");
        try {
            // Requires at least two &-separated fields and a double quote in the second-to-last
            // one. Splitting sign="x y" on the quote gives ["sign=", "x y"], and only index 1 is
            // re-encoded.
            String[] sign = postUrl[postUrl.length - 2].split("\"");
            sign[1] = URLEncoder.encode(sign[1], "utf-8");
            postUrl[postUrl.length - 2] = sign[0] + "\"" + sign[1] + "\"";
            Log.d(
                    "postUrl_leng2",
                    postUrl[postUrl.length - 2]);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Rebuilds the string field by field, which is the same as joining postUrl with &.
        payUrl = "";
        for (int i = 0; i < postUrl.length; i++) {
            if (i == 0) {
                payUrl = postUrl[0];
            } else {
                payUrl = payUrl + "&" + postUrl[i];
            }
        }

        Log.d("postUrl", payUrl);

        // resultHandler receives the outcome messages that PayResultHandler interprets.
        payTask = new PayHttpRequest(resultHandler, getActivity());

        // The loading dialog is closed before the pay request starts, not after it returns.
        dialogHelper.dismiss();
        payTask.pay(payUrl);
    }

    /**
     * Unregisters from EventBus and stops any pending load-timeout timer, so neither calls back
     * into a destroyed fragment.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Posts to payUrl off the main thread and handles the reply back on the main thread. Any
     * arguments given to execute are not used, because fetchPayInfo reads only payUrl.
     */
    class PayOrderTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            return fetchPayInfo(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handlePayInfo(result);
        }

        protected String fetchPayInfo(String... params) {
            String result = ApiClient.postEmpty(payUrl);
            return result;
        }

        protected void handlePayInfo(String result) {
            super.onPostExecute(result);
            Log.d("Url_Data", "" + result);
            if (result != null && !result.equals("")) {
                // The fragment registers only now, just before sendReq, and the guard keeps
                // repeated payments from registering it twice.
                if (!EventBus.getDefault().isRegistered(PayFragment.this)) {
                    EventBus.getDefault().register(PayFragment.this);
                }
                // A non-empty response is parsed straight into a PayReq; a null or empty one ends
                // in a failure toast and no request.
                PayReq payReq = JsonHelper.parsePayRequestDirect(result);
                dialogHelper.dismiss();
                wxApi.sendReq(payReq);
            } else {
                Toast.makeText(getActivity(), "请求失败", 500).show();
                dialogHelper.dismiss();
            }

        }

    }

    /**
     * Updates the progress bar and, once progress reaches 100, runs the URL routing for the page
     * that has just loaded.
     */
    private class PayWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            progressBar.setProgress(newProgress);
            if (newProgress == 100) {

                Log.d(
                        "Url",
                        "url=" + webView.getUrl());
                progressBar.setVisibility(View.GONE);
                String loginToken = LoginPrefs.getLoginToken(getActivity());

                String currentUrl = webView.getUrl();
                if (currentUrl != null && currentUrl.startsWith(baseUrl)) {
                    // The token is embedded in a javascript: URL that calls the page's login
                    // function; only URLs starting with baseUrl receive it.
                    webView.loadUrl("javascript:login('" + loginToken + "')");
                }
                Log.d(
                        "Url_Data",
                        webView.getUrl());
                // contains is used, so a pattern may appear anywhere in the URL. PayType=3 is
                // checked before PayType=2, and zuan.php is checked last.
                if (webView.getUrl().contains(
                        baseUrl + "pay/app.php?PayType=3")) {
                    payUrl = webView.getUrl();
                    // The loading dialog shown here is dismissed on every exit path of
                    // startWeChatPay and PayOrderTask.
                    dialogHelper.showLoading(getActivity(), "请稍等...", 0);
                    startWeChatPay();
                }
                else if (webView.getUrl().contains(
                        baseUrl + "pay/app.php?PayType=2")) {
                    payUrl = webView.getUrl();
                    dialogHelper.showLoading(getActivity(), "请稍等...", 0);
                    handlePayUrl();
                } else if (webView.getUrl().contains(baseUrl + "zuan.php")) {
                    payUrl = webView.getUrl();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        }

    }
}
