/*
 * Shows one order's details from the extras of the hosting activity's intent: the order record,
 * its goods, the pager index and the order state. initViews reads those extras, binds the views
 * and wires three buttons. One dials the courier, one reopens the same store when it is within its
 * opening hours, and one posts the order code to EditOrderState. After a successful post, the
 * activity returns RESULT_OK with state "5" and finishes. setValueToView then writes the text and
 * the money totals, summed from the goods list.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.MallsFratory;
import cn.zallero.gangzhonglv_zhsq.model.NetBaseBean;
import cn.zallero.gangzhonglv_zhsq.model.OrderDetailBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.GoodsListAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.ui.views.OverScrollListView;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;
import cn.zallero.gangzhonglv_zhsq.utils.Utils;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 订单详情
 */
public class FragOrderDetails extends FragBase {
	private JuniorNormalActivity normalActivity;

	// 用户名/手机号/送货地址
	private TextView tv_buyer_username, tv_buyer_phone, tv_buyer_address;
	// 商铺名称/送货时间/优惠/实付金额
	private TextView tv_orderdetail_shopname, tv_orderdetail_sendtime,
			tv_orderdetail_coupon, tv_orderdetail_paymoney,
			tv_orderdetail_num;

	// logistics_staff
	private TextView tv_logis_username, tv_logis_phone;

	// commodify time
	private TextView tv_orderdetail_time;

	// goods price
	private TextView tv_goods_total_money, tv_order_send_money,
			tv_order_comm_coupon, tv_order_payMethod, tv_order_shop_coupon,
			tv_order_goods_coupon, tv_real_pay;

	/**
	 * Filled only from the launching intent; they stay null when it carries no extras.
	 */
	private OrderDetailBean.OrderDetail ob = null;
	private ArrayList<OrderDetailBean.OrderGood> og = null;

	public static final String MCURRINDEX = "mCurrIndex";
	/**
	 * 0 shows the reminder (dial) button; any other value shows the relative_btn group instead.
	 */
	private int mCurrIndex = 0;

