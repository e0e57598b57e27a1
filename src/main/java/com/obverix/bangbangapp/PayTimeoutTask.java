/*
 * Timer task that PayWebViewClient schedules to run once, 30 seconds after a page starts loading.
 * The Timer thread is not the UI thread, so the check is posted to timeoutHandler. If progress is
 * still below 100, code 9527 goes to TimeoutHandler for a poor-network toast. Since progress never
 * exceeds 100, the two checks cover every case, and the fragment's timer is cancelled and purged
 * either way.
 */
package com.obverix.bangbangapp;

import android.os.Message;

import java.util.TimerTask;

class PayTimeoutTask extends TimerTask {

    final PayWebViewClient payWebViewClient;

    PayTimeoutTask(PayWebViewClient payWebViewClient) {
        this.payWebViewClient = payWebViewClient;
    }

    @Override
    public void run() {
        // WebView 只能在主线程读取加载进度
        payWebViewClient.payFragment.timeoutHandler.post(new Runnable() { public void run() {
        // 加载当前网页的进度
        if (payWebViewClient.payFragment.webView.getProgress() < 100) {
            Message message = new Message();
            message.what = 9527;
            // 发给信息给Handler处理
            payWebViewClient.payFragment.timeoutHandler.sendMessage(message);

            if (payWebViewClient.payFragment.timer != null) {
                // Timer关闭
                payWebViewClient.payFragment.timer.cancel();
                payWebViewClient.payFragment.timer.purge();
            }
        }

        // 网页加载完毕关闭定时器
        if (payWebViewClient.payFragment.webView.getProgress() == 100) {
            if (payWebViewClient.payFragment.timer != null) {
                payWebViewClient.payFragment.timer.cancel();
                payWebViewClient.payFragment.timer.purge();
            }
        }
        }});
    }
}
