/*
 * Countdown that disables a button and shows the remaining seconds on each tick, then restores the
 * button's original label and enables it when finished.
 */
package cn.zallero.gangzhonglv_zhsq.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码的倒计时，计时中按钮不可用
 */
public class TimeCount extends CountDownTimer {
	private Button mButton;
	private CharSequence mText;

	public TimeCount(Button button, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		mButton = button;
		// Captured once here so that onFinish can put the original label back.
		mText = button.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		mButton.setEnabled(false);
		// Integer division truncates, e.g. 59500 ms shows "59秒".
		mButton.setText(millisUntilFinished / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		mButton.setText(mText);
		mButton.setEnabled(true);
	}
}
