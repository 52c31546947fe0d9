/*
 * Holds process-wide static state for the images chosen for an upload: local bitmaps with their
 * file paths at matching indexes, plus network photo records, each with its own counter.
 * CommonGalleryAdapter copies these lists, and on confirm writes back the ones the user edited.
 * clearAllLists resets everything and, if local images exist, deletes the picture folder through
 * FileUtils. revitionImageSize loads a file downscaled for display, and getPicsPath joins the
 * network paths into one string.
 */
package cn.zallero.sdk.ui.imageWidge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.zallero.gangzhonglv_zhsq.model.PhotoBean;
import cn.zallero.gangzhonglv_zhsq.utils.D;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BmpUtils {
	// 最多图片数量
	public static int mMaxPicNums = 5;

	/**
	 * Must stay equal to the sizes of mbmpList and mPathList; readers loop by this count, not by
	 * list size.
	 */
	public static int mLocalNum = 0; // 本地图片数量
	public static int mNetNum = 0; // 网络图片数量
	private static List<Bitmap> mbmpList = new ArrayList<Bitmap>();
	private static List<String> mPathList = new ArrayList<String>();
	private static List<PhotoBean> mNetUrlList = new ArrayList<PhotoBean>();

	/**
	 * First pass reads only dimensions, then the stream is reopened for the real decode. The shift
	 * loop finds the smallest power of two that brings both sides to 1000 px or less. Example:
	 * 3000x2000 gives i=2, since 750 and 500 are both under 1000, so inSampleSize is 4. If the
	 * bounds cannot be read, the sizes are -1, the test passes at i=0, and the sample size is 1.
	 */
	@SuppressWarnings("deprecation")
	public static Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		Bitmap bitmap = null;
		int targetSize = 1000;
		while (true) {
			if ((options.outWidth >> i <= targetSize)
					&& (options.outHeight >> i <= targetSize)) {
				break;
			}
			i += 1;
		}
		in = new BufferedInputStream(new FileInputStream(new File(path)));
		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}

	/** 添加图片List */
	public static void addBmpAndPath(Bitmap bm, String path) { // 加local的
		// The bitmap and its path go in at the same index so later removals stay paired.
		mbmpList.add(bm);
		mPathList.add(path);
		mLocalNum++;
	}

	public static int getPicNum() {
		return mLocalNum + mNetNum;
	}

	public static List<Bitmap> getBitmapList() {
		return mbmpList;
	}

	public static List<String> getPathList() { // 本地List
		return mPathList;
	}

	public static List<PhotoBean> getNetPathList() { // 网络图片的List
		return mNetUrlList;
	}

	/**
	 * A null list is ignored, and the previous network list and count remain. Otherwise the list
	 * is copied, so later changes to the caller's list are not seen here.
	 */
	public static void setNetPathList(List<PhotoBean> picUrl) { // 这里是网络的
		if (picUrl != null) {
			mNetNum = picUrl.size();
			mNetUrlList = new ArrayList<PhotoBean>(picUrl);
		}
	}

	public static void clearAllLists() { // 状态清空
		// The picture folder is deleted only when local images were added.
		if (mLocalNum > 0) {
			FileUtils.deleteDir();
		}
		mbmpList.clear();
		mPathList.clear();
		mNetUrlList.clear();

		mNetNum = 0;
		mLocalNum = 0;
	}

	public static void setBmpPathList(List<Bitmap> bmps, List<String> paths) {
		// Keeps the caller's lists themselves, not copies, and recounts local images from the
		// bitmap list.
		mbmpList = bmps;
		mPathList = paths;
		mLocalNum = bmps.size();
	}

	public static int getMaxPicNums() {
		return mMaxPicNums;
	}

	public static void setMaxPicNums(int size) {
		mMaxPicNums = size;
	}

	/** 网络图片路径，以逗号分隔 */
	public static String getPicsPath() {
		// Returns null when there are no network images. Example: "/upload/a.jpg" and
		// "/upload/b.jpg" give "a.jpg,b.jpg" after the "/upload/" parts are removed and the
		// trailing comma is dropped.
		String picsStr = null;
		if (mNetNum > 0) {
			StringBuffer sb = new StringBuffer();
			for (int a = 0; a < mNetNum; a++) {
				sb.append(mNetUrlList.get(a).getPhotoUrl()
						.replace("/upload/", "")).append(",");
			}
			sb.deleteCharAt(sb.length() - 1);
			D.i(BmpUtils.class, " 图片 路径 = " + sb.toString());
			picsStr = sb.toString();
		}
		return picsStr;
	}

}
