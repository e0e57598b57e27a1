/*
 * Dialog callback for the exchange screen that takes no action when the user confirms.
 */
package com.obverix.bangbangapp;

import com.obverix.bangbangapp.utils.DialogHelper;

class ExchangeEmptyCallback
    implements DialogHelper.DialogCallback
{

    ExchangeEmptyCallback(ExchangeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirm()
    {
    }

    final ExchangeActivity activity;
}
