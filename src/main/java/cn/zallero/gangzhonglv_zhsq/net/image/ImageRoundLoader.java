/*
 * Adds nothing to ImageLoader; each instance uses whatever queue and cache its creator passes in.
 */
package cn.zallero.gangzhonglv_zhsq.net.image;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * 圆形图片用的 ImageLoader（ImageCacheManager 建的第二个加载器，有自己的缓存）。
 */
public class ImageRoundLoader extends ImageLoader {

	public ImageRoundLoader(RequestQueue queue, ImageCache imageCache) {
		super(queue, imageCache);
	}
}
