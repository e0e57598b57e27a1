/*
 * On dialog confirm, leaves the change-password screen for the login screen.
 */
package com.obverix.bangbangapp;

import android.content.Intent;

import com.obverix.bangbangapp.utils.DialogHelper;

class ChangePswLoginRedirectCallback
    implements DialogHelper.DialogCallback
{

    ChangePswLoginRedirectCallback(ChangePswActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirm()
    {
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK discards every activity in the task, so Back cannot return to
        // the password screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    final ChangePswActivity activity;
}
