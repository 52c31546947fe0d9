/*
 * Volley request that POSTs a string map as form fields and turns the UTF-8 reply into an instance
 * of the given class with Gson. Volley calls getParams to build the body, and then calls
 * parseNetworkResponse on the reply. After that it calls either deliverResponse or deliverError,
 * which hand the result to the listeners stored at construction. Every request makes one attempt
 * with a 10-second timeout and logs its body, reply and errors.
 */
package cn.zallero.gangzhonglv_zhsq.net.request;

import android.content.Context;

import cn.zallero.gangzhonglv_zhsq.utils.D;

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
 * gson解析的Post请求
 */
public class GsonPostRequest<T> extends Request<T> {
    /**
     * Constant true, so each body, raw reply and error message is written through D.i.
     */
    private static final boolean DEBUG = true;

    private final Response.ErrorListener mErrorListener;
    private final Response.Listener<T> mListener;
    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> mbody;

    public GsonPostRequest(Context context, String url, Class<T> clazz, Map<String, String> body,
                           Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The error listener goes to Volley and is also kept here, because deliverError is
        // overridden and calls it directly.
        super(Method.POST, url, errorListener);
        this.clazz = clazz;
        this.mbody = body;
        mListener = listener;
        mErrorListener = errorListener;
        // 10000 ms timeout with 0 retries, so a slow server fails after one 10-second wait.
        setRetryPolicy(new DefaultRetryPolicy(10000,0,1f));
    }

    @Override
    public void deliverError(VolleyError error) {
        // A null listener means the error is only logged.
        if(DEBUG )    D.i("deliverError ==" + error.getLocalizedMessage());
        if (this.mErrorListener != null) {
            this.mErrorListener.onErrorResponse(error);
        }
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
            String jsonString = new String(response.data, "utf-8");
            if (DEBUG)  D.i("parseNetworkResponse data = " + jsonString);
            // The body is always decoded as UTF-8, whatever charset the headers name. Gson fills
            // the fields of clazz by name and leaves missing ones at their defaults, and the
            // reply's cache headers are kept for Volley.
            res = Response.success(gson.fromJson(jsonString, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Both caught failures become a ParseError, which Volley then passes to deliverError.
            res = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            res = Response.error(new ParseError(e));
        }
        return res;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        if(DEBUG)    D.i("PostRequest getParams body = "+mbody.toString());
        // Volley form-encodes this map into the request body.
        return mbody;
    }
}
