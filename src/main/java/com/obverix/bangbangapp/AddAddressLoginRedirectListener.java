package com.obverix.bangbangapp;

import android.content.Intent;

import com.obverix.bangbangapp.utils.DialogHelper;

/**
 * Answers the session alert of AddAddressActivity (login timed out or used elsewhere): back to the
 * login screen in a new task.
 */
class AddAddressLoginRedirectListener
    implements DialogHelper.DialogCallback
{

    AddAddressLoginRedirectListener(AddAddressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirm()
    {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    final AddAddressActivity activity;
}
