/*
 * Backs a full-screen Gallery that previews the images stored in BmpUtils, network images first
 * and local ones after. The constructor copies BmpUtils' lists into private lists.
 * updateGallerData removes items only from those copies and records which local paths were
 * removed. sureFinalDelete writes the edited lists back to BmpUtils, deletes the removed local
 * files and finishes the activity, so removals are discarded unless it is called.
 */
package cn.zallero.sdk.ui.imageWidge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.PhotoBean;
import cn.zallero.gangzhonglv_zhsq.net.image.ImageCacheManager;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;

import java.util.ArrayList;
import java.util.List;

public class CommonGalleryAdapter extends BaseAdapter {

	private Activity mContext;
	private List<Bitmap> bmp = new ArrayList<Bitmap>();
	private List<String> drr = new ArrayList<String>();
	/**
	 * Paths of removed local images; the files are deleted only in sureFinalDelete.
	 */
	private List<String> localDel = new ArrayList<String>();
	private List<PhotoBean> netUrls = new ArrayList<PhotoBean>();

	/**
	 * Set once any network image is removed, so the network list is written back only when it
	 * changed.
	 */
	private boolean hasNetDel = false;
	private int localNum = 0;
	/**
	 * Network images take positions 0 to netNum-1, and local images start at netNum.
	 */
	private int netNum = 0; // 用作位移

	private int mWidth = 0;
	private int mHeight = 0;

	/**
	 * Each item is laid out at full screen width and height, taken from the display metrics here.
	 */
	public CommonGalleryAdapter(Activity context) {
		this.mContext = context;
		DisplayMetrics metric = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
		mWidth = metric.widthPixels;
		mHeight = metric.heightPixels;

		initDatas();
	}

	/** 根据BmpUtils里面的缓存 图片显示处初始化缓存 */
	private void initDatas() {
		// The copies are made element by element using BmpUtils' counters, so removals here leave
		// BmpUtils untouched until the user confirms.
		int a = 0;
		for (a = 0; a < BmpUtils.mLocalNum; a++) {
			bmp.add(BmpUtils.getBitmapList().get(a));
			drr.add(BmpUtils.getPathList().get(a));
		}
		for (int c = 0; c < BmpUtils.mNetNum; c++) {
			netUrls.add(BmpUtils.getNetPathList().get(c));
		}
		localNum = BmpUtils.mLocalNum;
		netNum = BmpUtils.mNetNum;

		D.i(this, " 图片数目 = " + (localNum + netNum));
	}

	@Override
	public int getCount() {
		return localNum + netNum;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is built on every call; convertView is not reused.
		TouchImageView mImageView = new TouchImageView(mContext);
		mImageView.setBackgroundColor(0xff000000);// 黑色背景
		// Example: with 2 network and 3 local images, position 3 falls to the local branch and
		// shows bitmap index 3 - 2 = 1.
		if (position < netNum) { // 显示网络地址的图片
			String imgUrl = netUrls.get(position).getPhotoUrl();
			// The stored value is a relative path, so the server base address is prepended before
			// loading.
			if (Strings.notEmpty(imgUrl)) {// PhotoList中存的是文件的相对路径
				imgUrl = "http://photos.example:9587" + imgUrl; // 拼接网址头
				D.i(this, " GalleryAdapter 完成的图片地址 url = " + imgUrl);
				mImageView.setImageUrl(imgUrl, ImageCacheManager.getInstance(false)
						.getImageLoader());
				mImageView.setErrorImageResId(R.drawable.common_def_netimg);
				mImageView.setDefaultImageResId(R.drawable.common_def_netimg);
			} else {
				D.i(this, " GalleryAdapter 图片地址 url = " + imgUrl);
				mImageView
						.setDefaultImageResId(R.drawable.common_def_netimg);
			}
		} else {
			int bmpIndex = position - netNum; // 显示本地图片的位置
			Bitmap bm = bmp.get(bmpIndex);
			// A null bitmap leaves only the black background.
			if (null != bm) {
				mImageView.setLocalImageBitmap(bm);
			}
		}
		mImageView.setLayoutParams(new Gallery.LayoutParams(mWidth, mHeight));
		return mImageView;
	}

	/** 只做了显示的缓存 */
	public void updateGallerData(int index) {
		// Example: with netNum 2, index 3 removes local index 1 from both bmp and drr and records
		// its path for later file deletion.
		if (index >= netNum) { // 删除的是本地图片（显示在网络图片之后）
			localNum--;
			String delStr = drr.get(index - netNum);
			localDel.add(delStr);
			bmp.remove(index - netNum);
			drr.remove(index - netNum);
			this.notifyDataSetChanged();
		} else if (index < netNum && netNum > 0) { // 删除的是网络图片
			netNum--;
			hasNetDel = true;
			netUrls.remove(index);
			this.notifyDataSetChanged();
		}
	}

	/** 用户确认 当前可以做的删除 */
	public void sureFinalDelete() {
		int locDelNum = localDel.size();
		if (locDelNum > 0) { // 有本地图片要删
			// Passes this adapter's own lists, so BmpUtils shares them from now on, and its local
			// count becomes the remaining bitmap count.
			BmpUtils.setBmpPathList(bmp, drr); // 重置缓存
			for (int a = 0; a < locDelNum; a++) {
				FileUtils.delFile(localDel.get(a)); // 删除文件夹图片
			}
		}
		if (hasNetDel == true) { // 有要删的网络图片
			BmpUtils.setNetPathList(netUrls);
		}
		// Closes the gallery activity after committing, whether or not anything was deleted.
		mContext.finish();
	}
}
