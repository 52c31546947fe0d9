/*
 * Static helpers for two-decimal money values, dp conversion, color backgrounds and sizing a
 * ListView to fit all of its rows.
 */
package cn.zallero.gangzhonglv_zhsq.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额和界面的通用工具
 */
public class Utils {

	/**
	 * 给View设置颜色资源作为背景
	 */
	public static void setColorToView(Context context, View view, int colorId) {
		view.setBackgroundColor(context.getResources().getColor(colorId));
	}

	/**
	 * 四舍五入保留两位小数
	 */
	public static double roundDouble(double value) {
		// Going through Double.toString uses the shortest decimal form, so 2.675 rounds to 2.68.
		// new BigDecimal(2.675) would hold 2.67499… and give 2.67.
		return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 格式化成两位小数的金额 "0.00"
	 */
	public static String formatByFloat(double value) {
		// The pattern pads to two places, e.g. 3.1 becomes "3.10".
		return new DecimalFormat("0.00").format(roundDouble(value));
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to nearest, e.g. 50 px at density 3
		// gives 16.67 + 0.5, which becomes 17.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 按子项计算ListView的高度(嵌套在滚动视图中时使用)，再加上额外的高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView, int extraHeight, int extraCount) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// Zero specs are UNSPECIFIED, so each row reports its natural height whatever the
			// list's width.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Counts one divider between each pair of rows plus extraCount more, e.g. 5 rows, divider
		// 2 and extraCount 1 add 2 × 5 = 10.
		params.height = totalHeight + extraHeight
				+ listView.getDividerHeight() * (adapter.getCount() - 1 + extraCount);
		listView.setLayoutParams(params);
	}
}
