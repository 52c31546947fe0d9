/*
 * Backs a ListView of order goods. Each row shows a good's name, count and price, plus a round
 * network image, and the inflated row view is reused when the list passes it back.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.OrderDetailBean.OrderGood;
import cn.zallero.gangzhonglv_zhsq.ui.views.RoundImageView;
import cn.zallero.gangzhonglv_zhsq.utils.NetImageUtils;

import java.util.ArrayList;

/**
 * 订单详情中的商品列表
 */
public class GoodsListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<OrderGood> mData;

	public GoodsListAdapter(Context context, ArrayList<OrderGood> data) {
		mContext = context;
		mData = data;
	}

	public int getCount() {
		// A null list shows zero rows, so items are never requested in that case.
		return mData == null ? 0 : mData.size();
	}

	public OrderGood getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so layout params on the row's root are not applied;
			// reused rows skip inflation.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_myorder_details_goods, null);
		}
		OrderGood good = mData.get(position);
		((TextView) convertView.findViewById(R.id.myorder_details_goods_name)).setText(good.getName());
		((TextView) convertView.findViewById(R.id.tv_goods_count)).setText(good.getNumber());
		((TextView) convertView.findViewById(R.id.tv_goods_price)).setText(good.getPrice());
		// The URL is set on every bind, so a recycled row replaces the previous good's image.
		NetImageUtils.LoadNetImgUrl((RoundImageView) convertView.findViewById(R.id.myorder_details_goods_image),
				good.getImageUrl());
		return convertView;
	}
}
