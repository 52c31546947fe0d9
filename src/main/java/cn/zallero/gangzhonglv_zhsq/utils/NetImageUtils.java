/*
 * Loads images from a fixed upload server into Volley NetworkImageView widgets by prefixing a
 * relative path with the server base URL. In each overload, an empty path skips the network and
 * only sets a placeholder resource. Otherwise the full URL goes to the image loader from
 * ImageCacheManager.getInstance. The first two overloads pass false to that method, and the third
 * passes the caller's isDisk.
 */
package cn.zallero.gangzhonglv_zhsq.utils;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.net.image.ImageCacheManager;

import com.android.volley.toolbox.NetworkImageView;

public class NetImageUtils {

    /**
     * 加载一般图片
     */
    public static void LoadNetImgUrl(final NetworkImageView networkImageView, String imgUrlPath) {

        if (Strings.notEmpty(imgUrlPath)) {
            // The path is appended as given, with no separator or encoding, so "a/b.jpg" becomes
            // the upload base URL followed directly by "a/b.jpg".
            String realImgUrlPath = "http://images.example:9587/upload/" +imgUrlPath;
            // The launcher icon is set as the default before setImageUrl starts the load, so it
            // can show while the request is pending.
            networkImageView.setDefaultImageResId(R.drawable.ic_launcher);
            networkImageView.setImageUrl(realImgUrlPath, ImageCacheManager.getInstance(false).getImageLoader());
            networkImageView.setErrorImageResId(R.drawable.ic_launcher);

        } else {
            networkImageView.setDefaultImageResId(R.drawable.ic_launcher);
        }
    }

    /**
     * 带缺省图片加载
     */
    public static void LoadNetImgUrl(final NetworkImageView networkImageView, String imgUrlPath, int defImage) {

        if (Strings.notEmpty(imgUrlPath)) {
            String realImgUrlPath = "http://images.example:9587/upload/" +imgUrlPath;
            // Unlike the first overload, this branch sets no default before loading, so defImage
            // is only applied as the error image.
            networkImageView.setImageUrl(realImgUrlPath, ImageCacheManager.getInstance(false).getImageLoader());
            networkImageView.setErrorImageResId(defImage);

        } else {
            networkImageView.setDefaultImageResId(defImage);
        }
    }

    /**
     * 是否开启磁盘缓存
     */
    public static void LoadNetImgUrl(final NetworkImageView networkImageView, String imgUrlPath,boolean isDisk) {

        if (Strings.notEmpty(imgUrlPath)) {
            String realImgUrlPath = "http://images.example:9587/upload/" +imgUrlPath;
            // isDisk selects which ImageCacheManager instance, and so which loader, serves this
            // request.
            networkImageView.setImageUrl(realImgUrlPath, ImageCacheManager.getInstance(isDisk).getImageLoader());
            networkImageView.setErrorImageResId(R.drawable.ic_launcher);

        } else {
            networkImageView.setDefaultImageResId(R.drawable.ic_launcher);
        }
    }
}
