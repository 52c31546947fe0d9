/*
 * NetworkImageView that can also show a local Bitmap. While a local bitmap is set, the parent's
 * layout-time network load is skipped, so the bitmap is not replaced.
 */
package cn.zallero.sdk.ui.imageWidge;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 既能显示网络图片又能显示本地 Bitmap 的 NetworkImageView：设了本地图后，布局时不再走网络加载（否则会被重置成默认图）。
 */
public class LocalNetWorkImage extends NetworkImageView {

	/**
	 * Non-null means a local image is showing. Passing null to setLocalImageBitmap re-enables
	 * network loading on the next layout.
	 */
	private Bitmap mLocalBitmap;

	public LocalNetWorkImage(Context context) {
		super(context);
	}

	public LocalNetWorkImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 显示本地图片 */
	public void setLocalImageBitmap(Bitmap bitmap) {
		mLocalBitmap = bitmap;
		// Shown at once, without waiting for a layout pass.
		setImageBitmap(bitmap);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// NetworkImageView 的 onLayout 只做网络加载（无 url 时设默认图）；ImageView/View 的 onLayout 什么也不做
		if (mLocalBitmap == null) {
			super.onLayout(changed, left, top, right, bottom);
		}
	}
}
