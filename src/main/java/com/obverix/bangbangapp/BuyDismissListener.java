package com.obverix.bangbangapp;

import android.content.DialogInterface;

class BuyDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    BuyDismissListener(BuyActivity buyactivity)
    {
        activity = buyactivity;
    }

    public void onDismiss(DialogInterface dialoginterface)
    {
        activity.goToOrderNotes();
    }

    final BuyActivity activity;
}
