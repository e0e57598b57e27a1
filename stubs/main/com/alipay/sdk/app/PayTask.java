/*
 * STAND-IN for Alipay's payment client (com.alipay.sdk.app.PayTask), which is not served: a billing
 * stand-in that takes no money. pay(orderInfo) answers a result string in Alipay's form
 * (resultStatus={..};memo={..};result={..}) whose resultStatus is 4000 (unpaid). Only a test's own call
 * of answerPaidForTests(true) makes it answer 9000 (paid) with the order info in result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean answerPaid;

	public PayTask(Activity activity) {
	}

	/** Blocks like the client does, so it is called off the main thread. */
	public String pay(String orderInfo) {
		if (answerPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={订单支付失败};result={}";
	}

	/** For tests only: true makes every later payment answer paid, false unpaid again. */
	public static void answerPaidForTests(boolean paid) {
		answerPaid = paid;
	}
}
