/*
 * Hosts a pager of three pages: malls, orders and personal center. Bottom radio buttons switch the
 * page, and the host activity's shared title bar is kept in step with the page shown. initViews
 * builds the page list and hands it to a FragmentPagerAdapter over the child fragment manager. It
 * then opens the orders page once if the static goToOrder flag is set, and the malls page
 * otherwise. Each go2 method moves the pager, records currentPagerIndex, lets the page set up the
 * title bar's right-hand view and rewrites the title. A receiver, registered from onAttach until
 * onDestroy, resets the area title and flags the malls list for reloading.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.ui.activity.MainActivity;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Coupon.FragCouponMain;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMalls;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Order.FragOrder;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonalCenter;
import cn.zallero.gangzhonglv_zhsq.ui.views.NoScrollViewPager;

import java.util.ArrayList;

public class FragMainSecond extends FragBase {

    /**
     * Static so the receiver and the page-switch methods can reach the host; it is set in
     * onAttach, so it refers to the activity attached most recently.
     */
    public static MainActivity mainActivity;

    public static final String TAGID = "tagId";
    /**
     * One-based type codes for replaceFragment and newFragInstance; code n maps to fragTags[n -
     * 1], so FRAG_ORDER 3 gives "fragOrder". They are not pager indexes: in the pager, orders sits
     * at index 1.
     */
    public static final int FRAG_MALLS = 1;
    public static final int FRAG_COUPON = 2;
    public static final int FRAG_ORDER = 3;
    public static final int FRAG_MYHOME = 4;

    private String[] fragTags = {"fragMallls", "fragCoupon", "fragOrder","fragMyHome"};

    private RadioButton bottom_malls;
    private RadioButton bottom_favourable;
    private RadioButton bottom_order;
    private RadioButton bottom_home;
    public FragmentManager manager;

    /**
     * Type code that replaceFragment last recorded; -1 means none has been recorded yet.
     */
    int current_frag=-1;
    private String flag_type_mall ="";
    /**
     * One-shot request, set from outside, to open on the orders page; initViews clears it after
     * use so later rebuilds start on the malls page.
     */
    public static boolean goToOrder = false;

    ViewPagerAdapter mAdapter;
    NoScrollViewPager viewPager;
    RadioGroup radioGroupMain;

    /**
     * Pager index of the shown page (0 malls, 1 orders, 2 personal center); onActivityResult
     * forwards results to this page.
     */
    int currentPagerIndex;

    /**
     * The order of additions here fixes the indexes that the go2 methods use and the casts they
     * make.
     */
    ArrayList<Fragment> mPagers = new ArrayList<Fragment>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity)activity;
        // The receiver is registered on the activity rather than the fragment, so onDestroy must
        // unregister it from that same activity.
        mainActivity.registerReceiver(mReceiver, new IntentFilter("cn.zallero.gangzhonglv.change.title"));
    }

    @Override
    public void onDestroy() {
        mainActivity.unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.frag_viewpager;
    }

    @Override
    public void initViews(View view) {
        radioGroupMain = (RadioGroup) view.findViewById(R.id.radiogroup_mall);
        bottom_malls = (RadioButton) view.findViewById(R.id.bottom_malls);
        bottom_favourable = (RadioButton) view.findViewById(R.id.bottom_favourable);
        bottom_order = (RadioButton) view.findViewById(R.id.bottom_order);
        bottom_home = (RadioButton) view.findViewById(R.id.bottom_home);
        flag_type_mall = UserInfo.getmUser().getFlag_type_mall();
        viewPager = (NoScrollViewPager) view.findViewById(R.id.frag_viewpager);
        // No page among the three has more than two neighbours, so a limit of 3 keeps every page
        // fragment created and lets the go2 methods call into them.
        viewPager.setOffscreenPageLimit(3);

        mPagers.add(new FragMalls());
        mPagers.add(new FragOrder());
        mPagers.add(new FragPersonalCenter());

        manager = getChildFragmentManager();
        mAdapter = new ViewPagerAdapter(manager);
        viewPager.setAdapter(mAdapter);
        if (goToOrder) {
            // 如果是去订单界面的
            radioGroupMain.check(R.id.bottom_order);
            go2OrderItem();
            goToOrder = false;
        }else {
            go2MallItem();
        }


    }
    private void go2MallItem(){
        viewPager.setCurrentItem(0);
        currentPagerIndex = 0;
        FragMalls fra = (FragMalls) mPagers.get(0);
        // Lets the malls page set up the title bar's right-hand view before the title text becomes
        // the user's area name.
        fra.showRightImg();
        mainActivity.getTitleFrag().setTitle(UserInfo.getmUser().getAreaName());
    }
    private void go2OrderItem(){
        viewPager.setCurrentItem(1);
        currentPagerIndex  = 1;
        FragOrder fra = (FragOrder) mPagers.get(1);
        fra.showRightImage();
        mainActivity.getTitleFrag().setTitle("我的订单");
    }
    private void go2PersonCenter(){
        viewPager.setCurrentItem(2);
        currentPagerIndex = 2;
        FragPersonalCenter fra = (FragPersonalCenter) mPagers.get(2);
        fra.initRight();
        mainActivity.getTitleFrag().setTitle("我家");
    }
    @Override
    protected void setupListener(View view) {
        bottom_malls.setOnClickListener(btnOnClickListener);
        bottom_favourable.setOnClickListener(btnOnClickListener);
        bottom_order.setOnClickListener(btnOnClickListener);
        bottom_home.setOnClickListener(btnOnClickListener);
    }

    /**
     * Handles the title-change broadcast: resets the title to the current area name and sets the
     * static FragMalls.needRefreshList flag so the malls page reloads its list.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FragViewTitle titleFrag = mainActivity.getTitleFrag();
            titleFrag.setTitle(UserInfo.getmUser().getAreaName());
            FragMalls.needRefreshList = true;
            Log.i("FragMainSecond", "标题改变,主页需要刷新，标志" + FragMalls.needRefreshList);
        }
    };


    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bottom_malls:
                    go2MallItem();
                    break;
                case R.id.bottom_order:
                    go2OrderItem();
                    break;
                case R.id.bottom_home:
                    go2PersonCenter();
                    break;
                // The coupon button has no case of its own, so a tap on it lands here and shows
                // the malls page.
                default:
                    go2MallItem();
                    break;
            }
        }
    };

    /**
     * Reuses a fragment already registered under the type's tag in the child manager, or else
     * creates one through newFragInstance. A type equal to current_frag does nothing.
     */
    public void replaceFragment(int type) {
        if (type != current_frag) {
            Fragment fragment = null;
            manager =  getChildFragmentManager();
            if (manager.findFragmentByTag(fragTags[type - 1]) == null) {
                // 对应Tag的Fragment不存在时创建
                fragment = newFragInstance(type);
            } else {
                fragment = manager.findFragmentByTag(fragTags[type - 1]);
            }
            try {
                Fragment frr = manager.findFragmentByTag(fragTags[current_frag - 1]);
                current_frag = type;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards only to the page at currentPagerIndex; the other pages never receive the
        // result.
        mPagers.get(currentPagerIndex).onActivityResult(requestCode, resultCode, data);

    }
    private Fragment newFragInstance(int type) {
        Fragment fragment = null;
        switch (type) {
            case FRAG_MALLS:
                fragment = new FragMalls();
                break;
            case FRAG_COUPON:
                fragment = new FragCouponMain();
                break;
            case FRAG_ORDER:
                fragment = new FragOrder();
                break;
            case FRAG_MYHOME:
                fragment = new FragPersonalCenter();
                break;
            // Unknown codes fall back to a malls fragment instead of returning null.
            default:
                fragment = new FragMalls();
                break;
        }
        return fragment;
    }

    class ViewPagerAdapter extends FragmentPagerAdapter{

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter calls this only when the manager
            // has no fragment for that position yet.
            return mPagers.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 3 to match the three entries that initViews adds to mPagers; a larger count
            // would make getItem index past the list.
            return 3;
        }
    }

}
