/*
 * Lazily builds one process-wide Volley image loader, backed by a new request queue and a
 * BitmapCache.
 */
package cn.zallero.gangzhonglv_zhsq.net.image;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 默认的imageloader
 *
 */
public class DefaultImageLoader extends ImageLoader {

	private static final String LOCK = "lock";

	private static DefaultImageLoader mInstance;

	private DefaultImageLoader(RequestQueue queue, ImageCache imageCache) {
		super(queue, imageCache);
	}

	/**
	 * Only the first call's Application is used to build the loader; later calls ignore the
	 * argument.
	 */
	public static DefaultImageLoader getInstance(Application app) {
		if (null == mInstance) {
			synchronized (LOCK) {
				// Re-checked under the lock so two threads passing the outer check don't each
				// create a request queue.
				if (null == mInstance) {
					mInstance = new DefaultImageLoader(
							Volley.newRequestQueue(app), new BitmapCache());
				}
			}
		}

		return mInstance;
	}

}
