/*
 * Runs on the Timer's own thread, so it only posts message 9527 to the activity's adHandler and
 * leaves the WebView check to the main thread.
 */
package com.obverix.bangbangapp;

import java.util.TimerTask;

/**
 * 广告页面加载超时检测：30秒后通知网络处理器，由它在主线程检查页面是否已加载完
 */
class AdvertisementTimeoutTask extends TimerTask {

    final AdvertisementWebViewClient client;

    AdvertisementTimeoutTask(AdvertisementWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.activity.adHandler.sendEmptyMessage(9527);
    }
}
