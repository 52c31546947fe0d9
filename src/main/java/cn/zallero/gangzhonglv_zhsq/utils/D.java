/*
 * Static shortcuts for short toasts and for info, warning and error logs, with a fixed default tag
 * or a caller-given tag.
 */
package cn.zallero.gangzhonglv_zhsq.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 提示和日志的工具
 */
public class D {
	private static final String TAG = "zhsq";

	public static void t(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void t(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(Object tag, String msg) {
		// A tag that is not a String is replaced by its class's simple name, so passing an
		// Activity logs under that Activity's class name.
		Log.i(tag instanceof String ? (String) tag : tag.getClass().getSimpleName(), msg);
	}

	public static void i(String tag, Object... msgs) {
		// The pieces are joined with no separator, and null elements appear as "null".
		StringBuilder sb = new StringBuilder();
		for (Object msg : msgs) {
			sb.append(msg);
		}
		Log.i(tag, sb.toString());
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
