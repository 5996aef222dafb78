/*
 * Splits a pay result string into resultStatus and memo by plain text search. A key that is absent
 * gives an empty string, never null.
 */
package com.galrovel.android.offlinesdk.alipays;

/**
 * 支付宝返回结果：resultStatus={...};memo={...};result={...}
 */
public class Result {

	public String resultStatus;
	public String memo;

	public Result(String raw) {
		resultStatus = getValue(raw, "resultStatus");
		memo = getValue(raw, "memo");
	}

	// key={value}，value 到下一个 "};" 或最后一个 "}" 为止
	private static String getValue(String raw, String key) {
		String prefix = key + "={";
		int start = raw.indexOf(prefix);
		if (start < 0) {
			return "";
		}
		start += prefix.length();
		// Example: in "resultStatus={a};memo={b}", resultStatus ends at the "};" and gives "a". No
		// "};" follows memo, so the last '}' ends it and gives "b". When no '}' lies after the
		// start, end < start and "" is returned.
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf('}');
		}
		return end < start ? "" : raw.substring(start, end);
	}
}
