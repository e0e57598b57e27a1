/*
 * On dialog confirm, sends the user from the buy screen to the login screen.
 */
package com.obverix.bangbangapp;

import android.content.Intent;

import com.obverix.bangbangapp.utils.DialogHelper;

class BuyLoginRedirectCallback
    implements DialogHelper.DialogCallback
{

    BuyLoginRedirectCallback(BuyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirm()
    {
        Intent intent = new Intent(activity, LoginActivity.class);
        // The combined flags clear the whole existing task, so Back cannot return to the buy flow.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    final BuyActivity activity;
}
