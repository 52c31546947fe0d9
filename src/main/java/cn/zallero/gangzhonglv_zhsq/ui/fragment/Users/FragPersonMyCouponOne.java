/*
 * Lists the user's coupons and opens a details screen for the one tapped. The list comes from five
 * coupons built in memory by initData, not from a request, and is handed to
 * PersonMyCouponListAdapter. A tap fetches that coupon from the adapter and sends it, serialized
 * in the intent extras, to a junior screen hosting FragPersonMyCouponDetails.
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
 * 我的优惠券
 *
 */

public class FragPersonMyCouponOne extends FragListBase {

    /**
     * Same key string that FragPersonMyCouponDetails reads.
     */
    public static final String MY_COUPON="my_coupon";
    private PersonMyCouponListAdapter myCouponListAdapter;
    private ArrayList<PersonMyCouponListBean.MyCouponBean>  data;
    @Override
    protected void launchNetTask() {
        // initData must run first because the adapter is built from the data list; it creates a
        // new list each time, so repeated calls add no duplicates.
        initData();
        myCouponListAdapter = new PersonMyCouponListAdapter(getActivity(), data);
        setupListview(myCouponListAdapter);
    }

    @Override
    protected void setListenerEvent(View view, int position, long id) {
        // This local hides the data field and holds only the coupon at the tapped position.
        PersonMyCouponListBean.MyCouponBean data = (PersonMyCouponListBean.MyCouponBean) myCouponListAdapter.getItem(position);
        // The title resource R.string.coupon and the details fragment chosen through UserFactory
        // decide what the junior screen shows.
        Intent intent = JumpActivityUtils.getIntance(getActivity()).getIntent(R.string.coupon, UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonMyCouponDetails));
        Bundle bundle = new Bundle();
        bundle.putSerializable(MY_COUPON,data);
        intent.putExtras(bundle);
        JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(intent);
    }

    private void initData(){
        data = new ArrayList<>();
        data.add((new PersonMyCouponListBean()).new MyCouponBean(1, "优惠券（满199使用）", "10", "全场通用", "2014-12-12", 0));
        data.add((new PersonMyCouponListBean()). new MyCouponBean(2, "优惠券（满199使用）", "20", "商家1", "2015-2-2", 0));
        data.add((new PersonMyCouponListBean()). new MyCouponBean(3, "优惠券（满199使用）", "30", "全场通用", "2015-2-12", 0));
        data.add((new PersonMyCouponListBean()). new MyCouponBean(4, "优惠券（满199使用）", "40", "商家2", "2015-3-1", 0));
        data.add((new PersonMyCouponListBean()). new MyCouponBean(5, "优惠券（满199使用）", "50", "商家4", "2015-10-12", 0));

    }
}
