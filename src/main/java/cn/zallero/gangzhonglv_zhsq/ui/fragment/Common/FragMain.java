/*
 * Hosts the main screen's bottom tab bar and swaps four tab fragments in the frag_main container.
 * Each tab fragment stays in the FragmentManager under a fixed tag and is detached or attached
 * rather than recreated. initViews picks the first tab from the global user object: a nonzero
 * tagId goes through goToFragment, and otherwise the malls tab is shown. Later button clicks go
 * through getFragmentByClick to replaceFragment. A broadcast receiver, registered in onAttach and
 * unregistered in onDestroy, puts the area name in the title and flags the malls list for refresh.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import cn.zallero.gangzhonglv_zhsq.utils.LogUtil;

public class FragMain extends FragBase {

	public static final String TAGID = "tagId";
	/**
	 * The order must match the FRAG_* constants, because replaceFragment indexes this array with
	 * type - 1; for example FRAG_ORDER (3) selects "fragOrder".
	 */
	private String[] fragTags = new String[] { "fragMallls", "fragCoupon", "fragOrder", "fragMyHome" };
	public static final int FRAG_MALLS = 1;
	public static final int FRAG_COUPON = 2;
	public static final int FRAG_ORDER = 3;
	public static final int FRAG_MYHOME = 4;
	/**
	 * -1 means no tab is shown yet, so the first replaceFragment call has no current tag to
	 * detach.
	 */
	int current_frag = -1;// 当期显示的碎片

	public FragmentManager manager;
	RadioGroup radioGroupMain;
	private RadioButton bottom_malls, bottom_favourable, bottom_order, bottom_home;
	private MainActivity mainActivity;
	private int tagId = 0;
	private String flag_type_mall = "";
	/**
	 * When true, a newly created malls fragment receives the "comefrommain" argument in
	 * replaceFragment.
	 */
	private boolean clickMalls;

	/**
	 * 标题改变，刷新
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			FragViewTitle titleFrag = mainActivity.getTitleFrag();
			// This relies on UserInfo.getmUser() being non-null when the broadcast arrives.
			titleFrag.setTitle(UserInfo.getmUser().getAreaName());
			FragMalls.needRefreshList = true;
			LogUtil.i("标题改变,主页需要刷新，标志"+FragMalls.needRefreshList);
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivity) activity;
		mainActivity.registerReceiver(mReceiver, new IntentFilter("cn.zallero.gangzhonglv.change.title"));
	}
	
	@Override
	public void onDestroy() {
		mainActivity.unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	@Override
	protected int initLayoutId() {
		return R.layout.frag_main;
	}

	@Override
	protected void initViews(View view) {
		radioGroupMain = (RadioGroup) view.findViewById(R.id.radiogroup_mall);
		bottom_malls = (RadioButton) view.findViewById(R.id.bottom_malls);
		bottom_favourable = (RadioButton) view.findViewById(R.id.bottom_favourable);
		bottom_order = (RadioButton) view.findViewById(R.id.bottom_order);
		bottom_home = (RadioButton) view.findViewById(R.id.bottom_home);

		// 根据用户信息中的跳转标志选择初始显示的碎片
		flag_type_mall = UserInfo.getmUser().getFlag_type_mall();
		// The flag is cleared right after it is read, so it affects only this one startup.
		UserInfo.getmUser().setFlag_type_mall("");
		tagId = UserInfo.getmUser().getTagId();
		if(tagId != 0){
			// The order button is checked and then goToFragment maps tagId to a tab; a tagId
			// outside 1..4 matches no case, so no tab is added.
			radioGroupMain.check(R.id.bottom_order);
			goToFragment(tagId);
		}else {
			if (flag_type_mall != null && flag_type_mall.equals("Malls")) {
				clickMalls = true;
			}
			// This is the default path: the malls tab, with the argument attached only if the user
			// flag was "Malls".
			getFragmentByClick(R.id.bottom_malls);
		}
	}

	@Override
	protected void setupListener(View view) {
		bottom_malls.setOnClickListener(btnOnClickListener);
		bottom_favourable.setOnClickListener(btnOnClickListener);
		bottom_order.setOnClickListener(btnOnClickListener);
		bottom_home.setOnClickListener(btnOnClickListener);
	}

	private void goToFragment(int fragId) {
		switch (fragId) {
		case FragMain.FRAG_MALLS:                 //商城
			getFragmentByClick(R.id.bottom_malls);
			break;
		case FragMain.FRAG_COUPON:               //优惠
			getFragmentByClick(R.id.bottom_favourable);
			break;
		case FragMain.FRAG_ORDER:                 //订单
			getFragmentByClick(R.id.bottom_order);
			break;
		case FragMain.FRAG_MYHOME:               //我的
			getFragmentByClick(R.id.bottom_home);
			break;
		default:
			break;
		}
	}

	private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Clicking malls sets clickMalls, but the argument is applied only if the malls
			// fragment has to be created; an existing one is just re-attached.
			if(v.getId() == R.id.bottom_malls){
				clickMalls = true;
			}
			getFragmentByClick(v.getId());
		}
	};

	private void getFragmentByClick(int CheckedId) {
		switch (CheckedId) {
		case R.id.bottom_malls:           //商城
			replaceFragment(FRAG_MALLS);
			break;
		case R.id.bottom_favourable:    //优惠
			replaceFragment(FRAG_COUPON);
			break;
		case R.id.bottom_order:           //订单
			replaceFragment(FRAG_ORDER);
			break;
		case R.id.bottom_home:            //我的
			replaceFragment(FRAG_MYHOME);
			break;
		default:
			break;
		}
	}

	/**
	 * 切换碎片
	 * 
	 * @param type
	 */
	public void replaceFragment(int type) {
		// Reselecting the tab already shown is a no-op, so no redundant transaction is made.
		if (type == current_frag)
			return;
		if (type < FRAG_MALLS) {
			return;
		}
		// 获取当前fragment的tag
		String curTag = null;
		// Example: with current_frag 2, curTag becomes fragTags[1], "fragCoupon".
		if (current_frag > 0) {
			curTag = fragTags[current_frag - 1];
		}
		// 下一个要添加的fragment的tag
		String nextTag = fragTags[type - 1];

		if (manager == null) {
			manager = getFragmentManager();
		}
		FragmentTransaction transaction = manager.beginTransaction();
		if (curTag != null) {
			Fragment fragmentCur = manager.findFragmentByTag(curTag);
			if (fragmentCur != null) {
				// Detaching destroys the fragment's view but keeps it in the manager, so a later
				// findFragmentByTag finds it and attach rebuilds the view.
				transaction.detach(fragmentCur);
			}
		}
		Fragment fragmentNext = manager.findFragmentByTag(nextTag);
		if (fragmentNext == null) {
			fragmentNext = newFragInstance(type);
			if(fragmentNext.getClass() == FragMalls.class && clickMalls){
				Bundle bundle = new Bundle();
				bundle.putBoolean("cn.zallero.fragMain.comefrommain", true);
				fragmentNext.setArguments(bundle);
			}
			// The fragment is added under its fixed tag, so the next switch back to it finds it
			// and takes the attach branch.
			transaction.add(R.id.frag_main, fragmentNext, nextTag);
		} else {
			transaction.attach(fragmentNext);
		}
		// current_frag is updated when the transaction is built; commit only schedules the
		// transaction, so the fragment change happens afterwards.
		current_frag = type;
		transaction.commit();
	}

	/**
	 * 创建一个新的fragment
	 * 
	 * @param type
	 * @return
	 */
	private Fragment newFragInstance(int type) {
		Fragment fragment;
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
		default:
			// Any unknown type falls back to a malls fragment.
			fragment = new FragMalls();
			break;
		}
		return fragment;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This forwards the activity result to whichever tab fragment currently fills the
		// container. It depends on manager having been set by an earlier replaceFragment call, and
		// on a fragment being present.
		Fragment fragment = manager.findFragmentById(R.id.frag_main);
		fragment.onActivityResult(requestCode, resultCode, data);
	}
}
