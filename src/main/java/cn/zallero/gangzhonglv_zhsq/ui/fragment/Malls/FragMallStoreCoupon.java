/*
 * Shows a list of coupons and opens a coupon detail screen when one is tapped. launchNetTask fills
 * an in-memory list of five coupons, wraps it in an adapter and passes that to setupListview. The
 * tap handler reads the row back from that same adapter, so launchNetTask must run before any tap.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls;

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

public class FragMallStoreCoupon extends FragListBase {

    private ArrayList<PersonMyCouponListBean.MyCouponBean> data;
    private PersonMyCouponListAdapter myCouponListAdapter;

    @Override
    protected void launchNetTask() {
        // No request is sent here: the list comes from initData, which must run before the adapter
        // is built from it.
        initData();
        myCouponListAdapter = new PersonMyCouponListAdapter(getActivity(), data);
        setupListview(myCouponListAdapter);
    }

    @Override
    protected void setListenerEvent(View view, int position, long id) {
        // This local shadows the field; position indexes the adapter's list, so position 0 gives
        // the coupon with id 1.
        PersonMyCouponListBean.MyCouponBean data =
                (PersonMyCouponListBean.MyCouponBean) myCouponListAdapter.getItem(position);

        Intent intent = JumpActivityUtils.getIntance(getActivity()).getIntent(R.string.coupon, UserFactory.getInstance(UserFactory.FragUserEnum.FragPersonMyCouponDetails));
        Bundle bundle = new Bundle();
        // The detail screen reads the tapped coupon under the key "my_coupon".
        bundle.putSerializable("my_coupon", data);
        intent.putExtras(bundle);
        JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(intent);


    }

    private void initData() {
        data = new ArrayList<>();
        // MyCouponBean is an inner class, so each entry needs its own outer
        // PersonMyCouponListBean; ids run from 1 to 5.
        data.add(new PersonMyCouponListBean().new MyCouponBean(1L, "优惠券（满199使用）", "10", "神鲜水果店", "2014-12-12", 0));
        data.add(new PersonMyCouponListBean().new MyCouponBean(2L, "优惠券（满199使用）", "20", "神鲜水果店", "2015-2-2", 0));
        data.add(new PersonMyCouponListBean().new MyCouponBean(3L, "优惠券（满199使用）", "30", "神鲜水果店", "2015-2-12", 0));
        data.add(new PersonMyCouponListBean().new MyCouponBean(4L, "优惠券（满199使用）", "40", "神鲜水果店", "2015-3-1", 0));
        data.add(new PersonMyCouponListBean().new MyCouponBean(5L, "优惠券（满199使用）", "50", "神鲜水果店", "2015-10-12", 0));
    }

}
