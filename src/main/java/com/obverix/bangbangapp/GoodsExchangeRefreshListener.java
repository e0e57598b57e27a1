/*
 * Pull-down refresh listener for the goods-exchange list; each pull calls the host activity's
 * refreshGoods and ignores which view was pulled.
 */
package com.obverix.bangbangapp;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 商品兑换列表下拉刷新监听器
 */
class GoodsExchangeRefreshListener implements PullToRefreshBase.OnRefreshListener{

	final GoodsExchangeActivity activity;

	/**
	 * 商品兑换列表下拉刷新监听器构造方法
	 * 
	 * @param activity 商品兑换宿主Activity
	 */
	GoodsExchangeRefreshListener(GoodsExchangeActivity activity) {
		// Held so every refresh reaches the same activity's list.
		this.activity = activity;
	}

	/* *
	 * 下拉刷新
	 * @param refreshView 列表持有容器对象
	 */
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		//刷新列表
		activity.refreshGoods();



	}
}
