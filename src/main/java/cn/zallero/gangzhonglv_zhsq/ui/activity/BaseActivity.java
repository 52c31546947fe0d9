/*
 * Base for the app's activities. Each instance registers for one app-wide exit broadcast and
 * finishes when it arrives. It gives subclasses a support FragmentManager and a Handler, and
 * redirects to StartActivity when BaseApplication reports it is not initialised. Subclasses must
 * call super.onCreate first, since both fields are assigned there. The static exit method sends
 * that broadcast, so every live instance closes.
 */
package cn.zallero.gangzhonglv_zhsq.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Common.FragViewTitle;

/**
 * 基础界面
 */
public class BaseActivity extends FragmentActivity implements FragViewTitle.IViewBack {
    public FragmentManager mFragManager;
    public Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on every path, including the redirect, because onDestroy always unregisters
        // and unregistering a receiver that was never registered throws.
        registerReceiver(mReceiver, new IntentFilter(ACTION_EXIT));
        // 管理fragment
        mFragManager = getSupportFragmentManager();
		// 任务调度机制
        mHandler = new Handler();
        Log.e("test", "launchNetTask "+UserInfo.getmUser().getCityName()+ " 城市名 "+BaseApplication.isInit());
        if( !BaseApplication.isInit() ) {
        	//如果没有初始化，跳转到启动界面
        	Intent loadapp = new Intent();
        	loadapp.setClass(this, StartActivity.class);
        	loadapp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//转到启动界面，不保存之前的activity清理掉
        	startActivity(loadapp);
            // finish only schedules teardown; the subclass's onCreate still continues after
            // super.onCreate returns.
            finish();
        }
    }

    @Override
    public void onClickBack() {
        finish();
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseActivity.this.finish();
        }
    };
    public static final String ACTION_EXIT = "cn.zallero.gangzhonglv_zhsq.ACTION_EXIT";

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registration made in onCreate.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    public static void exit(Context context) {
        Intent intent = new Intent(ACTION_EXIT);
        context.sendBroadcast(intent);
    }
}
