package cn.zallero.gangzhonglv_zhsq.control;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈，一次关闭压入的所有界面
 */
public class ScreenManager {
	private static ScreenManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	public static ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void popAllActivity() {
		while (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}
}
