/*
 * Static page whose content comes entirely from the frag_person_service_agreement layout; the view
 * and listener hooks bind nothing.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Users;

import android.view.View;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;

/**
 * 项目名称：gangzhonglv_ZHSQ
 * 类描述：服务协议
 */
public class FragPersonServiceAgreement extends FragBase {

	@Override
	protected int initLayoutId() {
		return R.layout.frag_person_service_agreement;
	}

	@Override
	protected void initViews(View view) {
		
	}

	@Override
	protected void setupListener(View view) {
		
	}
}
