/*
 * Pull-to-refresh listener for LowBuyActivity's scroll view that reruns LoadDetailTask on each
 * pull.
 */
package com.obverix.bangbangapp;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling LowBuyActivity's page loads the flash sale again, then ends the pull. */
class LowBuyRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final LowBuyActivity activity;

	LowBuyRefreshListener(LowBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		activity.new LoadDetailTask() {
			@Override
			protected void onPostExecute(String result) {
				// super keeps LoadDetailTask's own result handling; onRefreshComplete afterwards
				// hides the pull header, which would otherwise stay in its refreshing state.
				super.onPostExecute(result);
				activity.refreshScrollView.onRefreshComplete();
			}
		}.execute();
	}
}
