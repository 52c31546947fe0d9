/*
 * Shows one name per row from a list of SortModel, using the item_reg_comm row layout that
 * MyDynamicAdapter also uses.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.ui.views.SortModel;

import java.util.ArrayList;

/**
 * 小区、楼栋、房间的列表，每行一个名称
 */
public class RegCommAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<SortModel> mData;

	public RegCommAdapter(Context context, ArrayList<SortModel> data) {
		mContext = context;
		mData = data;
	}

	public int getCount() {
		// Null data yields no rows.
		return mData == null ? 0 : mData.size();
	}

	public SortModel getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reg_comm, null);
		}
		((TextView) convertView.findViewById(R.id.item_reg_comm_name)).setText(mData.get(position).getName());
		return convertView;
	}
}
