/*
 * Lists the goods of an order detail, one row per OrderGood. getView inflates the row layout once
 * per view, looks up its child views and keeps them in a ViewHolder tag, and reuses that holder
 * when Android passes a recycled view back.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.MallGoodBean;
import cn.zallero.gangzhonglv_zhsq.model.OrderDetailBean;
import cn.zallero.gangzhonglv_zhsq.ui.views.OverScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MallPayGoodsListAdapter extends BaseAdapter {
	private Context mCxt;
	private List<MallGoodBean> list;
	private ArrayList<OrderDetailBean.OrderGood> table;

	/**
	 * The list is kept as given and read by position; it must not be null when the count is asked
	 * for.
	 */
	public MallPayGoodsListAdapter(Context mCxt, ArrayList<OrderDetailBean.OrderGood> list) {
		this.mCxt = mCxt;
		this.table = list;
	}

	@Override
	public int getCount() {
		return table.size();
	}

	@Override
	public Object getItem(int position) {
		return table.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids change if the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are found only on first inflation; recycled views reuse the holder from
		// their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mCxt).inflate(
					R.layout.adapter_mall_pay_goods, null);
			holder.shopname  = (TextView) convertView
					.findViewById(R.id.tv_orderdetail_shopname);
			holder.sendtime  = (TextView) convertView
					.findViewById(R.id.tv_orderdetail_sendtime);
			holder.paymoney  = (TextView) convertView
					.findViewById(R.id.tv_orderdetail_paymoney);
			holder.rl_look_coupon  = (RelativeLayout) convertView
					.findViewById(R.id.rl_look_coupon);
			holder.share_ListView  = (OverScrollListView) convertView
					.findViewById(R.id.share_ListView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}
	
	

	class ViewHolder {
		TextView shopname;
		TextView sendtime;
		TextView paymoney;
		RelativeLayout rl_look_coupon;
		OverScrollListView share_ListView;
	}

}
