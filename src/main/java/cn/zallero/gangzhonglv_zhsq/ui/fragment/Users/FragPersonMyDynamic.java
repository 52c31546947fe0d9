/*
 * Shows a list filled by MyDynamicAdapter and opens a secondary screen when one of its first two
 * rows is tapped. Each screen is titled by a string resource and holds a fragment built by a
 * factory.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Users;

import android.view.View;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.CommActionFactory;
import cn.zallero.gangzhonglv_zhsq.control.UserFactory;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.MyDynamicAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

/**
 * 项目名称：gangzhonglv_ZHSQ
 * 类描述：我的动态
 */
public class FragPersonMyDynamic extends FragListBase{

	@Override
	protected void launchNetTask() {
		// Only installs the adapter, built on the hosting activity; the rows the list shows come
		// from MyDynamicAdapter.
		setupListview(new MyDynamicAdapter(getActivity()));
	}

	@Override
	protected void setListenerEvent(View v, int position, long id) {
		// Positions past 1 match no case, so tapping those rows does nothing.
		switch (position) {
		case 0:
			JumpActivityUtils.getIntance(getActivity())
				.toJuniorScreen(R.string.communityAction, UserFactory.getInstance(UserFactory.FragUserEnum.FragComActionOne));
			break;
		case 1:
			JumpActivityUtils.getIntance(getActivity())
			.toJuniorScreen(R.string.discuss, 
					CommActionFactory.getInstance(CommActionFactory.FragCommActionEnum.FragSaysAndReplys));
			break;
		}
	}
}
