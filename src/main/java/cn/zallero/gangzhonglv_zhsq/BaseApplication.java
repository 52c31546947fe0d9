/*
 * Stores the application Context in a static field when the process starts so static helpers can
 * reach it, then sets up the shared image cache in memory mode. isInit starts false in every new
 * process.
 */
package cn.zallero.gangzhonglv_zhsq;

import android.app.Application;
import android.content.Context;

import cn.zallero.gangzhonglv_zhsq.net.image.ImageCacheManager;

/**
 * 应用入口，保存全局的Context
 */
public class BaseApplication extends Application {
	private static Context mContext;
	private static boolean isInit = false;// 进程重启后为false，需要回到启动界面
	public static boolean notShowLogin = false;// 城市选择界面不显示登录按钮

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set before initStatic runs, since the image cache gets it from this field.
		mContext = getApplicationContext();
		initStatic();
	}

	public static Context getmContext() {
		return mContext;
	}

	/**
	 * 初始化全局的静态资源(图片加载)
	 */
	public static void initStatic() {
		ImageCacheManager.getInstance().init(mContext, ImageCacheManager.CacheType.MEMORY);
	}

	public static boolean isInit() {
		return isInit;
	}

	public static void setIsInit(boolean init) {
		isInit = init;
	}
}
