/*
 * Fills a photo grid from an array of image paths, one network image per cell. Each non-empty path
 * gets a fixed host prefix and is loaded through Volley's NetworkImageView with the shared image
 * loader; an empty path shows the default image.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.net.image.ImageCacheManager;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;

import com.android.volley.toolbox.NetworkImageView;

public class SaysPhotoAdapter extends BaseAdapter{
	
	private Context mContext;
	private String[] mImageUrl;
	
	public SaysPhotoAdapter(Context cxt , String[] imageUrl){
		this.mContext = cxt;
		this.mImageUrl = imageUrl;
	}

	@Override
	public int getCount() {
		// A null array yields an empty grid instead of a failure.
		return mImageUrl == null ? 0 : mImageUrl.length;
	}

	@Override
	public Object getItem(int position) {
		return mImageUrl[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NetworkImageView iv = null;
		// The row's NetworkImageView is kept as its tag, so recycled cells skip the lookup.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.common_share_rect_netimage, null);
			iv = (NetworkImageView) convertView.findViewById(R.id.common_share_image);
			convertView.setTag(iv);
		}else{
			iv = (NetworkImageView) convertView.getTag();
		}
		
		if(Strings.notEmpty(mImageUrl[position])){
			// Paths are relative, such as "/upload/x.JPEG", so the host is put in front to form
			// the full address.
			String url = "http://images.example:9587" + mImageUrl[position];
			D.i(this,"完成的图片地址 url = "+ url);
			iv.setImageUrl(url, ImageCacheManager.getInstance(false).getImageLoader());
			// The same default drawable is shown if loading this address fails.
			iv.setErrorImageResId(R.drawable.common_def_netimg);
		}else{
			iv.setDefaultImageResId(R.drawable.common_def_netimg);
		}
		return convertView;
	}
	
	
}
