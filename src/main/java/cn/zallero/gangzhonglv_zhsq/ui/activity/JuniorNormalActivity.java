/*
 * Container activity with the same behaviour as the cart screen. The title comes from the
 * junior_title extra, either a string resource id or a literal String, and the body is the
 * fragment returned by the IFactory in switch_flag. Activity results pass through to that body
 * fragment, and one case also closes the screen.
 */
package cn.zallero.gangzhonglv_zhsq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.zallero.gangzhonglv_zhsq.Interface.IFactory;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Common.FragViewTitle;

/**
 * 子界面,做为总的容器,切换其所包含的fragment
 */
public class JuniorNormalActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whole_comm); 
		
		Intent i = getIntent();
		setupTitle(i);
		
		parseIntent(i);
	}

	/**
	 * 设置title,主要用来刷新
	 */
	private void setupTitle(Intent i) {
		// A String stored under junior_title makes getInt return 0, and a resource id makes
		// getString return null, so exactly one branch applies; getExtras must not be null.
		int ret = i.getExtras().getInt("junior_title");
		if( ret == 0 ) { // 由于界面的标题不固定，通过传进来的String
			String txt = i.getExtras().getString("junior_title");// 常量String, 直接获取
			if( txt != null ) {
				FragViewTitle title = (FragViewTitle) mFragManager.findFragmentById(
						R.id.view_back_common);
				title.setTitle(txt);
			} else {
				findViewById(R.id.view_back_common).setVisibility(View.GONE);
			}
		} else { // 界面按钮标题固定，通过原始的资源文件字符串
			FragViewTitle title = (FragViewTitle) mFragManager.findFragmentById(
					R.id.view_back_common);
			title.setTitle(ret);
		}
	}

	/**
	 * 获取这类Activity的标题
	 * 
	 * @return FragViewTitle
	 */
	public FragViewTitle getTitleFrag() {
		// Each call finds the title fragment by its container id; nothing is cached.
		return (FragViewTitle) mFragManager.findFragmentById(R.id.view_back_common);
	}

	/**
	 * 转换成其他的fragment
	 */
	private void parseIntent(Intent i) {
		Fragment respFrag = null;
		if( i != null && i.hasExtra("switch_flag") ) {	
			IFactory ift = null;
			ift = (IFactory) i.getExtras().get("switch_flag");
			respFrag = ift.getRespFrag();// 获取不同Activity共同的替代的Fragment
		}

		Fragment frag = mFragManager.findFragmentById(R.id.reg_login_pwd_lyt);
		// The content fragment is committed only when none is present, so after a configuration
		// change the restored fragment and its state survive.
		if( frag == null && respFrag != null ) {
			FragmentTransaction trans = mFragManager.beginTransaction();
			trans.replace(R.id.reg_login_pwd_lyt, respFrag);
			trans.commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		FragmentManager manager = getSupportFragmentManager();
		Fragment frag = manager.findFragmentById(R.id.reg_login_pwd_lyt);
		// The content fragment receives every result first. A cancelled request 1 while the user's
		// index is 2 then finishes the activity.
		frag.onActivityResult(requestCode, resultCode, data);

		if( requestCode == 1 ) {
			if( ( resultCode == RESULT_CANCELED ) && UserInfo.getmUser().getIndex() == 2 ) {
				finish();// 关闭界面
			}
		}

	}
	
}
