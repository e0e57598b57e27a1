/*
 * WebView client for WebAcActivity that loads each clicked link in the same view and shows the
 * activity's progress bar.
 */
package com.obverix.bangbangapp;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 活动中心页面Web客户端类：链接在当前WebView中打开
 */
class WebAcViewClient extends WebViewClient {

    final WebAcActivity activity;

    WebAcViewClient(WebAcActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        //显示网页加载进度条
        activity.progressBar.setVisibility(View.VISIBLE);
        // Returning true tells the WebView the URL was handled here, so no other app is asked to
        // open it.
        return true;
    }
}
