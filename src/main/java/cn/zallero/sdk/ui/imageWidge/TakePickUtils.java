/*
 * One shared instance remembers the camera's output file and the file being cropped, and it
 * launches the system crop screen. Callers take it from getInstance, which rebinds the activity
 * weakly. They call createCameraFileUri before the camera, then startCropImage after it (or with
 * an album Uri), and read getCropFilePath when the crop result arrives. The camera file path is
 * also saved in settings, so a restarted process can still crop the photo.
 */
package cn.zallero.sdk.ui.imageWidge;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.zallero.gangzhonglv_zhsq.db.BaseSettings;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 拍照/相册图片的裁剪：记住拍照输出的文件，用系统裁剪（请求码 3，return-data 返回 Bitmap）。
 */
public class TakePickUtils {

	/** 裁剪的请求码 */
	public static final int REQUEST_CROP = 3;

	private static TakePickUtils mInstance = new TakePickUtils();

	private WeakReference<Activity> mActivity;	// 单例不留住已关闭的 Activity
	private File mCameraFile;		// 拍照输出的文件
	private String mCropFilePath;	// 正在裁剪的图片文件

	public static TakePickUtils getInstance(Activity activity) {
		// Each call replaces the activity, so later methods use whichever activity asked last.
		mInstance.mActivity = new WeakReference<Activity>(activity);
		return mInstance;
	}

	/** 新建并记住拍照输出的文件，返回交给相机的 Uri */
	public Uri createCameraFileUri() {
		mCameraFile = FileUtils.getFileUtils(mActivity.get()).createFile("camera_" + System.currentTimeMillis());
		BaseSettings.putString("camera_file", mCameraFile.getAbsolutePath());	// 相机在前台时进程可能被杀
		return Uri.fromFile(mCameraFile);
	}

	/** 裁剪刚拍的照片 */
	public void startCropImage() {
		if (mCameraFile == null) {	// 进程被杀后重建：从设置取回拍照输出的文件
			mCameraFile = new File(BaseSettings.getString("camera_file", ""));
		}
		startCropImage(Uri.fromFile(mCameraFile));
	}

	/** 裁剪 uri 指向的图片，结果以请求码 3 回到 Activity */
	public void startCropImage(Uri uri) {
		// Recorded before launching, so the path is ready when the crop result returns.
		mCropFilePath = getFilePath(uri);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);	// return-data 的 Bitmap 要小
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		mActivity.get().startActivityForResult(intent, REQUEST_CROP);
	}

	/** 被裁剪图片的文件路径 */
	public String getCropFilePath() {
		return mCropFilePath;
	}

	/** file:// 取路径，content:// 查媒体库的文件路径 */
	private String getFilePath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = uri.toString();
		Cursor cursor = mActivity.get().getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
