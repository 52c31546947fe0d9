/*
 * Uploads one local image file in the background through ImageUploader to a fixed endpoint,
 * showing a notification while it runs. The result comes back on the UI thread as four strings:
 * index, file path, result code and result message. Two seconds later every notification the app
 * posted is cleared. Callers use getUpLoadTask, then setListener, then execute with the file path.
 */
package cn.zallero.sdk.ui.imageWidge;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.utils.D;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;

/**
 * 此类 功能不完整 ，等待 上传失败后的处理方法
 */
public class ImageUploadTask extends AsyncTask<String, Integer, String[]> {

	private static String SERVER_URL = "http://192.168.1.249:10002/API/Upload/ImgUploadRestName.aspx";

	private static String APP_FILES_PATH = null;

	/**
	 * The task most recently made by getUpLoadTask. setListener returns this, so chaining right
	 * after getUpLoadTask yields the same object.
	 */
	private static ImageUploadTask mTask = null;

	private Context mContext;
	private String mFilePath = null;

	private NotificationManager mManger;
	private NotificationCompat.Builder mBuilder;

	/**
	 * When true, onPreExecute posts a progress notification with id 0.
	 */
	private boolean mShwoPross = true;

	private IUploadListener mUploadListener; // 返回
	/**
	 * Stored as a string and returned as the first result entry, so callers can match the response
	 * to their item.
	 */
	private String mIndex = null; // 参数seq

	public ImageUploadTask(Context context) {
		super();
		mContext = context;
		APP_FILES_PATH = context.getFilesDir().getAbsolutePath();
	}

	public static ImageUploadTask getUpLoadTask(Context context) {
		mTask = new ImageUploadTask(context);
		return mTask;
	}

	/**
	 * A null listener is ignored, and the index is not recorded either.
	 */
	public ImageUploadTask setListener(IUploadListener refreshData, int index) {
		if (refreshData != null) {
			mUploadListener = refreshData;
			mIndex = "" + index;
		}
		return mTask;
	}

	@Override
	protected void onPreExecute() {
		if (mShwoPross) {
			mManger = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mBuilder = new NotificationCompat.Builder(mContext)
					.setSmallIcon(R.drawable.icon_img_upload)
					.setContentTitle("Picture uploading")
					.setContentText("picture uploading ... ");
			mManger.notify(0, mBuilder.build());
		}
	}

	@Override
	protected String[] doInBackground(String... params) {
		// Only the first parameter is used as the file path.
		String fn = params[0];
		D.i("doInBackground file name = " + fn);
		mFilePath = fn;
		APP_FILES_PATH = mContext.getFilesDir().getAbsolutePath();
		D.i("APP_FILES_PATH = " + APP_FILES_PATH);
		// If any listed exception occurs, msg stays null and the result code and message come back
		// as null.
		String[] msg = null;
		try {
			msg = ImageUploader.upload(mFilePath, SERVER_URL);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 上传失败时 msg 为空
		return new String[] { mIndex, fn, msg != null ? msg[0] : null,
				msg != null ? msg[1] : null };
	}

	@Override
	protected void onPostExecute(String[] strings) {
		// Without a listener, no response is delivered and the notifications are not cancelled
		// here.
		if (mUploadListener != null) {
			D.i("onPostExecute  onRefresh ...");
			mUploadListener.onResponse(strings[0], strings[1], strings[2],
					strings[3]);
			// The wait runs on its own thread so the UI thread is not blocked. It keeps the
			// notification visible briefly after the result is delivered.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mManger.cancelAll();
				}
			}).start();
		}
	}

	/**
	 * Receives, in order: the index from setListener, the uploaded path, and the server's code and
	 * message, both null on failure.
	 */
	public interface IUploadListener {
		public void onResponse(String index, String filePath, String resultCode,
				String resultMsg);
	}
}
