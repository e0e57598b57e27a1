/*
 * Keeps link navigation inside the pay WebView and manages a load timeout for each page.
 * onPageStarted replaces the fragment's timer with one that runs PayTimeoutTask after 30000 ms.
 * onPageFinished cancels it, so the timeout only fires for pages still loading at that point.
 */
package com.obverix.bangbangapp;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

class PayWebViewClient extends WebViewClient {
    final PayFragment payFragment;

    PayWebViewClient(PayFragment payFragment) {
        this.payFragment = payFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
        view.loadUrl(url);

        // The bar is shown again here because PayWebChromeClient hides it once progress reaches
        // 100.
        payFragment.progressBar.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // 开启定时器检测页面加载是否超时，先关掉上一页的定时器
        if (payFragment.timer != null) {
            payFragment.timer.cancel();
        }
        payFragment.timer = new Timer();
        payFragment.timeoutTask = new PayTimeoutTask(this);
        payFragment.timer.schedule(payFragment.timeoutTask, 30000L);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 页面加载完毕，关闭定时器
        payFragment.timer.cancel();
        payFragment.timer.purge();

    }
}
