package cn.zallero.sdk.utils;

import java.util.List;

/**
 * List 工具。
 */
public class ListUtils {

	/** list 的大小，null 时为 0 */
	public static int getSize(List<?> list) {
		// Lets callers use the size as a loop bound without their own null check.
		return list == null ? 0 : list.size();
	}
}
