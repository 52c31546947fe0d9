/*
 * Disk image cache for Volley's ImageLoader. getFile maps each key to an MD5-named file under the
 * images folder of the app cache directory; reads decode that file with BitmapFactory and writes
 * save the bitmap as PNG.
 */
package cn.zallero.gangzhonglv_zhsq.net.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 磁盘图片缓存：图片存为应用缓存目录 images/ 下的文件，文件名是 key 的 MD5。
 */
public class FileImageCache implements ImageLoader.ImageCache {

	private final File mDir;

	public FileImageCache(Context context) {
		mDir = new File(context.getCacheDir(), "images");
		// Creates the folder if it is absent; an existing folder is left as it is.
		mDir.mkdirs();
	}

	@Override
	public Bitmap getBitmap(String url) {
		File file = getFile(url);
		// A missing file is a cache miss and returns null.
		return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(getFile(url));
			// PNG is lossless, so the quality value 100 has no effect here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private File getFile(String url) {
		try {
			StringBuilder name = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
				// Two lowercase hex digits per byte give a 32-character name for the 16-byte
				// digest.
				name.append(String.format("%02x", b));
			}
			return new File(mDir, name.toString());
		} catch (NoSuchAlgorithmException e) {
			// Rethrown unchecked because MD5 and UTF-8 are always available on the platform.
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
