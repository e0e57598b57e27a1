package com.obverix.bangbangapp;

import android.content.Intent;

import com.obverix.bangbangapp.utils.DialogHelper;

/**
 * Answers the session alert of AddressActivity (login timed out or used elsewhere): back to the
 * login screen in a new task.
 */
class AddressLoginRedirectListener
    implements DialogHelper.DialogCallback
{

    AddressLoginRedirectListener(AddressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirm()
    {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    final AddressActivity activity;
}
