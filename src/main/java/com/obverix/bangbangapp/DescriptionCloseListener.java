package com.obverix.bangbangapp;

import android.view.View;

class DescriptionCloseListener
    implements android.view.View.OnClickListener
{

    DescriptionCloseListener(DescriptionActivity descriptionActivity)
    {
        activity = descriptionActivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }

    final DescriptionActivity activity;
}
