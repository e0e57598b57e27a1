package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PayResult reads Alipay's result string, on which the pay handlers decide paid, being confirmed or failed. */
@RunWith(RobolectricTestRunner.class)
public class SharedPayTest {

	@Test
	public void readsEachFieldOfTheResultString() {
		PayResult r = new PayResult("resultStatus={8000};memo={处理中;请稍候};result={a=\"1\"&b={x}}");
		assertEquals("8000", r.getResultStatus());
		assertEquals("a=\"1\"&b={x}", r.getResult());
		assertNull(new PayResult(null).getResultStatus());
	}
}
