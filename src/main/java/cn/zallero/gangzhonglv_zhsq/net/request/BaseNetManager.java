/*
 * Owns one lazily created Volley RequestQueue and wraps each call into a GsonRequest (GET) or
 * GsonPostRequest (POST) that parses the reply into a NetBaseBean subclass and enqueues it. The
 * queue is built with the context of the first getInstance call; later contexts only go into
 * individual requests. reset cancels everything on the queue and drops the instance, so the next
 * getInstance builds a fresh queue. The varargs flag on the GET methods turns the progress dialog
 * on when it is missing or its first value is true.
 */
package cn.zallero.gangzhonglv_zhsq.net.request;

import android.content.Context;

import cn.zallero.gangzhonglv_zhsq.model.NetBaseBean;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * volley 获取请求
 *
 */
public class BaseNetManager {

	/**
	 * Only the first call's context builds the queue; the context passed on later calls is ignored
	 * here.
	 */
	public static BaseNetManager getInstance(Context context) {
		if (null == mNetManager) {
			mNetManager = new BaseNetManager(context);
		}
		return mNetManager;
	}

	public static void reset() {
		// Cancelling first means requests still on the old queue deliver no callbacks after the
		// manager is dropped.
		cancelAllRequest();
		mNetManager = null;
	}

	public static void cancelAllRequest() {
		if (mNetManager != null) {
			// A filter that returns true matches every queued request, including image requests
			// from ImageCacheManager.
			mNetManager.mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return true;
				}
			});
		}
	}

	/**
	 * 取消某一队列
	 * @param context
	 */
	public void cancelRequestQueue(Context context){
		// Volley's cancelAll(Object) only cancels requests whose tag equals this context object.
		mRequestQueue.cancelAll(context);
	}

	private BaseNetManager(Context context) {
		init(context);
	}

	private void init(Context context) {
		if (null == mRequestQueue) {
			mRequestQueue = Volley.newRequestQueue(context);
		}
	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	/**
	 * get方式请求数据
	 *
	 *
	 * @param context
	 * @param url
	 * @param clazz
	 * @param listener
	 * @param erroeListener
	 */
	public <T extends NetBaseBean> void getNetMsgBase(Context context, String url, Class<T> clazz,
	                                                  Response.Listener<T> listener, Response.ErrorListener erroeListener, boolean... isshow) {
		// Passes null headers, so GsonRequest falls back to Volley's default headers. For example,
		// a call with no flag shows the dialog, and a call with (false) hides it.
		GsonRequest<T> request = new GsonRequest<T>(context, url, clazz, null, listener, erroeListener, isshow.length == 0 || isshow[0]);
		mRequestQueue.add(request);
	}

	/**
	 * get方式请求数据
	 *
	 * @param context
	 * @param url
	 * @param clazz
	 * @param listener
	 * @param erroeListener
	 */
	public <T extends NetBaseBean> void getOneVisitMsgBase(Context context, String url, Class<T> clazz,
	                                                  Response.Listener<T> listener, Response.ErrorListener erroeListener, boolean... isshow) {
		// Builds exactly the same GET request as getNetMsgBase.
		GsonRequest<T> request = new GsonRequest<T>(context, url, clazz, null, listener, erroeListener, isshow.length == 0 || isshow[0]);
		mRequestQueue.add(request);
	}

	public <T extends NetBaseBean> void getPostNetMsgBase(Context context, String url, Map<String, String> body, Class<T> clazz,
	                                                      Response.Listener<T> listener, Response.ErrorListener erroeListener) {
		// No progress dialog is shown on this path, and GsonPostRequest sets its own 10-second
		// retry policy.
		GsonPostRequest<T> request = new GsonPostRequest<T>(context, url,clazz,body,listener,erroeListener);
		mRequestQueue.add(request);
	}

	public <T extends NetBaseBean> void getLongTimeMsgBase(Context context, String url, Class<T> clazz,
	                                                       Response.Listener<T> listener, Response.ErrorListener erroeListener, boolean... isshow) {
		// This goes through GsonRequest's constructor that takes an int first argument. That
		// constructor passes Method.GET to Volley and shows the dialog from
		// createCantCancelProgress.
		GsonRequest<T> request = new GsonRequest<T>(Request.Method.POST, context, url, clazz, null, listener, erroeListener, isshow.length == 0 || isshow[0]);
		// 30000 ms timeout, 0 retries and backoff 1, which is a single 30-second attempt that
		// replaces any policy set before.
		request.setRetryPolicy(new DefaultRetryPolicy(
				30000,
				0,
				1f));
		mRequestQueue.add(request);
	}

	private static BaseNetManager mNetManager = null;
	private RequestQueue mRequestQueue;
}
