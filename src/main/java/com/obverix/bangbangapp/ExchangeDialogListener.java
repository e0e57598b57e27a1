/*
 * Connects a DialogHelper dialog to ExchangeActivity: confirming starts a new ExchangeTask on that
 * activity, and cancelling leaves the dialog's effect at nothing.
 */
package com.obverix.bangbangapp;

import com.obverix.bangbangapp.utils.DialogHelper;

class ExchangeDialogListener implements DialogHelper.DialogActionCallback {
    final ExchangeActivity exchangeActivity;

    ExchangeDialogListener(ExchangeActivity exchangeActivity) {
        this.exchangeActivity = exchangeActivity;
    }

    @Override
    public void onConfirm() {
        exchangeActivity.new ExchangeTask().execute();
    }

    @Override
    public void onCancel() {

    }
}
