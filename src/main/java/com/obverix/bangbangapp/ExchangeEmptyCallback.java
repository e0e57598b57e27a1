package com.obverix.bangbangapp;

import com.obverix.bangbangapp.utils.DialogHelper;

class ExchangeEmptyCallback
    implements DialogHelper.DialogCallback
{

    ExchangeEmptyCallback(ExchangeActivity exchangeActivity)
    {
        activity = exchangeActivity;
    }

    @Override
    public void onConfirm()
    {
    }

    final ExchangeActivity activity;
}
