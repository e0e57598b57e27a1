/*
 * Click listener that finishes the CD key details activity, closing that screen and returning to
 * the one beneath.
 */
package com.obverix.bangbangapp;

import android.view.View;

class CDKeyDetailsCloseListener
    implements android.view.View.OnClickListener
{

    CDKeyDetailsCloseListener(CDKeyDetailsActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }

    final CDKeyDetailsActivity activity;
}
