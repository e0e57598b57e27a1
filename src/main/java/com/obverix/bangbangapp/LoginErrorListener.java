/*
 * Dialog callback for ShareActivity: confirming starts the login screen with NEW_TASK and
 * CLEAR_TASK, and unlike the goods and search callbacks it does not call finish() itself.
 */
package com.obverix.bangbangapp;

import android.content.Intent;

import com.obverix.bangbangapp.utils.DialogHelper;

/**
 * 分享页面登录超时或异地登录提示的确认：重新登录
 */
class LoginErrorListener implements DialogHelper.DialogCallback {
    final ShareActivity activity;

    LoginErrorListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
