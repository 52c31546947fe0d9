/*
 * Keeps a process-wide stack of activities so one call can finish every activity pushed so far.
 * Each pushed activity registers its own lifecycle callback. That callback drops the activity from
 * the stack once it is destroyed, so the stack holds only live activities unless popAllActivity
 * has already taken them.
 */
package cn.zallero.gangzhonglv_zhsq.control;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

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

	public void pushActivity(final Activity activity) {
		activityStack.add(activity);
		// 界面关闭后出栈，不再持有
		activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityDestroyed(Activity a) {
				if (a == activity) {
					activityStack.remove(activity);
					a.getApplication().unregisterActivityLifecycleCallbacks(this);
				}
			}

			@Override
			public void onActivityCreated(Activity a, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity a) {
			}

			@Override
			public void onActivityResumed(Activity a) {
			}

			@Override
			public void onActivityPaused(Activity a) {
			}

			@Override
			public void onActivityStopped(Activity a) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity a, Bundle outState) {
			}
		});
	}

	public void popAllActivity() {
		while (!activityStack.isEmpty()) {
			// Each activity is popped before it is finished, so when its destroy callback runs
			// later it finds nothing left to remove.
			activityStack.pop().finish();
		}
	}
}
