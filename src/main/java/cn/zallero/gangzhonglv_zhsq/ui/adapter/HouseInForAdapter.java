/*
 * Supplies a list view with title/content rows about the current user's house. The constructor
 * seeds three rows (city, village, build) from the UserInfo singleton. refreshData swaps in a
 * caller's list and asks the view to redraw. getView inflates a row or reuses a recycled one,
 * using a holder that caches its two TextViews.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.entity.HouseEntity;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;

import java.util.ArrayList;

public class HouseInForAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<HouseEntity> mList=null;

	public HouseInForAdapter(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mList = new ArrayList<HouseEntity>();
		
		UserInfo userInfo = UserInfo.getmUser();
		// A null name becomes an empty string, so the row still shows its label, just with blank
		// content.
		mList.add(new HouseEntity(R.string.city, (userInfo.getCityName() == null ? "" : userInfo.getCityName())));
		mList.add(new HouseEntity(R.string.village, (userInfo.getAreaName() == null ? "":userInfo.getAreaName())));
		mList.add(new HouseEntity(R.string.build, (userInfo.getBuildName() == null ? "":userInfo.getBuildName())));
	}
	
	public void refreshData(ArrayList<HouseEntity> list){
		// The caller's list is kept by reference. Passing null would make getCount throw on the
		// next layout.
		this.mList = list;
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id follows the slot rather than the entry after
		// refreshData.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HouseHolder mHouseHolder;
		if (convertView == null) {
			mHouseHolder = new HouseHolder();
			convertView = mInflater.inflate(R.layout.adapter_houseinformation,
					null);
			mHouseHolder.title = (TextView) convertView
					.findViewById(R.id.adapter_house_information_title);
			mHouseHolder.content = (TextView) convertView
					.findViewById(R.id.adapter_house_information_content);
			// The tag lets the reuse branch skip findViewById when a row is recycled.
			convertView.setTag(mHouseHolder);
		} else {
			mHouseHolder = (HouseHolder) convertView.getTag();
		}

		mHouseHolder.title.setText(mList.get(position).getTitle());
		mHouseHolder.content.setText(mList.get(position).getContent());

		return convertView;
	}

	/**
	 * Holds one row's two TextViews; it lives in the row view's tag.
	 */
	class HouseHolder {
		TextView title;
		TextView content;
	}

}
