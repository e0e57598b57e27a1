/*
 * Interprets the messages posted to PayFragment's resultHandler, which is given to PayHttpRequest
 * for PayType=2 payments. Code 1 carries a raw result string that PayResult parses. Status 9000
 * shows a success toast and restarts MainActivity with name=success. Status 8000 only shows a
 * pending toast and leaves the user on the page. Any other status shows a failure toast and
 * restarts MainActivity with name=failure. Code 2 shows msg.obj as a check result, and all other
 * codes are ignored.
 */
package com.obverix.bangbangapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import pay.PayResult;

class PayResultHandler extends Handler {
    final PayFragment payFragment;

    PayResultHandler(PayFragment payFragment) {
        this.payFragment = payFragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1: {
                // For code 1, msg.obj must be a String, or the cast fails.
                PayResult payResult = new PayResult((String) msg.obj);

                // 支付宝返回此次支付结果
                payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(payFragment.getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(payFragment.getActivity(), MainActivity.class);
                    intent.putExtra("name", "success");
                    // Clearing the task leaves MainActivity as the only screen, so Back cannot
                    // return to the payment page.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    payFragment.startActivity(intent);
                } else {
                    // “8000”代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(payFragment.getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(payFragment.getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(payFragment.getActivity(), MainActivity.class);
                        intent.putExtra("name", "failure");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        payFragment.startActivity(intent);
                    }
                }
                break;
            }
            case 2: {
                Toast.makeText(payFragment.getActivity(), "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                        .show();
                break;
            }
            default:
                break;
        }
    }
}
