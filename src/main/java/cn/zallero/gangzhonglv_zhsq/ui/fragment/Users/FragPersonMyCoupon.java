/*
 * Shows the coupon screens as pages built by PersonMyCouponPagerAdapter, which receives the
 * activity's support fragment manager; selecting a page triggers no extra action.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Users;

import cn.zallero.gangzhonglv_zhsq.ui.adapter.PersonMyCouponPagerAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragPagerBase;

/**
 * 我的优惠券
 */

public class FragPersonMyCoupon extends FragPagerBase {
    @Override
    protected void launchNetTask() {
        setupPagerView(new PersonMyCouponPagerAdapter(getActivity(),getActivity().getSupportFragmentManager()));
    }

    @Override
    protected void setListenerEvent(int position) {
    }
}
