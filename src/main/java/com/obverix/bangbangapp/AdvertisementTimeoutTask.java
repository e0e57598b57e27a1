package com.obverix.bangbangapp;

import android.os.Message;

import java.util.TimerTask;

/**
 * 广告页面加载超时检测：30秒后仍未加载完则通知网络处理器
 */
class AdvertisementTimeoutTask extends TimerTask {

    final AdvertisementWebViewClient client;

    AdvertisementTimeoutTask(AdvertisementWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        AdvertisementActivity activity = client.activity;
        if (activity.webView.getProgress() < 100) {
            Message message = new Message();
            message.what = 9527;
            activity.adHandler.sendMessage(message);
        }
        // 检测一次后关闭定时器
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer.purge();
        }
    }
}
