/*
 * Five-column image picker grid whose picture state lives in BmpUtils rather than in the fragment.
 * The adapter reads the network images first, then the local bitmaps, then a trailing plus cell.
 * Tapping the plus cell opens PopupWindows to choose album or camera, and tapping an image opens
 * the pictures screen at that index. An album or camera result leads on to cropping, and the crop
 * result adds the bitmap and its path to BmpUtils, then refreshes the grid. onDestroy clears the
 * BmpUtils lists.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.CommonFratory;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragGridBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;
import cn.zallero.gangzhonglv_zhsq.utils.KeyboardUtil;
import cn.zallero.gangzhonglv_zhsq.utils.NetImageUtils;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;
import cn.zallero.sdk.ui.imageWidge.BmpUtils;
import cn.zallero.sdk.ui.imageWidge.LocalNetWorkImage;
import cn.zallero.sdk.ui.imageWidge.PopupWindows;
import cn.zallero.sdk.ui.imageWidge.TakePickUtils;

public class FragImgWidget extends FragGridBase {

	public static final String TAG = "FragImgWidget";
	private GridAdapter gridAdapter;
	
	@Override
	protected void launchNetTask() {
		// onResume calls notifyDataSetChanged on gridAdapter, so this has to have run by then.
		gridAdapter = new GridAdapter(getActivity());
		mGirdView.setNumColumns(5);
		mGirdView.setSelector(R.color.transparent);
		setupListview(gridAdapter);
	}

	// gridView ---Item的单击函数
	@Override
	protected void setListenerEvent(View view, int position, long id) {
		KeyboardUtil.hideSoftKeyboard(getActivity(), mGirdView);
		//点击加号--pop微窗--选择相册/拍照  点击图片===放大
		if (position == BmpUtils.getPicNum()) {
			PopupWindows.getInstance(getActivity(), (ViewGroup) view.getParent());
		} else {
			Intent intent = JumpActivityUtils.getIntance(getActivity()).getIntent(0, CommonFratory.getInstance(CommonFratory.FragEnum.FragPictures));
			// The position counts network images first and then local ones, the same order the
			// adapter uses.
			intent.putExtra("ID", position);//点击item位置index
			JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(intent);
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not OK are dropped, and super is not called for them.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PopupWindows.REQUEST_ALBUM:// 发送本地图片
				try {
					// A missing intent or URI throws inside this try and is only logged, so no
					// crop starts.
					Uri picUri = data.getData();
					Log.i(TAG, "gallery file picUri = " + picUri.getPath());
					TakePickUtils.getInstance(getActivity()).startCropImage(picUri);
				} catch (Exception e) {
					Log.e(TAG, "Error while creating gallery file", e);
				}
				break;
			case PopupWindows.REQUEST_CAMERA:// 照相机程序返回的,再次调用图片剪辑程序去修剪图片
				// The camera result carries no URI, so cropping starts from whatever source
				// TakePickUtils holds.
				TakePickUtils.getInstance(getActivity()).startCropImage();
				break;
			case TakePickUtils.REQUEST_CROP:// 图片剪辑程序返回的数据
									// 获取到剪辑后的图片的解析地址--->Bitmap
				// 获取到剪辑后的图片的保存地址--->path
				Bundle extras = data.getExtras();
				// Without extras the method returns early, which also skips the super call below.
				if (extras != null) {
					Log.i(TAG, "裁剪后的 path != null ");
					// 获得Extra数据中的流数据
					Bitmap photo = extras.getParcelable("data");
					// 获取剪辑后的图片保存地址并进行保存
					String picPath = TakePickUtils.getInstance(getActivity()).getCropFilePath();
					// This raises getPicNum(), so once the grid is notified the plus cell moves
					// one slot to the right.
					BmpUtils.addBmpAndPath(photo, picPath);
					//刷新适配器 显示
					gridAdapter.notifyDataSetChanged();
				} else {
					Log.i(TAG, "裁剪后的 path == null ");
					return;
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Picks up any changes made to BmpUtils while the fragment was not in front.
		gridAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		D.i(this, "onDestroy() === ");
		// Resets the shared counts and lists, so the next widget starts with only the plus cell.
		BmpUtils.clearAllLists();//退出必须清空缓存 ,jvm没清空---static list
	}

	/**
	 * GridView - Adapter
	 */
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The extra cell is the plus button, so an empty state still shows one cell.
			return BmpUtils.getPicNum() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated on each call and convertView is ignored, so no image state
			// carries over between cells.
			View view = inflater.inflate(
					R.layout.widget_item_published_grida, parent, false);
			LocalNetWorkImage bView = (LocalNetWorkImage)view.findViewById(R.id.item_grida_image);
			//+号点击--图标取代之 ,图片数达上限隐藏+号
			if (position == BmpUtils.getPicNum()) {
				bView.setDefaultImageResId(R.drawable.icon_addpic_unfocused);
				// When the count reaches the maximum, the plus cell is hidden: with a maximum of 4
				// and four pictures, cell 4 is gone.
				if(position == BmpUtils.getMaxPicNums()){
					bView.setVisibility(View.GONE);
				}
			}else if(position < BmpUtils.mNetNum ){
				String url = BmpUtils.getNetPathList().get(position).getPhotoUrl();
				url = Strings.dealWithPicPath(url);
				NetImageUtils.LoadNetImgUrl(bView, url);
			} else {
				// Local bitmaps are indexed after the network ones: with mNetNum 2, position 3
				// reads bitmap 1.
				int index = position-BmpUtils.mNetNum ;
				Bitmap bitmap = BmpUtils.getBitmapList().get(index);
				// A null bitmap leaves the cell with whatever the layout shows by default.
				if(null != bitmap){
					bView.setLocalImageBitmap(bitmap);//有缓存  
				}
			}
			return view;
		}
	}
}
