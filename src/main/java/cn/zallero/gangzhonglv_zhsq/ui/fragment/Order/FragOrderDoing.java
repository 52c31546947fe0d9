/*
 * Lists the user's orders with an OrderShareAdapter. execNetTask fetches the first page from
 * GetOrderList and replaces all rows. Tapping a row fetches that order's details and opens
 * FragOrderDetails for a result under REQUEST_MODIFY; FragOrder sends that result back through
 * modifyData. hasLoad decides whether a reply goes only through setData, or through refreshData,
 * which also ends the pull-to-refresh animation. onRefresh sets hasLoad to false before each
 * fetch.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.zallero.gangzhonglv_zhsq.Interface.OnRefreshListener;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.OrderFratory;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.MyOrderBean;
import cn.zallero.gangzhonglv_zhsq.model.OrderDetailBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.ui.activity.MainActivity;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.OrderShareAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

public class FragOrderDoing extends FragListBase implements OnRefreshListener {

	private MainActivity mainActivity;
	private ArrayList<MyOrderBean.OrderBean> orderList = new ArrayList<MyOrderBean.OrderBean>();
	/**
	 * Two rows of one slot, indexed by mCurrIndex.
	 */
	private int[][] mIdxPageNums = new int[2][1];
	private int mCurrIndex = 0;
	private boolean hasLoad = false;
	/**
	 * Request code shared with FragOrder.onActivityResult, which checks it before updating a row.
	 */
	public static final int REQUEST_MODIFY = 1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivity) activity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		orderList.clear();
		// Along with the cleared list, the page slot for the current index is reset to 1.
		mIdxPageNums[mCurrIndex][0] = 1;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void launchNetTask() {
		// This fragment receives refresh callbacks; the adapter starts with no data until a fetch
		// completes.
		setListviewHeaderFooter(this, null);
		setupListview(new OrderShareAdapter(getActivity(), null));

	}

	/** 初始化页面列表项的网络连接方法 */
	public void execNetTask() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Type is fixed to "1" and Page to "0", so only the first page is ever requested.
		params.put("TouristID", UserInfo.getLoginBean().TouristID);
		params.put("Type", "1");
		params.put("Page", "0");
		NetDataGetter.getInstance(getActivity()).execNetTask(
				new Response.Listener<MyOrderBean>() {
					@Override
					public void onResponse(MyOrderBean response) {
						if (getActivity() == null) {
							return;
						}

						// A null or failed reply only stops the refresh animation, leaving the
						// rows already shown.
						if (response != null
								&& response.getData().hasSucc()) {
							if (hasLoad) {
								setData(response);
							} else {
								refreshData(response);
							}
						} else {
							refreshFinish();
						}

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.printStackTrace();
						// A network error also stops the refresh animation, so the spinner does
						// not stay on.
						refreshFinish();
					}
				}, MyOrderBean.class, "/API/Client/Order/GetOrderList.aspx",
				params, false);

	}

	@Override
	protected void setListenerEvent(View view, int position, long id) {
		// One is subtracted from the clicked position to get the adapter index, since one row sits
		// ahead of the data rows.
		String orderId = ((MyOrderBean.OrderBean) mAdapter.getItem(position - 1))
				.getOrderCode();
		String order_state = ((MyOrderBean.OrderBean) mAdapter.getItem(position - 1))
				.getState();
		execOrderDetailNetTask(orderId, order_state);
	}

	/** 获取订单详情并跳转到详情页 */
	private void execOrderDetailNetTask(String orderId, final String order_state) {
		// 准备参数
		HashMap<String, String> params = lastPara("OrderID", orderId);

		NetDataGetter.getInstance(getActivity()).execNetTask(
				new Response.Listener<OrderDetailBean>() {
					@Override
					public void onResponse(OrderDetailBean response) {
						if (getActivity() == null) {
							return;
						}
						// Opens the detail screen only when the reply holds at least one order.
						// Item 0 becomes the order record and the table becomes the goods list.
						// Otherwise the tap does nothing.
						if (response != null
								&& response.getData().hasSucc()

								&& response.getContent().getContent().size() != 0) {
							// 跳转
							Intent intent = JumpActivityUtils
									.getIntance(getActivity()).getIntent(
											R.string.orderDetails,
											OrderFratory
													.getInstance(OrderFratory.FragEnum.FragOrderDetails));
							Bundle bundle = new Bundle();
							bundle.putSerializable(FragOrderDetails.MY_ORDER, response
									.getContent().getContent().get(0));
							bundle.putSerializable(FragOrderDetails.ORDERGOOD, response
									.getContent().getTable());
							bundle.putInt(FragOrderDetails.MCURRINDEX, mCurrIndex);
							bundle.putString("order_state", order_state);
							intent.putExtras(bundle);
							JumpActivityUtils.getIntance(getActivity())
									.toJuniorScreenForResult(intent,
											new int[] { REQUEST_MODIFY });

						}

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.printStackTrace();
					}
				}, OrderDetailBean.class,
				"/API/Client/Order/GetOrderContent.aspx", params);

	}

	/** 为页面列表填充数据 */
	public void setData(MyOrderBean response) {
		// Replaces all rows with the reply's list. An empty reply clears the adapter by passing
		// null. The adapter is created on demand if the list was never set up.
		int size = response.getContent().size();
		if (size > 0) {
			// 清除列表数据
			orderList.clear();
			for (MyOrderBean.OrderBean item : response.getContent()) {
				orderList.add(item);
			}
			if (null == mAdapter) {
				mAdapter = new OrderShareAdapter(mainActivity, null);
			}
			((OrderShareAdapter) mAdapter).setDataAndIndex(orderList);

		} else {
			if (null == mAdapter) {
				mAdapter = new OrderShareAdapter(mainActivity, null);
			}
			((OrderShareAdapter) mAdapter).setDataAndIndex(null);

		}
	}

	/** 刷新数据 */
	@Override
	public void onRefresh(Object bizContext) {
		// Forces the reply through refreshData so the refresh animation is ended.
		hasLoad = false;
		execNetTask();
	}

	@Override
	public void onRefreshAnimationEnd() {
	}

	/** 第一次刷新列表后要做的事情 */
	private void refreshData(MyOrderBean response) {
		// The animation is ended even when the response is null.
		if (response != null) {
			/* 刷新列表数据 */
			setData(response);
		}
		/* 刷新动画结束 */
		refreshFinish();
	}

	/**
	 * 修改订单状态
	 */
	public void modifyData(String order_code, String order_state) {
		((OrderShareAdapter) mAdapter).modifyData(order_code, order_state);
	}
}
