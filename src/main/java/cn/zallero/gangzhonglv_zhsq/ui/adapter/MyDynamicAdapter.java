/*
 * Fixed two-row list whose count, items and row texts all read the same array of string resource
 * ids.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;

/**
 * 我的动态：社区活动、邻里讨论两行
 */
public class MyDynamicAdapter extends BaseAdapter {
	private FragmentActivity mActivity;
	/**
	 * Order fixes row positions: position 0 shows R.string.communityAction and position 1 shows
	 * R.string.discuss. getItem returns the resource id, not the text.
	 */
	private int[] mTitle = new int[] { R.string.communityAction, R.string.discuss };

	public MyDynamicAdapter(FragmentActivity activity) {
		mActivity = activity;
	}

	public int getCount() {
		return mTitle.length;
	}

	public Object getItem(int position) {
		return mTitle[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_reg_comm, null);
		}
		((TextView) convertView.findViewById(R.id.item_reg_comm_name)).setText(mTitle[position]);
		return convertView;
	}
}
