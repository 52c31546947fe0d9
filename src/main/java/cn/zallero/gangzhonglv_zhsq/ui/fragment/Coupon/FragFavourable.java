/*
 * Builds a list of the user's coupons from a fixed in-memory sample, shows it through
 * PersonMyCouponListAdapter, and opens a details screen for a tapped coupon. When launchNetTask
 * runs, it first reconfigures the host title bar's right image as a scan button, then fills data
 * and binds the adapter to the list via setupListview. Tapping a row passes the chosen
 * MyCouponBean to the details screen as a serializable extra.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.CouponFratory;
import cn.zallero.gangzhonglv_zhsq.control.UserFactory;
import cn.zallero.gangzhonglv_zhsq.model.PersonMyCouponListBean;
import cn.zallero.gangzhonglv_zhsq.ui.activity.MainActivity;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.PersonMyCouponListAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

import java.util.ArrayList;

/*
 *  我的优惠券列表-首页
 */
public class FragFavourable extends FragListBase {

	/**
	 * Bundle key under which the selected coupon is passed to the details screen.
	 */
	public static final String MY_COUPON = "my_coupon";
	private ArrayList<PersonMyCouponListBean.MyCouponBean> data;
	private PersonMyCouponListAdapter myCouponListAdapter;
	private ImageView rightImg;
	private MainActivity mainActivity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Cached because initTitle needs the title fragment; the cast fails with
		// ClassCastException if the host is not MainActivity.
		mainActivity = (MainActivity) activity;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void launchNetTask() {
		
		// Order matters: data must be built before the adapter is created, since the adapter is
		// handed the list reference.
		initTitle();
		
		initData();
		
		myCouponListAdapter = new PersonMyCouponListAdapter(getActivity(), data);
		setupListview(myCouponListAdapter);
		
	}

	/**
	 * 初始化标题栏--我的优惠券列表
	 */
	private void initTitle() {
		rightImg = mainActivity.getTitleFrag().getRightImg();
		rightImg.setVisibility(View.VISIBLE);
		rightImg.setBackgroundResource(R.drawable.user_icon_style);
		rightImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//跳转到扫描界面
				JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(R.string.scanning,CouponFratory.getInstance(CouponFratory.FragEnum.FragCapture));
			}
		});
	}
	@Override
	protected void setListenerEvent(View view, int position, long id) {
		
		// The item is looked up in the adapter by the clicked position; this local shadows the
		// data field.
		PersonMyCouponListBean.MyCouponBean data = (PersonMyCouponListBean.MyCouponBean) myCouponListAdapter.getItem(position);
		
		Intent toMyCouponDetails = JumpActivityUtils.getIntance(getActivity()).getIntent(R.string.coupon, UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonMyCouponDetails));
		Bundle bundle = new Bundle();
		bundle.putSerializable(MY_COUPON, data);
		toMyCouponDetails.putExtras(bundle);
		JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(toMyCouponDetails);
		
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// A new list replaces the previous one on each call, so repeated launches do not
		// accumulate entries; the ten samples use ids 1 to 5 twice.
		data = new ArrayList<PersonMyCouponListBean.MyCouponBean>();
		
		data.add(new PersonMyCouponListBean().new MyCouponBean(1L, "优惠券（满199使用）", "10", "全场通用", "2014-12-12", 0));
		data.add(new PersonMyCouponListBean().new MyCouponBean(2L, "优惠券（满199使用）", "20", "商家1", "2015-2-2", 0));
		data.add(new PersonMyCouponListBean().new MyCouponBean(3L, "优惠券（满199使用）", "30", "全场通用", "2015-2-12", 0));
		data.add(new PersonMyCouponListBean().new MyCouponBean(4L, "优惠券（满199使用）", "40", "商家2", "2015-3-1", 0));
		data.add(new PersonMyCouponListBean().new MyCouponBean(5L, "优惠券（满199使用）", "50", "商家4", "2015-10-12", 0));
		data.add(new PersonMyCouponListBean().new MyCouponBean(1L, "优惠券（满199使用）", "10", "全场通用2", "2014-12-12", 0));
		data.add(new PersonMyCouponListBean().new MyCouponBean(2L, "优惠券（满199使用）", "20", "商家2", "2015-2-2", 0));
		data.add(new PersonMyCouponListBean().new MyCouponBean(3L, "优惠券（满199使用）", "30", "全场通用2", "2015-2-12", 0));
		data.add(new PersonMyCouponListBean().new MyCouponBean(4L, "优惠券（满199使用）", "40", "商家5", "2015-3-1", 0));
		data.add(new PersonMyCouponListBean().new MyCouponBean(5L, "优惠券（满199使用）", "50", "商家6", "2015-10-12", 0));
	}
	
	
}
