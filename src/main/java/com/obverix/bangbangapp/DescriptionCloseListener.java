/*
 * Click listener that closes the description screen by finishing its activity, returning to the
 * screen beneath.
 */
package com.obverix.bangbangapp;

import android.view.View;

class DescriptionCloseListener
    implements android.view.View.OnClickListener
{

    DescriptionCloseListener(DescriptionActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }

    final DescriptionActivity activity;
}
