/*
 * A two-page pager: page 0 shows in-progress orders and page 1 shows order history, each a
 * fragment created with the adapter. Page titles come from string resources at the same index.
 * execNetTask(position) asks the order-list endpoint for the logged-in tourist's orders. When the
 * response succeeds, it passes the MyOrderBean to the matching fragment's setData.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.MyOrderBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Order.FragOrderDoing;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Order.FragOrderHistory;

import com.android.volley.Response;

import java.util.HashMap;

public class OrderViewPagerAdapter extends FragmentStatePagerAdapter {

	private Context mCxt;

	public OrderViewPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		mCxt = context;
	}

	/**
	 * getItem returns these same instances and never builds new ones, which lets the network
	 * callback cast them to their concrete types.
	 */
	private final Fragment[] mFragments = new Fragment[] {
			new FragOrderDoing(), new FragOrderHistory() };

	private final int[] mTitles = { R.string.orderState_doing,
			R.string.orderState_history };

	@Override
	public CharSequence getPageTitle(int position) {
		return mCxt.getString(mTitles[position]);
	}

	@Override
	public int getCount() {
		return mFragments.length;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments[position];
	}

	private final int TYPE_DOING = 0, TYPE_HISTORY = 1;

	/**
	 * POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager remove
	 * and re-add its pages.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void execNetTask(final int position) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Page numbers are fixed: the doing list always asks for page 0 and the history list for
		// page 1.
		int doingPage = 0, historyPage = 1;
		params.put("TouristID", UserInfo.getLoginBean().TouristID);
		// Any position other than 0 takes the history branch; for example, position 1 sends Type
		// "2" and Page "1".
		if (position == TYPE_DOING) {
			params.put("Type", "1");
			params.put("Page", doingPage + "");
		} else {
			params.put("Type", "2");
			params.put("Page", historyPage + "");
		}
		NetDataGetter.getInstance(mCxt).execNetTask(
				new Response.Listener<MyOrderBean>() {
					@Override
					public void onResponse(MyOrderBean response) {
						// A null or unsuccessful response is dropped without notice, and the
						// fragment keeps whatever data it had.
						if (response != null) {
							if (response.getData().hasSucc()) {
								if (position == TYPE_DOING) {
									((FragOrderDoing) getItem(TYPE_DOING))
											.setData(response);
								} else {
									((FragOrderHistory) getItem(TYPE_HISTORY))
											.setData(response);
								}
							}
						}
					}

				}, MyOrderBean.class, "/API/Client/Order/GetOrderList.aspx", params);
	}
}
