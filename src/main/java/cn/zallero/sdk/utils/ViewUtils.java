/*
 * Sets a view's height as a fraction of the screen width.
 */
package cn.zallero.sdk.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * View 工具。
 */
public class ViewUtils {

	/** 按比例设置高度：高 = 屏幕宽度 * proportion（如 0.5625 即 16:9） */
	public static void setHeightByProportion(View view, float proportion) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Uses the full screen width, not the parent's, and truncates, e.g. 1080 × 0.5625 = 607.5
		// gives 607.
		params.height = (int) (view.getResources().getDisplayMetrics().widthPixels * proportion);
		view.setLayoutParams(params);
	}
}
