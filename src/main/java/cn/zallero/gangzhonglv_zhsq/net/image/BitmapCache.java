/*
 * Memory image cache fixed at twenty bitmaps, because the parent counts entries rather than bytes.
 */
package cn.zallero.gangzhonglv_zhsq.net.image;

/**
 * 小的内存图片缓存（20张）。
 */
public class BitmapCache extends BitmapLruImageCache {

	public BitmapCache() {
		super(20);
	}
}
