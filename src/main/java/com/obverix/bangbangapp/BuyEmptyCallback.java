/*
 * Dialog callback for the buy screen that takes no action when the user confirms.
 */
package com.obverix.bangbangapp;

import com.obverix.bangbangapp.utils.DialogHelper;

class BuyEmptyCallback
    implements DialogHelper.DialogCallback
{

    BuyEmptyCallback(BuyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirm()
    {
    }

    final BuyActivity activity;
}
