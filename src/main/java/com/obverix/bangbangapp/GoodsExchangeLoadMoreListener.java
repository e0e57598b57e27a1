package com.obverix.bangbangapp;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 更多商品加载监听器
 *
 */
class GoodsExchangeLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    /**
     * Runs every time the last row becomes visible, starting a fresh LoadMoreTask on the activity
     * each time.
     */
    final GoodsExchangeActivity activity;

    /**
     * 更多商品加载监听器构造方法
     */
    GoodsExchangeLoadMoreListener(GoodsExchangeActivity activity) {
        this.activity=activity;
    }



    /* * 上拉更多
     * @see com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener#onLastItemVisible()
     */
    @Override
    public void onLastItemVisible() {
        // 手动触动更多
        activity.new LoadMoreTask().execute(new String[0]);
    }

}
