package com.obverix.bangbangapp;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 使用帮助页面Web客户端类
 */
class HelpWebViewClient extends WebViewClient {

    final HelpCenterActivity activity;

    /**
     * 使用帮助页面Web客户端类构造方法
     * @param activity 使用帮助页面
     */
    HelpWebViewClient(HelpCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * 使用帮助页面Web客户端类重载
     * @param view  显示视图
     * @param url   链接地址
     * @return  true，链接由本客户端在当前WebView中加载
     *
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Loading here and returning true keeps every link inside this WebView; the activity's
        // progressBar must already be set.
        view.loadUrl(url);
        //显示网页加载进度条
        activity.progressBar.setVisibility(View.VISIBLE);
        return true;
    }
}
