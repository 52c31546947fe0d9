/*
 * Feeds a list of goods categories, one row per item, showing each item's Name. The row whose
 * index equals the static FragMallStore.mPosition is drawn selected, with blue text, a white
 * background and a visible underline. Every other row gets the details colour, bg_color and a
 * hidden line. Since the highlight reads that outside static field, changing it only shows after
 * notifyDataSetChanged redraws the rows.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.StoreGoodCategoryBean;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls.FragMallStore;

import java.util.ArrayList;

public class NewStoreGoodsCategoryAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<StoreGoodCategoryBean.GoodCategoryContent> mData;

	public NewStoreGoodsCategoryAdapter(Context context,ArrayList<StoreGoodCategoryBean.GoodCategoryContent> data) {
		mContext = context;
		setData(data);
	}
	/**
	 * A null list leaves mData as it was, still null if passed to the constructor, which gives a
	 * count of 0, but the list is refreshed in both cases.
	 */
	public void setData(ArrayList<StoreGoodCategoryBean.GoodCategoryContent> data){
		if (data != null) {
			mData = data;
		}
		
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Static, so one value is shared by every instance of this adapter; it is overwritten on each
	 * getView call.
	 */
	private static int mPosition;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A row is inflated only for a new view; its child views are cached in a Holder stored as
		// the tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_mall_shop_category_list, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.mall_shop_category_name);
			holder.line = convertView
					.findViewById(R.id.mall_shop_category_line);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		mPosition = position;
		// Both branches set colour, line visibility and background, because a recycled row may
		// still carry the other state.
		if (mPosition == FragMallStore.mPosition) {
			holder.name.setTextColor(mContext.getResources().getColor(
					R.color.blue_version));
			holder.line.setVisibility(View.VISIBLE);
			holder.name.setBackgroundResource(R.color.white);
		} else {
			holder.name.setTextColor(mContext.getResources().getColor(
					R.color.details_color));
			holder.line.setVisibility(View.INVISIBLE);
			holder.name.setBackgroundResource(R.color.bg_color);
		}
		holder.name.setText(mData.get(position).Name);
		holder.name.setGravity(android.view.Gravity.CENTER);
		return convertView;
	}

	class Holder {
		TextView name;

		View line;
	}
}
