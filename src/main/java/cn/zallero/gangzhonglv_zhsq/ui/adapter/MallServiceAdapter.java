/*
 * Lists service types as rows, each with a network image and a type name, reusing the inflated row
 * view whenever the list passes one back.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.MallServiceBean.MallService;
import cn.zallero.gangzhonglv_zhsq.utils.NetImageUtils;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

/**
 * 服务类型列表
 */
public class MallServiceAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<MallService> mData;

	public MallServiceAdapter(Context context, ArrayList<MallService> data) {
		mContext = context;
		mData = data;
	}

	public int getCount() {
		// Null data is treated as an empty list.
		return mData == null ? 0 : mData.size();
	}

	public MallService getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent ignores the root's layout params; only the first bind
			// of a row inflates.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_malls_species_item, null);
		}
		MallService ms = mData.get(position);
		// The image URL is set on every bind, so a recycled row drops the image of the service it
		// showed before.
		NetImageUtils.LoadNetImgUrl((NetworkImageView) convertView.findViewById(R.id.adapter_malls_species_image),
				ms.getImageUrl());
		((TextView) convertView.findViewById(R.id.adapter_malls_species_name)).setText(ms.getTypeName());
		return convertView;
	}
}
