/*
 * Dialog callback that sends the user from ExchangeActivity back to LoginActivity once the dialog
 * is confirmed.
 */
package com.obverix.bangbangapp;

import android.content.Intent;

import com.obverix.bangbangapp.utils.DialogHelper;

class ExchangeLoginCallback implements DialogHelper.DialogCallback {
    final ExchangeActivity exchangeActivity;

    ExchangeLoginCallback(ExchangeActivity exchangeActivity) {
        this.exchangeActivity = exchangeActivity;
    }

    @Override
    public void onConfirm() {
        // 回到登录页面
        Intent intent = new Intent(exchangeActivity, LoginActivity.class);
        // NEW_TASK combined with CLEAR_TASK empties the current task, so LoginActivity becomes the
        // only screen and Back cannot return to the exchange page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        exchangeActivity.startActivity(intent);
    }
}
