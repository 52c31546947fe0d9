/*
 * Two-page fragment adapter. fragments and mTitle are parallel arrays, so index i pairs the i-th
 * fragment with the i-th title resource.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonMyCouponOne;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonMyCouponTwo;

/**
 * 我的优惠券的两页
 */
public class PersonMyCouponPagerAdapter extends FragmentPagerAdapter {
	private Fragment[] fragments;
	private int[] mTitle = new int[] { R.string.myCoupon, R.string.coupon };
	private Context mContext;

	public PersonMyCouponPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		mContext = context;
		// Both pages are built up front and returned by position. getCount follows fragments, so
		// mTitle must keep the same length or getPageTitle goes out of range.
		fragments = new Fragment[] { new FragPersonMyCouponOne(), new FragPersonMyCouponTwo() };
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mContext.getString(mTitle[position]);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}
}
