/*
 * Keeps one shared pair of Volley image loaders, a plain ImageLoader and an ImageRoundLoader, each
 * with its own cache. Both loaders enqueue on the single RequestQueue owned by BaseNetManager.
 * init must run before the getters return anything but null, and it picks a file cache or an
 * in-memory LRU for plain images by CacheType.
 */
package cn.zallero.gangzhonglv_zhsq.net.image;

import android.content.Context;

import cn.zallero.gangzhonglv_zhsq.net.request.BaseNetManager;

import com.android.volley.toolbox.ImageLoader;

/**
 * 实际的管理类
 *
 */
public class ImageCacheManager {
    /**
     * Created lazily by getInstance and never cleared, so cache and loader state lasts for the
     * whole process.
     */
    private static ImageCacheManager mInstance = null;

    private ImageLoader.ImageCache mImageCache;
    private ImageLoader.ImageCache mRoundCache;
    private static boolean mSwitchCaech = false;
    private ImageLoader mImageLoader;
    private ImageRoundLoader mRoundLoader;
    public enum CacheType{DISK, MEMORY}

    public static ImageCacheManager getInstance(boolean ... switcher){
        if (switcher.length == 0 || switcher[0]){
            mSwitchCaech = false;
        }else{
            mSwitchCaech = true;
        }
        if(null == mInstance)
            mInstance = new ImageCacheManager();
        return mInstance;
    }

    /**
     * Calling init again replaces both caches and loaders, so anything the old caches held is
     * dropped.
     */
    public void init(Context context,  CacheType type){
        switch (type){
            case DISK:
                mImageCache = new FileImageCache(context);
                mRoundCache = new BitmapLruImageCache(100);
                break;
            case MEMORY:
                mImageCache = new BitmapLruImageCache(100);
                mRoundCache = new BitmapLruImageCache(100);
            default:
                mImageCache = new BitmapLruImageCache(100);
                break;

        }
        // Because the queue comes from BaseNetManager, its cancelAllRequest also cancels pending
        // image fetches. After BaseNetManager.reset these loaders keep the old queue until init is
        // called again.
        mImageLoader = new ImageLoader(BaseNetManager.getInstance(context).getRequestQueue(),mImageCache);
        mRoundLoader = new ImageRoundLoader(BaseNetManager.getInstance(context).getRequestQueue(),mRoundCache);
    }


    public ImageLoader getImageLoader(){
        return mImageLoader;
    }
    public ImageRoundLoader getImageRoundLoader(){
        return mRoundLoader;
    }

}
