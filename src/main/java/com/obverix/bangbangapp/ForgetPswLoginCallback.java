/*
 * Dialog callback that takes the user from ForgetPswActivity back to LoginActivity when the dialog
 * is confirmed.
 */
package com.obverix.bangbangapp;

import android.content.Intent;

import com.obverix.bangbangapp.utils.DialogHelper;

class ForgetPswLoginCallback implements DialogHelper.DialogCallback {
    final ForgetPswActivity forgetPswActivity;

    ForgetPswLoginCallback(ForgetPswActivity forgetPswActivity) {
        this.forgetPswActivity = forgetPswActivity;
    }

    @Override
    public void onConfirm() {
        // 回到登录页面
        Intent intent = new Intent(forgetPswActivity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing task, so LoginActivity starts as
        // the only screen and Back cannot reach the password page again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        forgetPswActivity.startActivity(intent);
    }
}
