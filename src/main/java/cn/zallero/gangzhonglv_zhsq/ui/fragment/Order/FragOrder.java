/*
 * Shows orders as pages of a pager: when the base class asks for network work, it builds an
 * OrderViewPagerAdapter and asks it to load page 0. When the order detail screen finishes with
 * RESULT_OK for REQUEST_MODIFY, onActivityResult reads the order code and new state and passes
 * them to the FragOrderDoing at page 0, so that row is updated in place.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.zallero.gangzhonglv_zhsq.ui.activity.MainActivity;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.OrderViewPagerAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Common.FragMainSecond;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragPagerStateBase;

/**
 * 订单页面
 */
public class FragOrder extends FragPagerStateBase {
	private MainActivity mainActivity;
	private int pos;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if this fragment is attached to any activity other
		// than MainActivity.
		mainActivity = (MainActivity) activity;
	}

	@Override
	protected void launchNetTask() {
		// 构造ViewPager
		setupPagerView(new OrderViewPagerAdapter(getActivity(),
				getActivity().getSupportFragmentManager()));
		((OrderViewPagerAdapter) mAdapter).execNetTask(0);
	}

	public void showRightImage() {
		ImageView riv = FragMainSecond.mainActivity.getTitleFrag()
				.getRightImg();
		// INVISIBLE hides the title bar's right image but keeps its layout space. The title bar is
		// reached through the static FragMainSecond.mainActivity, not through this fragment's own
		// field.
		riv.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void setListenerEvent(int position) {
		// Keeps the page position reported by the base class.
		this.pos = position;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The extras read here use the keys written by FragOrderDetails.getModifyIntent, such as
		// order_state "5". The cast assumes page 0 of the pager is a FragOrderDoing.
		if (requestCode == FragOrderDoing.REQUEST_MODIFY) {
			if (resultCode == getActivity().RESULT_OK) {
				String order_code = data.getExtras().getString("order_code");
				String order_state = data.getExtras().getString("order_state");
				((FragOrderDoing) mAdapter.getItem(0)).modifyData(order_code,
						order_state);
			}
		}
	}
}
