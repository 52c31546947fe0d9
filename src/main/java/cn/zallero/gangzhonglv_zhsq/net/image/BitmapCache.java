package cn.zallero.gangzhonglv_zhsq.net.image;

/**
 * 小的内存图片缓存（4MB）。
 */
public class BitmapCache extends BitmapLruImageCache {

	public BitmapCache() {
		super(4 * 1024 * 1024);
	}
}
