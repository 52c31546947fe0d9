/*
 * Builds list rows for mall service entries, each showing an entry's name, image and price. New
 * rows inflate the layout once and keep their views in a Holder stored as the row's tag, so
 * recycled rows reuse those views.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.MallServiceClassifyBean.ServiceClassify;
import cn.zallero.gangzhonglv_zhsq.ui.views.RoundImageView;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.NetImageUtils;
import cn.zallero.gangzhonglv_zhsq.utils.Utils;

import java.util.ArrayList;

public class MallServiceContentAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ServiceClassify> mData;

	public MallServiceContentAdapter(Context context, ArrayList<ServiceClassify> data) {
		mContext = context;
		mData = data;
	}

	public int getCount() {
		// A null list yields zero rows, though getItem and getView still read the list directly.
		return mData == null ? 0 : mData.size();
	}

	public ServiceClassify getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		// The id is the position alone, so it shifts when entries are added or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_mall_service_item, null);
			holder.image = (RoundImageView) convertView.findViewById(R.id.adapter_mall_service_image);
			holder.title = (TextView) convertView.findViewById(R.id.adapter_mall_service_title);
			holder.money = (TextView) convertView.findViewById(R.id.adapter_mall_service_money);
			convertView.setTag(holder);
		}
		else {
			holder = (Holder) convertView.getTag();
		}
		ServiceClassify ms = mData.get(position);
		holder.title.setText(ms.getName());
		NetImageUtils.LoadNetImgUrl(holder.image, ms.getImageUrl());
		// Starting empty means a row whose price fails to parse shows a blank price, not leftover
		// text from a recycled row.
		String price ="";
		try {
			// Money arrives as a string; null or non-numeric text throws here and is caught below.
			price = Utils.formatByFloat(Float.valueOf(ms.getMoney()));
		} catch (Exception e) {
			D.t(mContext,R.string.data_service_problem);
		}
		holder.money.setText(price);
		return convertView;
	}

	class Holder {
		private RoundImageView image;
		private TextView title;
		private TextView money;
	}

}
