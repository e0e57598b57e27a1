/*
 * Handles messages for the low-price purchase page: a message whose what is 17 shows a toast that
 * a flash sale has ended, and every other what value is ignored.
 */
package com.obverix.bangbangapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 低价买页面消息处理器类
 */
class LowBuyHandler extends Handler {


    /**
     * 当前活动的低价买页面
     */
    final LowBuyActivity activity;

    /**
     * 低价买页面消息处理器构造方法
     * @param activity 低价买页面
     */
    LowBuyHandler(LowBuyActivity activity) {
        // The page is used as the toast's context.
        this.activity = activity;
    }

    /* * 处理低价买页面消息请求
     * @param msg
     */
    @Override
    public void handleMessage(Message msg) {
        if(msg.what==17){

            Toast.makeText(activity,"有商品秒杀活动结束",Toast.LENGTH_SHORT).show();
        }

    }
}
