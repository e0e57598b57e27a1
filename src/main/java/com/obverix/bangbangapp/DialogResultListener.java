/*
 * Dialog callback for ServiceListActivity: opens LoginActivity as the root of a new, cleared task
 * and finishes the current screen.
 */
package com.obverix.bangbangapp;

import android.content.Intent;

import com.obverix.bangbangapp.utils.DialogHelper;

/**
 * 登录超时或异地登录：回到登录页面
 */
class DialogResultListener implements DialogHelper.DialogCallback {

    final ServiceListActivity activity;

    DialogResultListener(ServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
