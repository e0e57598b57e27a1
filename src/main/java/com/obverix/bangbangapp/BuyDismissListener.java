/*
 * Dismiss listener that, however the dialog closes, moves the buy screen on to its order-notes
 * step.
 */
package com.obverix.bangbangapp;

import android.content.DialogInterface;

class BuyDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    BuyDismissListener(BuyActivity activity)
    {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog)
    {
        activity.goToOrderNotes();
    }

    final BuyActivity activity;
}
