/*
 * Receives payment results as messages on the main thread and turns them into a toast and, for
 * final outcomes, a restart of MainActivity. Message 1 carries the raw result string, which
 * PayResult parses; message 2 carries a check result that is only shown. toMain passes the outcome
 * as the "name" extra and clears the task, so MainActivity starts on a fresh stack.
 */
package com.obverix.bangbangapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import pay.PayResult;

/**
 * 广告页面支付宝支付结果处理器：结果后回到主页面
 */
class AdvertisementPaymentHandler extends Handler {
    final AdvertisementActivity activity;

    AdvertisementPaymentHandler(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // “9000”代表支付成功，“8000”代表支付结果确认中，其他值为支付失败
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    toMain("success");
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    toMain("failure");
                }
                break;
            }
            case 2:
                Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Does not call finish; FLAG_ACTIVITY_CLEAR_TASK removes this activity along with the rest of
     * the task.
     */
    private void toMain(String name) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("name", name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
