/*
 * STAND-IN for the Alipay billing SDK's com.alipay.sdk.app.PayTask (not rebuilt here). pay answers in
 * Alipay's result form "resultStatus={...};memo={...};result={...}" and answers unpaid (4000, the
 * payment failed) unless a test's own call to setResultStatus asks for another status
 * (9000 paid, 8000 being confirmed, 6001 cancelled).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile String resultStatus = "4000";

	public PayTask(Activity activity) {
	}

	/** For tests only: the status that the following payments answer. */
	public static void setResultStatus(String status) {
		resultStatus = status;
	}

	public String pay(String payInfo) {
		String status = resultStatus;
		String memo;
		String result = "";
		if ("9000".equals(status)) {
			memo = "paid";
			result = payInfo + "&success=\"true\"";
		} else if ("8000".equals(status)) {
			memo = "being confirmed";
		} else if ("6001".equals(status)) {
			memo = "cancelled by the user";
		} else {
			memo = "payment failed";
		}
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}
}
