/*
 * Main-thread end of the page-load timeout. AdvertisementTimeoutTask sends message 9527 from its
 * timer thread, and this handler warns only while the page's progress is still below 100. Messages
 * with any other code are ignored.
 */
package com.obverix.bangbangapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 广告页面网络状况处理器：页面30秒仍未加载完时提示
 */
class AdvertisementNetworkHandler extends Handler {
    final AdvertisementActivity activity;

    AdvertisementNetworkHandler(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 9527:
                // WebView 只能在主线程读取加载进度
                if (activity.webView.getProgress() < 100) {
                    Toast.makeText(activity, "当前网络状况不佳，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
