/*
 * Ties a load timeout to each page load of AdvertisementActivity. Each page start cancels the
 * previous timer and replaces activity.timer with a new Timer holding an AdvertisementTimeoutTask
 * due in 30 seconds; each page finish cancels that timer. The timer and its task are stored in
 * activity fields, so only the latest page's timer can fire.
 */
package com.obverix.bangbangapp;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

/**
 * 广告页面Web客户端类：链接在当前WebView中打开，页面加载超时由定时器检测
 */
class AdvertisementWebViewClient extends WebViewClient {
    final AdvertisementActivity activity;

    AdvertisementWebViewClient(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 点击网页里面的链接还是在当前的webView里跳转
        view.loadUrl(url);
        activity.progressBar.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // 开启定时器检测页面加载是否超时，先关掉上一页的定时器
        if (activity.timer != null) {
            activity.timer.cancel();
        }
        activity.timer = new Timer();
        activity.timerTask = new AdvertisementTimeoutTask(this);
        // A cancelled Timer cannot schedule again, so each page start needs a new Timer.
        activity.timer.schedule(activity.timerTask, 30000L);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 页面加载完毕，关闭定时器
        if (activity.timer != null) {
            activity.timer.cancel();
            // purge drops the cancelled tasks from the timer's queue.
            activity.timer.purge();
        }
    }
}
