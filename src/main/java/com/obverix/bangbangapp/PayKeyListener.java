/*
 * Key listener for the pay WebView. A Back press that has page history to return to steps back and
 * consumes the event. Other keys, and Back with no history, return false so the host handles them.
 */
package com.obverix.bangbangapp;

import android.view.KeyEvent;
import android.view.View;

class PayKeyListener implements View.OnKeyListener {

    final PayFragment payFragment;

    PayKeyListener(PayFragment payFragment) {
        this.payFragment = payFragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is examined, so the matching ACTION_UP always passes through.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && payFragment.webView.canGoBack()) {
                payFragment.webView.goBack(); // goBack()表示返回webView的上一页面
                return true;
            }
        }
        return false;
    }
}
