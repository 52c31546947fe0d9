/*
 * Stand-in for the Alipay payment SDK, which can't be had here (billing): it takes no money and always answers
 * unpaid (the user cancelled, status 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={未支付};result={}";
	}
}
