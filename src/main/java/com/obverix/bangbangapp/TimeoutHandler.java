/*
 * Handler for PayFragment that shows a poor-network toast when PayTimeoutTask sends message code
 * 9527; it ignores every other code.
 */
package com.obverix.bangbangapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class TimeoutHandler extends Handler {
    final PayFragment payFragment;

    TimeoutHandler(PayFragment payFragment) {
        this.payFragment = payFragment;
    }

    @Override
    public void handleMessage(Message message) {

        switch (message.what) {
            case 9527:
                Toast.makeText(payFragment.getActivity(), "当前网络状况不佳，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
