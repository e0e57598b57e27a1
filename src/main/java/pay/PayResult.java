package pay;

/**
 * Alipay's answer to a payment, read from its result string
 * resultStatus={9000};memo={...};result={...}: 9000 paid, 8000 being confirmed, any other unpaid.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult != null) {
			resultStatus = valueOf(rawResult, "resultStatus");
			result = valueOf(rawResult, "result");
		}
	}

	/** The text between "key={" and the "}" that ends that field, or null when the key is absent. */
	private static String valueOf(String raw, String key) {
		String prefix = key + "={";
		int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix);
		if (start < 0) {
			return null;
		}
		start = raw.indexOf(prefix, start) + prefix.length();
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf('}');
		}
		return end < start ? raw.substring(start) : raw.substring(start, end);
	}

	/** The result part: the order info Alipay signed, with success="true" when paid. */
	public String getResult() {
		return result;
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
