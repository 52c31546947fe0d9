/*
 * Shows the static about screen: it supplies only its layout resource and sets up no views or
 * listeners.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Users;

import android.view.View;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;

/**
 * 关于
 *
 */
public class FragPersonAbout extends FragBase {

	

	@Override
	protected int initLayoutId() {
		return R.layout.frag_person_about;
	}

	@Override
	protected void initViews(View view) {
	
	}

	@Override
	protected void setupListener(View view) {
		
	}

	
}
