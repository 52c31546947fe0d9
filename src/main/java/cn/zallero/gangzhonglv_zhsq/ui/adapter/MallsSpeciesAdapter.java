/*
 * Feeds the mall home's category grid: each cell shows the category name and either a bundled
 * drawable or a network picture. A category with a nonzero resource id gets that drawable as the
 * default image, and the URL is cleared so the NetworkImageView shows it. Otherwise the picture is
 * loaded from ImageUrl through NetImageUtils.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.MallSpeciesBean;
import cn.zallero.gangzhonglv_zhsq.net.image.ImageCacheManager;
import cn.zallero.gangzhonglv_zhsq.utils.NetImageUtils;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

/**
 * 商城首页的分类格子：本地图标或网络图片，加名称
 */
public class MallsSpeciesAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<MallSpeciesBean.SpeciesContent> mData;

	public MallsSpeciesAdapter(Context context, ArrayList<MallSpeciesBean.SpeciesContent> data) {
		mContext = context;
		mData = data;
	}

	public int getCount() {
		// A null list shows an empty grid rather than failing.
		return mData == null ? 0 : mData.size();
	}

	public MallSpeciesBean.SpeciesContent getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_malls_species_item, null);
		}
		NetworkImageView image = (NetworkImageView) convertView.findViewById(R.id.adapter_malls_species_image);
		MallSpeciesBean.SpeciesContent species = mData.get(position);
		if (species.getResId() != 0) {
			image.setDefaultImageResId(species.getResId());
			// Volley's NetworkImageView treats a null URL as nothing to load and shows the default
			// drawable. This also drops any picture a recycled cell was still showing.
			image.setImageUrl(null, ImageCacheManager.getInstance(false).getImageLoader());
		} else {
			NetImageUtils.LoadNetImgUrl(image, species.ImageUrl);
		}
		((TextView) convertView.findViewById(R.id.adapter_malls_species_name)).setText(species.getName());
		return convertView;
	}
}
