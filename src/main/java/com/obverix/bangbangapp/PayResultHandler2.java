/*
 * Handler that turns payment messages into buy-screen updates: what 1 carries a raw payment result
 * string, what 2 a check result, and other codes are ignored.
 */
package com.obverix.bangbangapp;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class PayResultHandler2 extends Handler
{
    final BuyActivity activity;

    PayResultHandler2(BuyActivity buyactivity)
    {
        activity = buyactivity;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1:
            // The raw string from message.obj is parsed by PayResult, and the branch below depends
            // only on its status code.
            pay.PayResult payresult = new pay.PayResult((String)message.obj);
            payresult.getResult();
            String s = payresult.getResultStatus();
            // Status 9000 counts as success; payStatus is set to "2" before onPaySuccess runs, so
            // that method already sees the new status.
            if (TextUtils.equals(s, "9000")){
                	activity.payStatus = "2";
            		activity.onPaySuccess();
            }
            else
            if (TextUtils.equals(s, "8000"))
                Toast.makeText(activity, "支付结果确认中", 0).show();
            else
                Toast.makeText(activity, "支付失败", 0).show();
            break;

        case 2:
            // Shows the check result as a short toast, for example an obj of true gives
            // 检查结果为：true.
            Toast.makeText(activity, (new StringBuilder("检查结果为：")).append(message.obj).toString(), 0).show();
            break;

        default:
            return;
        }
    }
}
