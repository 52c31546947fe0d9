/*
 * Info, error and debug logging under one fixed tag.
 */
package cn.zallero.gangzhonglv_zhsq.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
	private static final String TAG = "zhsq";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void json(String json) {
		// JSON text is logged as is, at debug level.
		Log.d(TAG, json);
	}
}
