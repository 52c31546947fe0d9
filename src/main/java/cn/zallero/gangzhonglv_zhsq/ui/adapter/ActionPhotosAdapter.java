/*
 * Feeds photo cells for a single activity to an adapter view, from a linked list that the
 * constructor fills with twelve CommunityPhotoBean entries. Each BaseAdapter callback reads that
 * list by position. getView reuses recycled rows through a holder kept in the view tag. It then
 * picks the image in a fixed order: the bean's own path, else the first path in BmpUtils' list,
 * else a default drawable. Either path is appended to a fixed server prefix and loaded through the
 * shared Volley image loader, and the caption view is hidden on every bind.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.CommunityPhotoBean;
import cn.zallero.gangzhonglv_zhsq.net.image.ImageCacheManager;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;
import cn.zallero.sdk.ui.imageWidge.BmpUtils;

import com.android.volley.toolbox.NetworkImageView;

import java.util.LinkedList;

/**
 * 类描述：显示活动照片（一个活动下的照片）
 */
public class ActionPhotosAdapter  extends BaseAdapter {

	/**
	 * Rows in display order; a position indexes straight into this list.
	 */
	private LinkedList<CommunityPhotoBean> list = new LinkedList<CommunityPhotoBean>();
	private Context ct;
	public ActionPhotosAdapter(Context ct){
		this.ct = ct;
		// Each add makes its own bean with the same three values, so getCount returns 12 and every
		// cell binds the same path.
		list.add(new CommunityPhotoBean("1", "/upload/20150415173445216296.JPEG", "三八妇女节表演"));
		list.add(new CommunityPhotoBean("1", "/upload/20150415173445216296.JPEG", "三八妇女节表演"));
		list.add(new CommunityPhotoBean("1", "/upload/20150415173445216296.JPEG", "三八妇女节表演"));
		list.add(new CommunityPhotoBean("1", "/upload/20150415173445216296.JPEG", "三八妇女节表演"));
		list.add(new CommunityPhotoBean("1", "/upload/20150415173445216296.JPEG", "三八妇女节表演"));
		list.add(new CommunityPhotoBean("1", "/upload/20150415173445216296.JPEG", "三八妇女节表演"));
		list.add(new CommunityPhotoBean("1", "/upload/20150415173445216296.JPEG", "三八妇女节表演"));
		list.add(new CommunityPhotoBean("1", "/upload/20150415173445216296.JPEG", "三八妇女节表演"));
		list.add(new CommunityPhotoBean("1", "/upload/20150415173445216296.JPEG", "三八妇女节表演"));
		list.add(new CommunityPhotoBean("1", "/upload/20150415173445216296.JPEG", "三八妇女节表演"));
		list.add(new CommunityPhotoBean("1", "/upload/20150415173445216296.JPEG", "三八妇女节表演"));
		list.add(new CommunityPhotoBean("1", "/upload/20150415173445216296.JPEG", "三八妇女节表演"));
	}
	
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public CommunityPhotoBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A new row is inflated and its two child views are looked up once and cached in a holder
		// on the tag; a recycled row skips the findViewById calls.
		if(convertView==null){
			convertView =LayoutInflater.from(ct).inflate(R.layout.adapter_community_photo_item, null);
			holder=new ViewHolder();
			holder.imageview=(NetworkImageView) convertView.findViewById(R.id.adapter_community_photo_image);
			holder.photoname=(TextView) convertView.findViewById(R.id.adapter_community_photo_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		CommunityPhotoBean cpb = getItem(position);
		
		//设置网络图片
		String imgUrl = cpb.getPhotoUrl();
		// A bean path such as the seeded one starts with a slash, so it joins the prefix directly.
		if(Strings.notEmpty(imgUrl)){
			holder.imageview.setImageUrl("http://community.example:9587"+imgUrl, ImageCacheManager.getInstance(false).getImageLoader());
		}else if(BmpUtils.getNetPathList().size()>0){
			String photoUrl;
			photoUrl =BmpUtils.getNetPathList().get(0).getPhotoUrl();
			holder.imageview.setImageUrl("http://community.example:9587"+photoUrl, ImageCacheManager.getInstance(false).getImageLoader());
		}else{
			// No setImageUrl call follows here, so a recycled view keeps the URL from its previous
			// row.
			holder.imageview.setDefaultImageResId(R.drawable.common_def_netimg);
		}
		
		// Because the caption is hidden on every bind, its text is never set in this adapter.
		holder.photoname.setVisibility(View.GONE);//照片名称不显示
		
		return convertView;
	}
	
	
	class ViewHolder{
		NetworkImageView imageview;
		TextView photoname;
	}

}
