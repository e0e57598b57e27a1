/*
 * Dialog callback for the goods-exchange page: confirming opens the login screen as a new task and
 * clears the existing task, so pressing back cannot return to the goods-exchange page or anything
 * opened before it.
 */
package com.obverix.bangbangapp;

import android.content.Intent;

import com.obverix.bangbangapp.utils.DialogHelper;

/**
 * 处理跳转登录
 */
class GoodsExchangeLoginRedirect implements DialogHelper.DialogCallback {

    /**
     * Host activity, used as the context for the login intent and to start it.
     */
    final GoodsExchangeActivity activity;

    /**
     * 处理跳转登录
     * @param activity  商品兑换宿主activity
     */
    GoodsExchangeLoginRedirect(GoodsExchangeActivity activity) {
        this.activity = activity;
    }

    /**
     * 跳转至登录页面
     */
    @Override
    public void onConfirm() {

        Intent loginIntent = new Intent(activity, LoginActivity.class);
        //返回到登录拼界面
        loginIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK); //清空任务栈，以新任务打开登录页
        activity.startActivity(loginIntent);




    }
}
