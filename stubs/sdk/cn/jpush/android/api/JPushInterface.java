/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api), which no registry serves: only the members the app calls.
 * It delivers no pushes; it keeps the tags set and whether push was stopped, and answers setTags as set (code 0).
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
	/** the tags last set */
	public static Set<String> tags;
	public static boolean stopped;

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
		JPushInterface.tags = tags;
		stopped = false;
		// Answers at once; JPush answers asynchronously.
		callback.gotResult(0, null, tags);
	}

	public static void stopPush(Context context) {
		stopped = true;
	}
}
