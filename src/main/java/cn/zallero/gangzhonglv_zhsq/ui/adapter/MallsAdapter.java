/*
 * Shows a list of stores, and each row has a name, star rating, image, category, travel minutes,
 * and recommend, hot and coupon badges. Whenever data arrives, through the constructor,
 * setListData or addMoreListData, the stores are split by whether the current hour falls inside
 * their opening window. Stores that are open now come first and resting stores follow, each group
 * keeping its received order, and each item gets its running flag set. getView checks the hour
 * again when it draws a row, so a row can show as resting while it is still sorted among the open
 * stores.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.MallStoreListBean;
import cn.zallero.gangzhonglv_zhsq.model.MallStoreListBean.StoreListContent;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.NetImageUtils;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MallsAdapter extends BaseAdapter {
	private Context mContext;
	private List<MallStoreListBean.StoreListContent> mData;

	/**
	 * Leaves mData null, so the null checks in getCount, getItem and getStoreId produce an empty
	 * list.
	 */
	private MallsAdapter(Context context) {
		mContext = context;
	}
	

	public MallsAdapter(Context context, List<MallStoreListBean.StoreListContent> data) {
		mContext = context;
		/*将商家信息进行局部排序，排列顺序将从营业时间排到休息时间*/
		mData = orderStoreRunningList(data);
		
	}

	/**
	 * 将商家信息进行局部排序，排列顺序将从营业时间排到休息时间
	 * @param data 商家列表数据
	 * @return 返回排好序的列表
	 */
	private ArrayList<StoreListContent> orderStoreRunningList(List<StoreListContent> data) {
		// data must not be null. The items are the caller's own objects and are flagged in place,
		// but the returned list is new.
		ArrayList<StoreListContent> runningStoreList =  new ArrayList<StoreListContent>();
		ArrayList<StoreListContent> stopStoreList =  new ArrayList<StoreListContent>();
		/*进行商家列表排序，排序内容为将营业时间排在休息时间之前*/
		for (int i = 0; i<data.size();i++){
			if(this.isStoreRunning(data.get(i))){
				data.get(i).setIsRunning(true);
				runningStoreList.add(data.get(i));
			}else{
				data.get(i).setIsRunning(false);
				stopStoreList.add(data.get(i));
			}
		}
		runningStoreList.addAll(stopStoreList);
		return runningStoreList;
	
	}
	public void setListData(List<MallStoreListBean.StoreListContent> data) {
		mData = orderStoreRunningList(data);
		notifyDataSetChanged();
	}

	public void addMoreListData(List<MallStoreListBean.StoreListContent> data) {
		// The old and new pages are regrouped together. Open stores from a new page land ahead of
		// resting stores from earlier pages, and earlier stores move if their status has changed
		// since the last load.
		mData=orderMoreListData(mData,data);
		notifyDataSetChanged();
	}
	
	private List<StoreListContent> orderMoreListData(List<StoreListContent> oldList,List<StoreListContent> newList) {
		ArrayList<StoreListContent> runningStoreList =  new ArrayList<StoreListContent>();
		ArrayList<StoreListContent> stopStoreList =  new ArrayList<StoreListContent>();
		for ( int i = 0;i<oldList.size();i++){
			if(this.isStoreRunning(oldList.get(i))){
				oldList.get(i).setIsRunning(true);
				runningStoreList.add(oldList.get(i));
			}else{
				oldList.get(i).setIsRunning(false);
				stopStoreList.add(oldList.get(i));
			}
		}
		for ( int i = 0;i<newList.size();i++){
			if(this.isStoreRunning(newList.get(i))){
				newList.get(i).setIsRunning(true);
				runningStoreList.add(newList.get(i));
			}else{
				newList.get(i).setIsRunning(false);
				stopStoreList.add(newList.get(i));
			}
		}
		
		runningStoreList.addAll(stopStoreList);
		return runningStoreList;
	}

	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	public Object getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public int getStoreId(int position) {
		return mData == null ? 0 :mData.get(position).StoreID;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		StoreListContent currentData=mData.get(position);
		// Recycled rows carry their Holder in the tag, so the child views are looked up only once
		// per inflated row.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_malls_list_item, null);
			holder.tvJian = (TextView) convertView.findViewById(R.id.adapter_mall_item_recommend);
			holder.tvHuo = (TextView) convertView.findViewById(R.id.adapter_mall_item_fire);
			holder.tvQuan = (TextView) convertView.findViewById(R.id.adapter_mall_item_coupon);
			holder.title = (TextView) convertView.findViewById(R.id.adapter_mall_item_title);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.adapter_mall_item_ratingBar);
			holder.image = (NetworkImageView) convertView.findViewById(R.id.adapter_mall_item_image);
			holder.species = (TextView) convertView.findViewById(R.id.adapter_mall_item_species);
			holder.time = (TextView) convertView.findViewById(R.id.adapter_mall_item_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.title.setText(currentData.StoreName);
		holder.ratingBar.setIsIndicator(true);
		if (!TextUtils.isEmpty(currentData.Evaluate)) {
			Double starValue = Double.valueOf(currentData.Evaluate);
			// The rating is rounded down to whole stars; for example, "4.7" becomes 4.
			float floor = (float) Math.floor(starValue);
			holder.ratingBar.setRating(floor);
		}
		holder.image.setDefaultImageResId(R.drawable.ic_launcher);
		NetImageUtils.LoadNetImgUrl(holder.image, currentData.ImageUrl);
		holder.species.setText(currentData.TypeName);
		int minute = 0;
		if (TextUtils.isEmpty(currentData.Times)) {
		} else {
				double temp = Double.valueOf(currentData.Times);
				// The cast drops the fraction, so "12.8" shows as 12 minutes; an empty Times shows
				// 0.
				minute = (int) temp;
		}
		// White is set first on every row so that a recycled row that was gray for a resting store
		// does not keep that color.
		convertView.setBackgroundColor(BaseApplication.getmContext().getResources()
					.getColor(R.color.white));
		boolean isStoreRunning = this.isStoreRunning(currentData);
		if(isStoreRunning){
			holder.time.setText("距您家"+ minute + "分钟");
		}else{
			holder.time.setText("休息中");
			convertView.setBackgroundColor(BaseApplication.getmContext().getResources()
					.getColor(R.color.line_bg));
			currentData.setIsRunning(false);
		
		}
		D.w("position:"+position+"currentData" + currentData.StoreName);
		holder.tvJian.setVisibility(currentData.IsRecommend ? View.VISIBLE : View.GONE);
		holder.tvHuo.setVisibility(currentData.IsHot ? View.VISIBLE : View.GONE);
		holder.tvQuan.setVisibility(currentData.IsFreezed ? View.VISIBLE : View.GONE);

		return convertView;
	}
	
	/*判断商家当前时间是否在运营范围内*/
	private boolean isStoreRunning(StoreListContent data) {
		
		int startTime = data.StartTime;
		int endTime = data.EndTime;
		int currentHour = this.getCurrentHour();
		// Hours run from 0 to 23, with start inclusive and end exclusive. With 9 to 21 the store
		// is open from 9:00 until 20:59. When start is greater than end the window wraps past
		// midnight: 22 to 2 is open at 23 and at 1, but not at 2. When start equals end the store
		// is never open.
		return startTime <= endTime ? currentHour < endTime && currentHour >= startTime : currentHour >= startTime || currentHour < endTime;
	}

	private int getCurrentHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * Caches the child views of one row in the convertView tag.
	 */
	class Holder {
		private TextView tvJian;
		private TextView tvHuo;
		private TextView tvQuan;
		private RatingBar ratingBar;
		private TextView title;
		private NetworkImageView image;
		private TextView species;
		private TextView time;
	}

}
