/*
 * Saves bitmaps as JPEG files in a "formats" folder and manages that folder. The folder is on
 * external storage when it is mounted, and in the app's internal files directory otherwise.
 * createFile records the folder and the newest file path in static fields, which delFile,
 * deleteDir and getLastFileName later rely on. The context stored by getFileUtils is needed by
 * createFile whenever external storage is not mounted.
 */
package cn.zallero.sdk.ui.imageWidge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	public static final String TAG = "FileUtils";

	private static FileUtils mFileUtils = new FileUtils();
	private static Context mContext;
	public static String mPicDir = null;

	private static String mLastFileName = null;

	/**
	 * Appended to every picture name in createFile.
	 */
	private String mFileFormat = ".JPEG"; // 保存图片格式,保存路径格式(开发者可自己修改)

	/**
	 * The application context is kept in a static field shared by the single instance.
	 */
	public static FileUtils getFileUtils(Context c) {
		mContext = c.getApplicationContext();
		return mFileUtils;
	}

	/**
	 * 压缩bmp保存到文件
	 * 
	 * @param bm
	 *            bitmap
	 * @param picName
	 *            图片文件名
	 */
	public void compressBmpToFile(Bitmap bm, String picName) {
		Log.i(TAG, "FileUtils saveBitmap ...");
		try {
			// An existing file is not overwritten, but its path is still recorded as the last
			// file. Write errors are printed and swallowed.
			File f = createFile(picName);

			if (!f.exists()) {
				FileOutputStream out = new FileOutputStream(f);
				try {
					// JPEG at quality 90.
					bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.flush();
				} finally {
					out.close();
				}
				Log.i(TAG, "已经保存");
			} else {
				Log.e(TAG, "文件已经存在 ... ");
			}
			mLastFileName = f.getAbsolutePath();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建文件
	 * 
	 * @param picName
	 *            文件名
	 * @return
	 */
	public File createFile(String picName) {
		File picFileDir = null;
		File picFile = null;
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			picFileDir = new File(Environment.getExternalStorageDirectory(),
					"/formats/");
		} else {
			picFileDir = new File(mContext.getFilesDir(), "/formats/");
		}
		if (!picFileDir.isDirectory())
			picFileDir.mkdir();
		// Stays null until createFile has run once; delFile and deleteDir do nothing before then.
		mPicDir = picFileDir.getAbsolutePath();
		picFile = new File(picFileDir, picName + this.mFileFormat);
		// Only logs; the returned File is the same whether or not it exists yet.
		if (picFile.isFile()) {
			Log.i(TAG, "getExternalStorageState file ok ...");
		} else {
			Log.i(TAG, "getExternalStorageState file failure ...");
		}
		if (picFile != null)
			mLastFileName = picFile.getAbsolutePath();
		return picFile;
	}

	/** 删除文件夹里面的图片 */
	public static void delFile(String path) {
		if (null != mPicDir) {
			// The path is joined to the folder with no separator added. Example: folder
			// "/x/formats" and path "/a.JPEG" give "/x/formats/a.JPEG".
			File f = new File(mPicDir + path);
			if (f.isFile()) {
				f.delete();
			}
			f.exists();
		}
	}

	/** 删除文件夹里面的图片 */
	public static void deleteDir() {
		if (null != mPicDir) {
			String pic_path = mPicDir;
			File dir = new File(pic_path);
			// 如果dir对应的文件不存在，则退出
			if (dir == null || !dir.exists() || !dir.isDirectory())
				return;
			for (File file : dir.listFiles()) {
				if (file.isFile())
					file.delete(); // 删除所有文件
				else if (file.isDirectory()) {
					// Recursion works by pointing the shared folder field at the subfolder, then
					// restoring it so the outer loop and the final delete use the parent again.
					mPicDir = file.getAbsolutePath();
					deleteDir(); // 递规的方式删除文件夹
					mPicDir = pic_path;
				}
			}
			// Runs after the contents are gone, because File.delete removes only empty
			// directories.
			dir.delete(); // 删除目录本身
		}
	}

	/** 判断文件是否存在 */
	public static boolean fileIsExists(String name) {
		try {
			File f = new File(name);
			if (!f.exists()) {
				return false;
			}

		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/** 返回最后保存的文件路径 */
	public static String getLastFileName() {
		return mLastFileName;
	}
}
