/*
 * Shows a coupon list and opens a detail screen for the coupon that is tapped. launchNetTask fills
 * the list from five fixed entries and hands it to the adapter. A tap reads the item back from
 * that adapter and passes it on as a serializable extra.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Users;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.UserFactory;
import cn.zallero.gangzhonglv_zhsq.model.PersonMyCouponListBean;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.PersonMyCouponListAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

import java.util.ArrayList;

/**
 * 项目名称：gangzhonglv_ZHSQ
 * 类描述：优惠券列表
 */
public class FragPersonMyCouponTwo extends FragListBase {

	private PersonMyCouponListAdapter myCouponListAdapter;
	private ArrayList<PersonMyCouponListBean.MyCouponBean> data;
	@Override
	protected void launchNetTask() {
		// initData has to run first because it assigns data, and the adapter is built around that
		// list, which would still be null otherwise.
		initData();
		myCouponListAdapter = new PersonMyCouponListAdapter(getActivity(), data);
		setupListview(myCouponListAdapter);
	}

	@Override
	protected void setListenerEvent(View v, int position, long id) {
		PersonMyCouponListBean.MyCouponBean bean = (PersonMyCouponListBean.MyCouponBean) myCouponListAdapter.getItem(position);
		Intent resultIntent =JumpActivityUtils.getIntance(getActivity())
			.getIntent(R.string.coupon, UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonMyCouponDetails));
		Bundle bundle = new Bundle();
		// The tapped coupon is sent under the key "my_coupon", so the detail screen must read that
		// same key.
		bundle.putSerializable("my_coupon", bean);
		resultIntent.putExtras(bundle);
		JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(resultIntent);
	}
	
	private void initData() {
		PersonMyCouponListBean bean = new PersonMyCouponListBean();
		data = new ArrayList<PersonMyCouponListBean.MyCouponBean>();
		// Each entry is an inner-class instance created from one shared PersonMyCouponListBean,
		// and the first argument runs from 1L to 5L.
		data.add(bean.new MyCouponBean(1L, "椰奶西米露", "10", "520水果商店", "2014-12-12", 0));
		data.add(bean.new MyCouponBean(2L, "优惠券（满199使用）", "20", "商家1", "2015-2-2", 0));
		data.add(bean.new MyCouponBean(3L, "苹果（礼盒）", "30", "糖不乐", "2015-2-12", 0));
		data.add(bean.new MyCouponBean(4L, "优惠券（满199使用）", "40", "商家2", "2015-3-1", 0));
		data.add(bean.new MyCouponBean(5L, "优惠券（满199使用）", "50", "商家4", "2015-10-12", 0));
	}

}
