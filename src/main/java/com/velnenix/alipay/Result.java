/*
 * Pulls the resultStatus, memo and result values out of a raw "key={value};..." string. A null raw
 * string leaves all three values null.
 */
package com.velnenix.alipay;

/**
 * 支付结果：解析 PayTask.pay 返回的 resultStatus={..};memo={..};result={..}
 * （9000 支付成功，8000 结果确认中，其余为失败或取消）
 */
public class Result {

	private String resultStatus;
	private String memo;
	private String result;

	public Result(String rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		memo = getValue(rawResult, "memo");
		result = getValue(rawResult, "result");
	}

	// key={value} 中的 value，没有该项时为 null
	private static String getValue(String content, String key) {
		// Example: in "resultStatus={9000};memo={};result={x}", resultStatus gives "9000", memo
		// gives "" and result gives "x".
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		int end = content.indexOf("};", start);
		if (end < 0) {
			// The last field has no trailing ";", so the last "}" in the string ends it.
			end = content.lastIndexOf('}');
		}
		// end is below start when the only "}" comes before the value.
		return end < start ? null : content.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
