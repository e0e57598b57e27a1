/*
 * Keeps link taps inside the WebView of ActivityActivity and shows its progress bar for each new
 * load; returning true stops the system from handling the URL itself.
 */
package com.obverix.bangbangapp;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 下载任务页面Web客户端类：链接在当前WebView中打开
 */
class ActivityShareWebViewClient extends WebViewClient {
    final ActivityActivity activity;

    ActivityShareWebViewClient(ActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        activity.progressBar.setVisibility(View.VISIBLE);
        return true;
    }
}
