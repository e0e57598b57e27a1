package com.obverix.bangbangapp.view;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the UI thread of the countdown view: each message from CountdownTask takes one second
 * off the shown time.
 */
class CountdownHandler extends Handler {
    final RushBuyCountDownTimerView view;

    CountdownHandler(RushBuyCountDownTimerView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.tick();
    }
}
