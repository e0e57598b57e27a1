/*
 * Sends tel: links to ActivityActivity.callPhone instead of the WebView; every other link loads in
 * place with the progress bar shown.
 */
package com.obverix.bangbangapp;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 转发任务页面Web客户端类：电话链接拨打电话，其他链接在当前WebView中打开
 */
class ActivityTelWebViewClient extends WebViewClient {
    final ActivityActivity activity;

    ActivityTelWebViewClient(ActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            activity.callPhone(url.substring(4).replace("/", ""));
            return true;
        }
        view.loadUrl(url);
        activity.progressBar.setVisibility(View.VISIBLE);
        return true;
    }
}
