/*
 * Adapts LruCache to Volley's ImageCache so that an ImageLoader can read and store bitmaps by URL
 * key.
 */
package cn.zallero.gangzhonglv_zhsq.net.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 内存图片缓存：按图片张数计大小的 LruCache。
 */
public class BitmapLruImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	/** @param maxSize 最多缓存的图片数 */
	public BitmapLruImageCache(int maxSize) {
		// sizeOf is not overridden, so each entry counts as one and maxSize is a number of images.
		super(maxSize);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
