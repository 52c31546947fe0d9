/*
 * Hides the soft keyboard for the window that holds a given view.
 */
package cn.zallero.gangzhonglv_zhsq.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class KeyboardUtil {

	public static void hideSoftKeyboard(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view only supplies its window token, and flag 0 hides the keyboard regardless of how
		// it was shown.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
