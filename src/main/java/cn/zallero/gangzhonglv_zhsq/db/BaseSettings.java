/*
 * Static wrappers over one private SharedPreferences file. The file is opened through the Context
 * that BaseApplication stores, so every call needs onCreate to have run first.
 */
package cn.zallero.gangzhonglv_zhsq.db;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;

/**
 * 基础设置，保存在SharedPreferences中
 */
public class BaseSettings {
	private static final String NAME = "zhsq_settings";

	private static SharedPreferences getPref() {
		return BaseApplication.getmContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return getPref().getBoolean(key, defValue);
	}

	public static String getString(String key, String defValue) {
		return getPref().getString(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		// commit writes synchronously and blocks the calling thread until the file is saved.
		getPref().edit().putBoolean(key, value).commit();
	}

	public static void putString(String key, String value) {
		getPref().edit().putString(key, value).commit();
	}
}
