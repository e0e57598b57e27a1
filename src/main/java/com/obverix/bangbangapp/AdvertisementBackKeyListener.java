/*
 * Consumes only the key-down of back, and only while the WebView of AdvertisementActivity can go
 * back. Any other event returns false and falls through to the activity.
 */
package com.obverix.bangbangapp;

import android.view.KeyEvent;
import android.view.View;

/**
 * 广告页面WebView返回键：能后退时返回上一页面
 */
class AdvertisementBackKeyListener implements View.OnKeyListener {
    final AdvertisementActivity activity;

    AdvertisementBackKeyListener(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack()) {
                activity.webView.goBack();
                return true;
            }
        }
        return false;
    }
}
