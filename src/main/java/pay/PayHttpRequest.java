package pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runs an Alipay payment off the main thread (the client blocks until it is done) and hands the
 * result string to the handler as message 1 (PAY_RESULT), which reads it with PayResult.
 */
public class PayHttpRequest {
	public static final int PAY_RESULT = 1;

	private final Handler handler;
	private final Activity activity;

	public PayHttpRequest(Handler handler, Activity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	/** orderInfo: the signed order string the server made for this payment. */
	public void pay(final String orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo);
				Message msg = handler.obtainMessage(PAY_RESULT, result);
				handler.sendMessage(msg);
			}
		}, "alipay").start();
	}
}
