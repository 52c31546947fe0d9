/*
 * Shows a list of community activity entries, one row each with an image, title, formatted time
 * and a type label. The constructor fills the list once with fixed entries, eight when the index
 * is 0 and three otherwise, and the list never changes afterwards. getView reuses rows through a
 * Holder kept in the view tag. It picks each row's image in order: the entry's own photo path,
 * then the first path from BmpUtils, then a default drawable.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.ActionsBean;
import cn.zallero.gangzhonglv_zhsq.net.image.ImageCacheManager;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;
import cn.zallero.sdk.ui.imageWidge.BmpUtils;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class CommunityShareAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<ActionsBean> mData;
	/**
	 * Static, so constructing any adapter overwrites the index seen by every instance; only the
	 * constructor reads it, to pick which entries to load.
	 */
	private static int mCurrIndex = 0;
	private int mSize = 0;
	
	/**
	 * Index 0 yields eight entries and any other value three; entries with an empty photo path
	 * send getView down its image fallback.
	 */
	public CommunityShareAdapter(Context context, int currIndex) {
		mCurrIndex = currIndex;
		mInflater = LayoutInflater.from(context);
		mData = new ArrayList<ActionsBean>();
		
		
		if(mCurrIndex == 0){
			mData.add(new ActionsBean("293", "1", "/upload/20150415173445216296.JPEG",
					"周末去海边", "五一去大梅沙享受阳光与沙滩喔", "13000000000", "1",
					"2015-04-15 17:34:45", "0", "1", "0", "2", "7"));
			mData.add(new ActionsBean("293", "1", "/upload/20150415173445216296.JPEG",
					"周末去海边", "五一去大梅沙享受阳光与沙滩喔", "13000000000", "1",
					"2015-04-15 17:34:45", "0", "1", "1", "2", "7"));
			mData.add(new ActionsBean("293", "1", "",
					"周末去海边", "五一去大梅沙享受阳光与沙滩喔", "13000000000", "1",
					"2015-04-15 17:34:45", "0", "1", "0", "2", "7"));
			mData.add(new ActionsBean("293", "1", "/upload/20150415173445216296.JPEG",
					"周末去海边", "五一去大梅沙享受阳光与沙滩喔", "13000000000", "1",
					"2015-04-15 17:34:45", "0", "1", "1", "2", "7"));
			mData.add(new ActionsBean("293", "1", "/upload/20150415173445216296.JPEG",
					"周末去海边", "五一去大梅沙享受阳光与沙滩喔", "13000000000", "1",
					"2015-04-15 17:34:45", "0", "1", "1", "2", "7"));
			mData.add(new ActionsBean("293", "1", "/upload/20150415173445216296.JPEG",
					"周末去海边", "五一去大梅沙享受阳光与沙滩喔", "13000000000", "1",
					"2015-04-15 17:34:45", "0", "1", "1", "2", "7"));
			mData.add(new ActionsBean("293", "1", "",
					"周末去海边", "五一去大梅沙享受阳光与沙滩喔", "13000000000", "1",
					"2015-04-15 17:34:45", "0", "1", "1", "2", "7"));
			mData.add(new ActionsBean("293", "1", "/upload/20150415173445216296.JPEG",
					"周末去海边", "五一去大梅沙享受阳光与沙滩喔", "13000000000", "1",
					"2015-04-15 17:34:45", "0", "1", "1", "2", "7"));
		}else{
			mData.add(new ActionsBean("293", "1", "/upload/20150415173445216296.JPEG",
					"周末去海边", "五一去大梅沙享受阳光与沙滩喔", "13000000000", "1",
					"2015-04-15 17:34:45", "0", "1", "1", "2", "7"));
			mData.add(new ActionsBean("293", "1", "/upload/20150415173445216296.JPEG",
					"周末去海边", "五一去大梅沙享受阳光与沙滩喔", "13000000000", "1",
					"2015-04-15 17:34:45", "0", "1", "1", "2", "7"));
			mData.add(new ActionsBean("293", "1", "",
					"周末去海边", "五一去大梅沙享受阳光与沙滩喔", "13000000000", "1",
					"2015-04-15 17:34:45", "0", "1", "1", "2", "7"));
		}


	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ActionsBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are parsed from the entry's string id, so every entry built here reports 293, and a
		// non-numeric id throws NumberFormatException.
		return Long.parseLong(mData.get(position).getId());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Only a fresh row inflates the layout and looks up its views; a recycled row gets its
		// Holder back from the tag, so every field below must be set again to clear the previous
		// row's values.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.adapter_common_item, null);
			holder.imageview = (NetworkImageView) convertView
					.findViewById(R.id.adapter_ispon_image);
			holder.item_title = (TextView) convertView
					.findViewById(R.id.adapter_ispon_text);
			holder.item_time = (TextView) convertView
					.findViewById(R.id.adapter_ispon_time);
			holder.item_type = (TextView) convertView
					.findViewById(R.id.adapter_ispon_type);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ActionsBean ab = getItem(position);
		
		
		//加载网络图片
		String imgUrl = ab.getPhoto();
		// A non-empty photo path is appended to the fixed image host prefix and loaded through the
		// shared Volley image loader.
		if (Strings.notEmpty(imgUrl)) {
			holder.imageview.setImageUrl("http://images.example:9587" + imgUrl,
					ImageCacheManager.getInstance(false).getImageLoader());
		} else {
			//没有图片时，取 BmpUtils 列表中的第一张图片
			if(BmpUtils.getNetPathList().size() > 0){
				// With no photo of its own, the row borrows the first entry of the BmpUtils path
				// list, under the same host prefix.
				String imgUrl1 = BmpUtils.getNetPathList().get(0).getPhotoUrl();
				holder.imageview.setImageUrl(
						"http://images.example:9587" + imgUrl1,
						ImageCacheManager.getInstance(false).getImageLoader());
			}else{
				// The default resource is set before the null URL, because Volley's
				// NetworkImageView shows the default image when its URL is null. This also clears
				// any image left over on a recycled row.
				holder.imageview.setDefaultImageResId(R.drawable.common_def_netimg);
				holder.imageview.setImageUrl(null, ImageCacheManager.getInstance(false).getImageLoader());
			}
		}


		holder.item_title.setText(ab.getTitle());

		holder.item_time.setText(Strings.dealWithDate(ab.getAddTime()));
		
		String type = "";
		// Only "0" gets the first label; every other value, null included, gets the second.
		if ("0".equals(ab.getReleaseType())) {
			type = "精彩相册";
		} else {
			type = "报名阶段";
		}
		holder.item_type.setText(type);

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class Holder {
		TextView item_title;
		TextView item_time;
		TextView item_type;
		NetworkImageView imageview;

	}

}
