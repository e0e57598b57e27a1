/*
 * Finishes AdvertisementActivity at once, without checking the WebView's history as the back-key
 * listener does.
 */
package com.obverix.bangbangapp;

import android.view.View;

/**
 * 广告页面标题栏返回：关闭页面
 */
class AdvertisementCloseListener implements View.OnClickListener {
    final AdvertisementActivity activity;

    AdvertisementCloseListener(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
