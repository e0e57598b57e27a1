package com.obverix.bangbangapp;

import com.obverix.bangbangapp.utils.DialogHelper;

class BuyEmptyCallback
    implements DialogHelper.DialogCallback
{

    BuyEmptyCallback(BuyActivity buyactivity)
    {
        activity = buyactivity;
    }

    @Override
    public void onConfirm()
    {
    }

    final BuyActivity activity;
}
