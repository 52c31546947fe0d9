/*
 * Lists a store's introduction as an optional text row followed by one image row per photo.
 * getCount works out the row count from the bean's content and photo lists. getView maps each
 * position back onto those lists by the same rule: the text row exists only when the content list
 * is not empty.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.NewStoreIntroduceBean;
import cn.zallero.gangzhonglv_zhsq.model.NewStoreIntroduceBean.PhotoIntro;
import cn.zallero.gangzhonglv_zhsq.utils.NetImageUtils;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class MallStoreIntroduceAdapter extends BaseAdapter {
	private Activity mContext;
	private NewStoreIntroduceBean mBean;
	private  int mSize;
	ArrayList<PhotoIntro> photoData;
	
	

	public MallStoreIntroduceAdapter(Activity context,NewStoreIntroduceBean bean){
		this.mContext = context;
		this.mBean = bean;
		this.photoData = bean.content.photo;
	}

	@Override
	public int getCount() {
		// The count is one row for the description, if there is one, plus one row per photo.
		// Content with 1 item and 3 photos gives 4; no content and 2 photos gives 2; no content
		// and no photos gives 0.
		int count = 0;
		if (mBean != null){
			if(mBean.content.content.size() == 0){
				if(photoData.size() != 0){
					mSize = photoData.size();
					count = photoData.size();
				}else{
					count = 0;
				}
								
			}else{
				if(photoData.size() == 0){
					count = 1;
				}else{
					mSize = photoData.size();
					count = mSize + 1;
				}
				
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; every call inflates a new row layout.
		View contentView=null;
		if(position==0 && mBean.content.content.size() != 0){
			contentView = LayoutInflater.from(mContext).inflate(R.layout.adapter_shop_introduce, null);
			TextView itemName=(TextView) contentView.findViewById(R.id.mall_shop_category_name);
			// Only the first content entry is shown, whatever the size of the list.
			itemName.setText(mBean.content.content.get(0).Describe);
			itemName.setTextSize(18);
		}else {
			// without a description row the photos start at position 0
			int photoIndex = mBean.content.content.size() == 0 ? position : position - 1;
			contentView = LayoutInflater.from(mContext).inflate(R.layout.view_screen_with_netimg, null);
			NetworkImageView image = (NetworkImageView) contentView.findViewById(R.id.common_screen_with_netImg);
			sCaleRatioImage(image);
			NetImageUtils.LoadNetImgUrl(image, mBean.content.photo.get(photoIndex).PhotoName);
		}
			
		return contentView;
		
	}

	private void sCaleRatioImage(NetworkImageView networkImageView) {
		// Height is 9/16 of the screen width; for example, a 1080 px wide screen gives 607.5,
		// which is truncated to 607 px.
		float height = ((float)mContext.getWindowManager().getDefaultDisplay().getWidth()/(float)16)*9;
		android.widget.LinearLayout.LayoutParams para = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)height);
		para.setMargins(10, 10, 10, 10);
		networkImageView.setLayoutParams(para);
	}

}
