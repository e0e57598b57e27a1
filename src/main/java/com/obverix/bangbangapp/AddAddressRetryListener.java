/*
 * On confirm, copies the server's OrderDetail into the OrderNotes that BuyActivity expects, opens
 * BuyActivity and closes the address screen; cancel does nothing.
 */
package com.obverix.bangbangapp;

import android.content.Intent;

import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.Models;

import bg.OrderDetail;

/**
 * Answers "您有未支付的订单，是否支付？": 去支付 opens BuyActivity with the unpaid order the server
 * returned, as the "orderNotes" extra BuyActivity reads.
 */
class AddAddressRetryListener
    implements DialogHelper.DialogActionCallback
{

    AddAddressRetryListener(AddAddressActivity activity, OrderDetail detail)
    {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onConfirm()
    {
        Models.OrderNotes order = new Models.OrderNotes();
        order.orderId = detail.orderId;
        // Numbers become strings by concatenation; for example, a price of 12.5 gives "12.5".
        order.commodityId = detail.commodityId + "";
        order.commodityName = detail.commodityName;
        order.commodityIntroduction = detail.commodityIntro;
        order.commodityImg = detail.commodityIcon;
        order.amount = detail.price + "";
        order.freight = detail.transPrice + "";
        // The two doubles are added before conversion, so price 10.0 and transPrice 5.0 give
        // "15.0".
        order.totalAmount = (detail.price + detail.transPrice) + "";
        order.receiverName = detail.consignee;
        order.receiverMobile = detail.phoneNum;
        order.receiverAddress = detail.detailAddr;
        Intent intent = new Intent(activity, BuyActivity.class);
        intent.putExtra("orderNotes", order);
        activity.startActivity(intent);
        // Finishing removes the address screen from the back stack.
        activity.finish();
    }

    @Override
    public void onCancel()
    {
    }

    final AddAddressActivity activity;
    private final OrderDetail detail;
}
