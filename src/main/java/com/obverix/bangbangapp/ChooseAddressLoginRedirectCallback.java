package com.obverix.bangbangapp;

import android.content.Intent;

import com.obverix.bangbangapp.utils.DialogHelper;

class ChooseAddressLoginRedirectCallback
    implements DialogHelper.DialogCallback
{

    ChooseAddressLoginRedirectCallback(ChooseAddressActivity chooseaddressactivity)
    {
        activity = chooseaddressactivity;
    }

    @Override
    public void onConfirm()
    {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(0x10008000);
        activity.startActivity(intent);
    }

    final ChooseAddressActivity activity;
}
