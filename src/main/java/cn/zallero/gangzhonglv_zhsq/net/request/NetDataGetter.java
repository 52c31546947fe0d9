/*
 * Public entry point for network calls. It turns an endpoint path and a parameter map into a URL
 * through NetworkUtils.connectParams and hands it to BaseNetManager. getInstance stores the
 * caller's context in a static field on every call, and that context is the one each later request
 * uses for its progress dialog. The GET variants differ only in which BaseNetManager method they
 * use: a normal GET, an identical GET, or a single 30-second attempt. execPostNetTask sends the
 * map as a POST body instead. Every task method returns true.
 */
package cn.zallero.gangzhonglv_zhsq.net.request;

import android.content.Context;

import cn.zallero.gangzhonglv_zhsq.model.NetBaseBean;
import cn.zallero.sdk.utils.NetworkUtils;

import com.android.volley.Response;

import java.util.Map;

/**
 * 对外公开的网络请求类
 *
 */
public class NetDataGetter {

	/**
	 * mContext is replaced on every call, even when the instance already exists, so dialogs attach
	 * to the latest caller's context.
	 */
	public static NetDataGetter getInstance(Context context) {
		mContext = context;
		if (null == mInstance) {
			mInstance = new NetDataGetter(context);
		}
		return mInstance;
	}

	/**
	 * This does not reset BaseNetManager, so a new instance reuses the existing queue unless
	 * BaseNetManager.reset was also called.
	 */
	public static void reset() {
		mInstance = null;
		mContext = null;
	}

	/**
	 * 普通请求
	 *
	 * @param listener
	 * @param clazz
	 * @return boolean  是否执行任务
	 */
	public <T extends NetBaseBean> boolean execNetTask(Response.Listener<T> listener,
	                                                   Class<T> clazz, String netMethod, Map<String, String> params, boolean... isshow) {
		// Never changed, so this method always sends the request and returns true.
		boolean isNeedRequest = true;
		// The URL comes only from netMethod and params; no base URL is added here.
		String url = NetworkUtils.connectParams(netMethod, params);
		if (isNeedRequest) {
			// With no flag the dialog defaults to shown. Otherwise only the first value counts:
			// (false, true) hides it.
			if (isshow.length == 0) {
				isshow = new boolean[1];
				isshow[0] = true;//默认进度条显示
				// The error listener is null, so GsonRequest shows its default network-status
				// message on failure.
				mBaseNetManager.getNetMsgBase(mContext, url, clazz, listener, null, isshow);
			} else {
				if (!isshow[0]) {
					mBaseNetManager.getNetMsgBase(mContext, url, clazz, listener, null, false);
				} else {
					mBaseNetManager.getNetMsgBase(mContext, url, clazz, listener, null, true);
				}
			}
		}
		return isNeedRequest;
	}


	/**
	 * get请求
	 *
	 * @param listener
	 * @param clazz
	 * @param netMethod
	 * @param params
	 * @param isshow
	 * @param <T>
	 * @return
	 */
	public <T extends NetBaseBean> boolean execNoRepeatNetTask(Response.Listener<T> listener,
	                                                   Class<T> clazz, String netMethod, Map<String, String> params, boolean... isshow) {
		// Same flow as execNetTask except that the request goes through getOneVisitMsgBase, which
		// builds the same GET.
		boolean isNeedRequest = true;
		String url = NetworkUtils.connectParams(netMethod, params);
		if (isNeedRequest) {
			if (isshow.length == 0) {
				isshow = new boolean[1];
				isshow[0] = true;//默认进度条显示
				mBaseNetManager.getOneVisitMsgBase(mContext, url, clazz, listener, null, isshow);
			} else {
				if (!isshow[0]) {
					mBaseNetManager.getOneVisitMsgBase(mContext, url, clazz, listener, null, false);
				} else {
					mBaseNetManager.getOneVisitMsgBase(mContext, url, clazz, listener, null, true);
				}
			}
		}
		return isNeedRequest;
	}

	/**
	 * 长超时请求
	 * @param listener
	 * @param clazz
	 * @param netMethod
	 * @param params
	 * @param isshow
	 * @param <T>
	 * @return
	 */
	public <T extends NetBaseBean> boolean exeLongTimeNetTask(Response.Listener<T> listener,
	                                                       Class<T> clazz, String netMethod, Map<String, String> params, boolean... isshow) {
		// Routes to getLongTimeMsgBase: one 30-second attempt, with the dialog that outside
		// touches cannot close.
		boolean isNeedRequest = true;
		String url = NetworkUtils.connectParams(netMethod, params);
		if (isNeedRequest) {
			if (isshow.length == 0) {
				isshow = new boolean[1];
				isshow[0] = true;//默认进度条显示
				mBaseNetManager.getLongTimeMsgBase(mContext, url, clazz, listener, null, isshow);
			} else {
				if (!isshow[0]) {
					mBaseNetManager.getLongTimeMsgBase(mContext, url, clazz, listener, null, false);
				} else {
					mBaseNetManager.getLongTimeMsgBase(mContext, url, clazz, listener, null, true);
				}
			}
		}
		return isNeedRequest;
	}


	/**
	 * 带错误回调的请求
	 *
	 * @param errorListener
	 * @param clazz
	 * @return boolean  是否执行任务
	 */
	public <T extends NetBaseBean> boolean execNetTask(Response.Listener<T> listener,
	                                                   Response.ErrorListener errorListener,
	                                                   Class<T> clazz, String netMethod, Map<String, String> params, boolean... isshow) {
		boolean isNeedRequest = true;

		// Failures go to errorListener instead of the default message; the dialog is dismissed
		// either way.
		String url = NetworkUtils.connectParams(netMethod, params);

		if (isNeedRequest) {
			if (isshow.length == 0) {
				isshow = new boolean[1];
				isshow[0] = true;//默认进度条显示
				mBaseNetManager.getNetMsgBase(mContext, url, clazz, listener, errorListener, isshow);
			} else {
				if (!isshow[0]) {
					mBaseNetManager.getNetMsgBase(mContext, url, clazz, listener, errorListener, false);
				} else {
					mBaseNetManager.getNetMsgBase(mContext, url, clazz, listener, errorListener, true);
				}
			}
		}

		return isNeedRequest;
	}

	/**
	 * post请求
	 *
	 * @param errorListener
	 * @param clazz
	 * @return boolean  是否执行任务
	 */
	public <T extends NetBaseBean> boolean execPostNetTask(Response.Listener<T> listener,
	                                                   Response.ErrorListener errorListener,
	                                                   Class<T> clazz, String netMethod, Map<String, String> body) {
		boolean isNeedRequest = true; //查看是否该请求

		// No params are passed to connectParams; the map travels as POST form fields instead, and
		// no dialog is shown.
		String url = NetworkUtils.connectParams(netMethod, null);

		if (isNeedRequest) {
			mBaseNetManager.getPostNetMsgBase(mContext, url, body, clazz, listener, errorListener);
		}

		return isNeedRequest;
	}


	private NetDataGetter(Context context) {
		init(context);
	}

	private void init(Context context) {
		// Reads the static mContext, which getInstance sets just before construction, not the
		// context parameter.
		mBaseNetManager = BaseNetManager.getInstance(mContext);
	}

	/**
	 * Fetched once per NetDataGetter instance and kept even if BaseNetManager.reset later drops
	 * its own singleton.
	 */
	private BaseNetManager mBaseNetManager;
	private static Context mContext;
	private static NetDataGetter mInstance;
}
