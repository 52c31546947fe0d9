/*
 * Volley request that GETs a URL and parses the UTF-8 JSON reply into the given class with Gson,
 * while one static ProgressDialog covers the wait. Each new request that shows a dialog dismisses
 * the previous one first, so at most one dialog is held at a time across all requests. The dialog
 * is dismissed when a reply is parsed or an error is delivered. Errors go to the caller's listener
 * if one was given; otherwise a network-status message is shown using the application context.
 */
package cn.zallero.gangzhonglv_zhsq.net.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.LogUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * gson解析的Get请求
 */
public class GsonRequest<T> extends Request<T> {
	/** 默认网络超时 */
	public static final int DEF_TIMEOUT_MS = 5000;
	private static final boolean DEBUG = true;
	private final Response.Listener<T> mListener;
	private final Response.ErrorListener mErrorListener;
	private final Gson gson = new Gson();
	private final Class<T> clazz;
	private final Map<String, String> headers;
	/**
	 * Only read in deliverError to decide whether the default error message is shown.
	 */
	private Context mCtx;

	/**
	 * Static and shared by every GsonRequest, so a later request's dialog replaces an earlier
	 * one's.
	 */
	private static ProgressDialog mProgressDlg = null;

	/**
	 * Sends GET and sets no retry policy, leaving Volley's default unless the caller sets one
	 * afterwards, as getLongTimeMsgBase does. It shows the dialog from createCantCancelProgress
	 * instead of createProgress.
	 */
	public GsonRequest(int cancle, Context context, String url, Class<T> clazz, Map<String, String> headers,
	                   Response.Listener<T> listener, Response.ErrorListener errorListener, boolean... isshow) {
		super(Method.GET, url, errorListener);
		LogUtil.i("请求地址 = " + url);
		this.clazz = clazz;
		this.headers = headers;
		mListener = listener;
		mErrorListener = errorListener;
		this.mCtx = context;
		if (isshow.length == 0 || isshow[0]) {
			createCantCancelProgress(context);
		}
	}

	public GsonRequest(Context context, String url, Class<T> clazz, Map<String, String> headers,
	                   Response.Listener<T> listener, Response.ErrorListener errorListener, boolean... isshow) {
		super(Method.GET, url, errorListener);
		LogUtil.i("请求地址 = " + url);
		this.clazz = clazz;
		this.headers = headers;
		mListener = listener;
		mErrorListener = errorListener;
		mCtx = context;
		// 5000 ms timeout and 0 retries, so each GET makes a single 5-second attempt.
		setRetryPolicy(new DefaultRetryPolicy(DEF_TIMEOUT_MS,0,1f));
		if (isshow.length == 0 || isshow[0]) {
			createProgress(context);
		}
	}

	/**
	 * Returns without a dialog when context is null. Any RuntimeException from inflating or
	 * showing, such as showing on a finished activity, is caught and printed.
	 */
	public static void createProgress(Context context) {
		if (context == null)
			return;
		try {
			View progressView = LayoutInflater.from(context).inflate(R.layout.view_common_progress, null);
			// Closes whatever dialog a previous request left open before the static field is
			// overwritten.
			progressDlgDismiss();
			mProgressDlg = new ProgressDialog(context);
			if (!mProgressDlg.isShowing() && context != null) {
				mProgressDlg.show();
			}
			mProgressDlg.setContentView(progressView);
			// Cancelable means the back key can close the dialog; the request itself keeps
			// running.
			mProgressDlg.setCancelable(true);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when no dialog exists or it is already hidden.
	 */
	public static void progressDlgDismiss() {
		try {
			if (mProgressDlg != null && mProgressDlg.isShowing()) {
				mProgressDlg.dismiss();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 创建无法取消的进度条
	 * @param context
	 */
	public static void createCantCancelProgress(Context context) {
		// There is no null-context check here. A null context throws inside the try, and the
		// exception is caught and printed.
		try {
			View progressView = LayoutInflater.from(context).inflate(R.layout.view_common_progress, null);
			progressDlgDismiss();
			mProgressDlg = new ProgressDialog(context);
			mProgressDlg.show();
			mProgressDlg.setContentView(progressView);
			// This only blocks dismissal by outside touches; the dialog keeps the default
			// cancelable setting for the back key.
			mProgressDlg.setCanceledOnTouchOutside(false);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Null headers fall back to Volley's default header map.
		return headers != null ? headers : super.getHeaders();
	}

	/**
	 * Volley calls this on timeouts, network failures and the ParseError from
	 * parseNetworkResponse.
	 */
	@Override
	public void deliverError(VolleyError error) {
		LogUtil.e("deliverError ==" + error);
		if (mErrorListener != null) {
			// super.deliverError calls the same errorListener that was passed to the Request
			// constructor.
			super.deliverError(error);
		} else {
			if (mCtx == null) {
				// This returns before the dismiss below, so with no listener and no context the
				// method ends here.
				return;
			}
			LogUtil.e("默认处理方式 error = " + error);
			// The message uses the application context, not the request's context.
			D.t(BaseApplication.getmContext(), R.string.common_check_netstatus);
		}
		progressDlgDismiss();
	}

	@Override
	protected void deliverResponse(T response) {
		if (this.mListener != null) {
			this.mListener.onResponse(response);
		}
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> res = null;
		try {
			// The dialog is dismissed before decoding, so it closes even when parsing then fails.
			progressDlgDismiss();

			String jsonString = new String(response.data, "utf-8");
			LogUtil.json(jsonString);
			// Gson maps JSON fields onto clazz by name, and the cache headers from the reply are
			// kept for Volley.
			res = Response.success(gson.fromJson(jsonString, clazz), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			res = Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			res = Response.error(new ParseError(e));
		}
		return res;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		D.i(this, "body = " + super.getBody());
		return super.getBody();
	}
}
