/*
 * Click listener that closes ExplainActivity by finishing it each time the view it is attached to
 * is tapped.
 */
package com.obverix.bangbangapp;

import android.view.View;

class ExplainCloseListener implements View.OnClickListener {
    final ExplainActivity explainActivity;

    ExplainCloseListener(ExplainActivity explainActivity) {
        this.explainActivity = explainActivity;
    }

    @Override
    public void onClick(View v) {
    	explainActivity.finish();
    }
}
