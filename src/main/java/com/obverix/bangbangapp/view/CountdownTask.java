package com.obverix.bangbangapp.view;

import java.util.TimerTask;

/** The countdown's timer task: once a second, on the Timer's thread, asks the view's handler to tick. */
class CountdownTask extends TimerTask {
    final RushBuyCountDownTimerView view;

    CountdownTask(RushBuyCountDownTimerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.uiHandler.sendEmptyMessage(0);
    }
}
