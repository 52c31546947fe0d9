/*
 * Home container that, unlike the junior screens, always replaces the content fragment from the
 * intent and re-applies title and content when a new intent arrives. onCreate registers push with
 * a string built from the login bean's tourist id before laying out the view. The title bar never
 * shows its back control here. When a String title was supplied, the back key needs two presses
 * within 1.5 seconds to exit, and that exit path ends the whole process in onDestroy.
 */
package cn.zallero.gangzhonglv_zhsq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.zallero.gangzhonglv_zhsq.Interface.IFactory;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Common.FragViewTitle;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.PushSetUtils;

/**
 * 主界面的容器,其所包含的titlebar与fragment容器
 */
public class MainActivity extends BaseActivity {
	private LinearLayout mBack;/* 最左边内容 */
	private String mTitle = null;/* 最中间的标题 */
	private boolean hasExit = false;

	/**
	 * Set only by the confirmed double back press; onDestroy checks it to decide whether to end
	 * the process.
	 */
	boolean exit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 推送动态变量
		super.onCreate(savedInstanceState);
		UserInfo.getLoginBean();
		String touristId = UserInfo.getLoginBean().TouristID;
		// For a tourist id of 42, the string passed is client,42,login.
		PushSetUtils.getInstanse(this, "client," + touristId
				+ ",login");
		Log.e("Tag", "TouristID=" + touristId);
		setContentView(R.layout.activity_whole_comm);
		setupTitle(getIntent());
		setupView();
		parseIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setupTitle(intent);
		parseIntent(intent);
		// Stored after handling so later getIntent calls see the newest intent; the handling
		// itself reads the parameter.
		this.setIntent(intent);
	}

	/**
	 * 设置显示的view
	 */
	private void setupView() {
	}

	/**
	 * 设置标题
	 * 
	 * @param i Intent
	 */
	public void setupTitle(Intent i) {
		// A resource id makes getString return null and a String makes getInt return 0. So mTitle
		// is non-null only for String titles, which is also what arms the double back exit in
		// onKeyDown.
		int ret = i.getExtras().getInt("junior_title");// 获取ret
		mTitle = i.getExtras().getString("junior_title");// 获取常量字符串，首页界面
		FragViewTitle title = getTitleFrag();// 获取fragment,用来进行切换显示
		if( ret == 0 ) {
			if( mTitle != null ) {
				findViewById(R.id.view_back_common).setVisibility(View.VISIBLE); // 设置如果标题为非空，显示tilte界面
				title.setTitle(mTitle);// 设置标题
			} else {
				findViewById(R.id.view_back_common).setVisibility(View.GONE); // 否则则隐藏
			}
		} else {
			findViewById(R.id.view_back_common).setVisibility(View.VISIBLE);
			title.setTitle(getResources().getString(ret));
		}

		mBack = title.getBackLyt();
		mBack.setVisibility(View.GONE);// 首页实现不要左上角的返回按钮
	}

	/**
	 * 获取这类Activity的标题
	 * 
	 * @return FragViewTitle
	 */
	public FragViewTitle getTitleFrag() {
		return (FragViewTitle) mFragManager.findFragmentById(R.id.view_back_common);
	}

	/**
	 * 转换成其他的fragment
	 */
	private void parseIntent(Intent i) {
		Fragment respFrag = null;
		if( i != null ) {
			// Here switch_flag is required whenever the intent is non-null, and the replace runs
			// even if a fragment is already shown.
			IFactory ift = (IFactory) i.getExtras().get("switch_flag");
			respFrag = ift.getRespFrag();// 获取不同Activity共同的替代的Fragment
		}

		FragmentManager manager = mFragManager;
		FragmentTransaction trans = null;
		/* Frag driving to replace the current page */
		trans = manager.beginTransaction();
		trans.replace(R.id.reg_login_pwd_lyt, respFrag);// 强制替换其他的fragment
		trans.commit();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if( mTitle != null && keyCode == KeyEvent.KEYCODE_BACK ) {
			if( !hasExit ) {
				hasExit = true;
				D.t(this, R.string.main_exit_app);// 点击第一次退出按钮时给出提示

				// Clears the flag after 1500 ms. Presses at 0 and 1000 ms exit, while presses at 0
				// and 2000 ms show the hint twice.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						hasExit = false;
					}
				}, 1500);// 在1.5秒内如果没有查点击退出按钮，那么再次点击需要重新开始计时
				return false;
			} else {
				this.exit = true;
				finish();// 如果点击次数在1.5秒内达到两次，程序结束
				return true;
			}
		} // end if
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		FragmentManager manager = getSupportFragmentManager();
		Fragment frag = manager.findFragmentById(R.id.reg_login_pwd_lyt);
		// Every result goes straight to the current content fragment, with no request code handled
		// here.
		frag.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		if(exit){
			// super.onDestroy runs first, so the base class unregisters its receiver before the
			// process ends.
			android.os.Process.killProcess(android.os.Process.myPid());
		    System.exit(10);
		}
	}
}
