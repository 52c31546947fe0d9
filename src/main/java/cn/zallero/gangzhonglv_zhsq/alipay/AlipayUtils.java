/*
 * Runs a payment on a new background thread through the SDK's PayTask, then returns to the UI
 * thread to show a success or failure toast.
 */
package cn.zallero.gangzhonglv_zhsq.alipay;

import android.app.Activity;

import cn.zallero.gangzhonglv_zhsq.utils.D;

import com.alipay.sdk.app.PayTask;

/**
 * 在线支付：在子线程中把订单交给支付SDK，自己处理支付结果
 */
public class AlipayUtils {
	private static final String PAY_SUCCESS = "9000";
	private Activity mActivity;

	private AlipayUtils(Activity activity) {
		mActivity = activity;
	}

	public static AlipayUtils getAlipay(Activity activity) {
		return new AlipayUtils(activity);
	}

	public void execAlipayTask(final AlipayData data) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// pay blocks until the payment flow ends, which is why it runs off the UI thread.
				final String result = new PayTask(mActivity).pay(data.getOrderInfo());
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Counts as success only when the result text contains
						// resultStatus={9000}; any other status shows failure.
						D.t(mActivity, result.contains("resultStatus={" + PAY_SUCCESS + "}") ? "支付成功" : "支付失败");
					}
				});
			}
		}).start();
	}
}
