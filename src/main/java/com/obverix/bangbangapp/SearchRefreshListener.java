/*
 * Pull callbacks for SearchActivity: pulling down resets hasTag and lastMillSeconds and runs
 * SearchLoadGoodsTask; pulling up runs SearchLoadMoreGoodsTask with the fields as they stand.
 */
package com.obverix.bangbangapp;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉重新加载，上拉按最后一项的时间和标签加载更多
 */
class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final SearchActivity activity;

    SearchRefreshListener(SearchActivity activity) {
        this.activity = activity;
    }

    /** 下拉刷新：从第一页重新加载 */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Both fields are set before execute() so the new task starts from the reset values.
        activity.hasTag = 1;
        activity.lastMillSeconds = null;
        activity.new SearchLoadGoodsTask().execute();
    }

    /** 上拉加载更多 */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.new SearchLoadMoreGoodsTask().execute();
    }
}
