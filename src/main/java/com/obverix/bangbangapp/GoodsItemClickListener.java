/*
 * Item click handler for GoodsListActivity: the tapped entry of goodsList goes to ExchangeActivity
 * as the "goodsList" extra.
 */
package com.obverix.bangbangapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击商品，进入兑换页面
 */
class GoodsItemClickListener implements AdapterView.OnItemClickListener {

    final GoodsListActivity activity;

    GoodsItemClickListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ExchangeActivity.class);
        // position is used directly as an index into goodsList, so the adapter must show that list
        // in the same order.
        intent.putExtra("goodsList", activity.goodsList.get(position));
        activity.startActivity(intent);
    }
}
