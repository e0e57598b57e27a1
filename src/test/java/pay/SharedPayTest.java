package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A payment goes through the Alipay client off the main thread and its answer reaches the handler as message 1. */
@RunWith(RobolectricTestRunner.class)
public class SharedPayTest {
	private Message received;

	@After
	public void unpaid() {
		PayTask.answerPaidForTests(false);
	}

	private PayResult pay(String orderInfo) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		received = null;
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				received = Message.obtain(msg);
			}
		};
		new PayHttpRequest(handler, activity).pay(orderInfo);
		assertNull(received); // answered later, through the main looper
		for (int i = 0; i < 200 && received == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, received.what);
		return new PayResult((String) received.obj);
	}

	@Test
	public void unpaidUnlessTheClientAnswersPaid() throws Exception {
		PayResult unpaid = pay("out_trade_no=\"42\"&total_fee=\"9.90\"");
		assertEquals("4000", unpaid.getResultStatus());

		PayTask.answerPaidForTests(true);
		PayResult paid = pay("out_trade_no=\"42\"&total_fee=\"9.90\"");
		assertEquals("9000", paid.getResultStatus());
		assertEquals("out_trade_no=\"42\"&total_fee=\"9.90\"&success=\"true\"", paid.getResult());
	}

	@Test
	public void readsEachFieldOfTheResultString() {
		PayResult r = new PayResult("resultStatus={8000};memo={处理中;请稍候};result={a=\"1\"&b={x}}");
		assertEquals("8000", r.getResultStatus());
		assertEquals("a=\"1\"&b={x}", r.getResult());
		assertNull(new PayResult(null).getResultStatus());
	}
}
