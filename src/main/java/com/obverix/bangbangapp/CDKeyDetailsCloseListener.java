package com.obverix.bangbangapp;

import android.view.View;

class CDKeyDetailsCloseListener
    implements android.view.View.OnClickListener
{

    CDKeyDetailsCloseListener(CDKeyDetailsActivity cdkeydetailsactivity)
    {
        activity = cdkeydetailsactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }

    final CDKeyDetailsActivity activity;
}