	private TextView tv_order_send_to_time, tv_order_logis_staff_status;
	private OverScrollListView share_ListView;
	private RelativeLayout relative_btn;
	private Button btn_evaluation, btn_again_order, btn_com_modify;
	private String order_state;
	public static final String ORDERGOOD = "OrderGood";
	public static final String MY_ORDER = "OrderDetail";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not a JuniorNormalActivity.
		normalActivity = (JuniorNormalActivity) activity;
	}

	@Override
	protected int initLayoutId() {
		return R.layout.frag_order_detail;
	}

	@Override
	protected void initViews(View view) {
		// The extras come from the activity's intent, not from fragment arguments. Without extras,
		// ob, og, mCurrIndex and order_state keep their defaults.
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null) {
			ob = (OrderDetailBean.OrderDetail) bundle.get(MY_ORDER);
			og = (ArrayList<OrderDetailBean.OrderGood>) bundle.get(ORDERGOOD);
			mCurrIndex = bundle.getInt(MCURRINDEX, 0);
			order_state = bundle.getString("order_state");

		}
		tv_orderdetail_num = (TextView) view
				.findViewById(R.id.tv_orderdetail_num);
		tv_buyer_username = (TextView) view
				.findViewById(R.id.tv_buyer_username);
		tv_buyer_phone = (TextView) view.findViewById(R.id.tv_buyer_phone);
		tv_buyer_address = (TextView) view.findViewById(R.id.tv_buyer_address);

		tv_orderdetail_shopname = (TextView) view
				.findViewById(R.id.tv_orderdetail_shopname);
		tv_orderdetail_sendtime = (TextView) view
				.findViewById(R.id.tv_orderdetail_sendtime);
		tv_orderdetail_coupon = (TextView) view
				.findViewById(R.id.tv_orderdetail_coupon);
		tv_orderdetail_paymoney = (TextView) view
				.findViewById(R.id.tv_orderdetail_paymoney);

		tv_goods_total_money = (TextView) view
				.findViewById(R.id.tv_goods_total_money);
		tv_order_send_money = (TextView) view
				.findViewById(R.id.tv_order_send_money);
		tv_order_comm_coupon = (TextView) view
				.findViewById(R.id.tv_order_comm_coupon);
		tv_order_payMethod = (TextView) view
				.findViewById(R.id.tv_order_payMethod);
		tv_order_shop_coupon = (TextView) view
				.findViewById(R.id.tv_order_shop_coupon);
		tv_order_goods_coupon = (TextView) view
				.findViewById(R.id.tv_order_goods_coupon);
		tv_real_pay = (TextView) view.findViewById(R.id.tv_real_pay);

		tv_orderdetail_time = (TextView) view
				.findViewById(R.id.tv_orderdetail_time);

		tv_logis_username = (TextView) view
				.findViewById(R.id.tv_logis_username);

		tv_order_logis_staff_status = (TextView) view
				.findViewById(R.id.tv_order_logis_staff_status);
		tv_order_send_to_time = (TextView) view
				.findViewById(R.id.tv_order_send_to_time);
		Button btn_reminder_order = (Button) view
				.findViewById(R.id.btn_reminder_order);// 催单
		btn_again_order = (Button) view.findViewById(R.id.btn_again_order);
		btn_evaluation = (Button) view.findViewById(R.id.btn_evaluation);// 评论
		btn_com_modify = (Button) view.findViewById(R.id.btn_com_modify);
		// The modify button shows only when order_state is exactly "4"; null or any other value
		// hides it.
		if ("4".equals(order_state)) {
			btn_com_modify.setVisibility(View.VISIBLE);

		} else {
			btn_com_modify.setVisibility(View.GONE);
		}

		relative_btn = (RelativeLayout) view.findViewById(R.id.relative_btn);
		tv_logis_phone = (TextView) view.findViewById(R.id.tv_logis_phone);
		share_ListView = (OverScrollListView) view
				.findViewById(R.id.share_ListView);

		if (mCurrIndex == 0) {
			relative_btn.setVisibility(View.GONE);
			btn_reminder_order.setVisibility(View.VISIBLE);
		} else {
			relative_btn.setVisibility(View.VISIBLE);
			btn_reminder_order.setVisibility(View.GONE);
		}
		tvExpressStr = (TextView) view.findViewById(R.id.tv_send_money);
		tvExpressNum = (TextView) view.findViewById(R.id.tv_order_send_money);
		btn_reminder_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Dials whatever number setValueToView put in tv_logis_phone. ACTION_DIAL opens
				// the dialer without placing the call.
				String phone = tv_logis_phone.getText().toString().trim();
				Uri uri = Uri.parse("tel:" + phone);
				normalActivity
						.startActivity(new Intent(Intent.ACTION_DIAL, uri));
			}
		});
		btn_again_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reordering needs a non-empty store name and a storeId other than -1. The store
				// fragment then receives the id under the key "cn.zallero.gangzhonglv.storeid".
				String title = ob.getStoreName();
				int storeId = ob.getStoreId();
				if (!TextUtils.isEmpty(title) && storeId != -1) {
					if (isStoreOpen()) {
						Bundle bundle = new Bundle();
						bundle.putInt("cn.zallero.gangzhonglv.storeid", storeId);
						Intent intent = JumpActivityUtils
								.getIntance(getActivity()).getIntent(
										title,
										MallsFratory
												.getInstance(
														MallsFratory.FragMallsEnum.FragMallStore,
														bundle));
						intent.putExtra("shopName", title);
						JumpActivityUtils.getIntance(getActivity())
								.toJuniorScreen(intent);
					} else {
						D.t(getActivity(), getString(R.string.this_store_close));
					}

				} else {
					D.t(getActivity(), R.string.data_service_problem);
				}

			}
		});
		btn_com_modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// /API/Client/Order/EditOrderState.aspx
				HashMap<String, String> modify_params = new HashMap<String, String>();
				// The only parameter sent is the order code under "Order".
				modify_params.put("Order", ob.getOrderCode());
				NetDataGetter.getInstance(getActivity()).execNetTask(
						new Response.Listener<NetBaseBean>() {

							@Override
							public void onResponse(NetBaseBean response) {
								// Drops the reply if the fragment has been detached while the
								// request ran.
								if (getActivity() == null) {
									return;
								}
								// A null response is ignored with no message. A failed one shows
								// the server's msg as a toast.
								if (response != null) {
									if (response.getData().hasSucc()) {
										// The result intent reaches FragOrder.onActivityResult,
										// which marks the row in the list with the new state.
										getActivity().setResult(
												getActivity().RESULT_OK,
												getModifyIntent());
										getActivity().finish();
									} else {
										D.t(getActivity(),
												response.getData().msg);
									}
								}

							}

						}, NetBaseBean.class,
						"/API/Client/Order/EditOrderState.aspx",
						modify_params);
			}
		});

		share_ListView.setAdapter(new GoodsListAdapter(getActivity(), og));

		// Runs after setAdapter, so the adapter's rows exist when the list height is worked out.
		Utils.setListViewHeightBasedOnChildren(share_ListView, 0, 0);

		setValueToView();

	}

	@Override
	protected void setupListener(View view) {

	}

	/**
	 * Builds the result for a successful modify. The state is always "5", paired with the current
	 * order code.
	 */
	private Intent getModifyIntent() {
		Intent i = new Intent();
		Bundle b = new Bundle();
		b.putString("order_state", "5");
		b.putString("order_code", ob.getOrderCode());
		i.putExtras(b);
		return i;
	}

	private TextView tvExpressStr, tvExpressNum;

	private void setValueToView() {
		if (ob != null) {
			tv_orderdetail_num.setText(ob.getOrderCode());
			tv_logis_username.setText(ob.getLogisticsName());
			tv_logis_phone.setText(ob.getLogisticsPhone());
			// 按订单状态显示送达时间和完成时间
			if ("7".equals(ob.getState())) {
				tv_order_send_to_time.setText("".equals(ob.getServiceTime()) ? getResources()
						.getString(R.string.finish) : ob.getServiceTime());
				tv_order_logis_staff_status.setText(R.string.unfinish);
			} else if ("8".equals(ob.getState())) {
				tv_order_send_to_time.setText("".equals(ob.getServiceTime()) ? getResources()
						.getString(R.string.finish) : ob.getServiceTime());
				tv_order_logis_staff_status.setText("".equals(ob.getOverTime()) ? getResources()
						.getString(R.string.finish) : ob.getOverTime());
			} else {// 未完成
				tv_order_send_to_time.setText(R.string.unfinish);
				tv_order_logis_staff_status.setText(R.string.unfinish);
			}
			tv_buyer_username.setText(ob.getNickName());
			tv_buyer_phone.setText(ob.getPhone());
			// With a non-empty UserAdd, the address reads as UserAdd, a space, then UserAddress.
			// Otherwise UserAddress is shown with one leading space.
			if (!TextUtils.isEmpty(ob.getUserAdd())) {
				tv_buyer_address.setText(ob.getUserAdd() + " "
						+ ob.getUserAddress());
			} else {
				tv_buyer_address.setText(" " + ob.getUserAddress());
			}
			tv_orderdetail_shopname.setText(ob.getStoreName());
			// PayType "1" shows the pay_online text; every other value shows cargo_pay.
			tv_order_payMethod.setText("1".equals(ob.getPayType()) ? normalActivity
					.getString(R.string.pay_online) : normalActivity
					.getString(R.string.cargo_pay));
			// A null purchase time leaves the field empty rather than showing the label alone.
			tv_orderdetail_time
					.setText(ob.getPurchaseTime() == null ? ""
							: normalActivity.getString(R.string.order_time)
									+ ob.getPurchaseTime());
			tv_orderdetail_sendtime
					.setText(normalActivity.getString(R.string.estimate_time)
							+ ob.getTimes()
							+ normalActivity.getString(R.string.mininute));

			// Starts at 0 so that, with no fee, the amount paid equals the goods total.
			// Double.valueOf throws NumberFormatException if the fee string is not numeric.
			Double expressFee = 0d;
			if (!TextUtils.isEmpty(ob.getExpressFee())) {
				tvExpressStr.setVisibility(View.VISIBLE);
				tvExpressNum.setVisibility(View.VISIBLE);
				expressFee = Double.valueOf(ob.getExpressFee());
				tvExpressNum.setText(expressFee + "");
			} else {
				tvExpressStr.setVisibility(View.GONE);
				tvExpressNum.setVisibility(View.GONE);
			}

			// Goods total is the sum of price × number over all goods. Example: price "2.5" ×
			// number "4" plus "3" × "1" gives 13.0; with fee "5", the amount paid shows 18.0. With
			// no goods, both total fields are left as they are.
			if (og.size() > 0) {
				double goodMoney = 0d;
				for (int i = 0; i < og.size(); i++) {
					OrderDetailBean.OrderGood orderGood = og.get(i);
					Double price = Double.valueOf(orderGood.getPrice());
					Double num = Double.valueOf(orderGood.getNumber());
					goodMoney += price * num;
				}
				tv_goods_total_money.setText("￥" + Utils.formatByFloat(goodMoney));
				tv_real_pay.setText(normalActivity.getString(R.string.total_count)
						+ Utils.formatByFloat(goodMoney + expressFee));
			}

		}
	}

	private boolean isStoreOpen() {

		// Hours are whole numbers 0 to 23. The store is open when start ≤ hour < end, or, for a
		// window that crosses midnight (end < start), when hour ≥ start or hour < end. Example:
		// start 22 and end 2 is open at 23 and 1 but closed at 10. An empty start or end, or start
		// equal to end, means closed. A value such as "8:30" makes Integer.valueOf throw.
		boolean isOpen = false;
		if (!TextUtils.isEmpty(ob.StartTime)) {
			int start = Integer.valueOf(ob.StartTime);
			if (!TextUtils.isEmpty(ob.EndTime)) {
				int end = Integer.valueOf(ob.EndTime);
				int currentHour = getCurrentHour();
				if (currentHour < end && currentHour >= start
						|| end < start && (currentHour >= start || currentHour < end)) {
					isOpen = true;
				} else {
					isOpen = false;
				}
			}
		}

		return isOpen;
	}

	/**
	 * 
	 * @return 返回0~23的整数
	 */
	private int getCurrentHour() {
		// Uses the device's default time zone and locale.
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.HOUR_OF_DAY);
	}
}
