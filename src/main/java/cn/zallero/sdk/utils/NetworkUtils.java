/*
 * Builds a request URL by adding a path to NetUrls.BaseUrl and appending params as a query string
 * with UTF-8 encoded values.
 */
package cn.zallero.sdk.utils;

import cn.zallero.gangzhonglv_zhsq.net.NetUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 拼接请求地址：NetUrls.BaseUrl + 接口路径 + "?k=v&..."（参数值按 UTF-8 编码）。
 */
public class NetworkUtils {

	public static String connectParams(String path, Map<String, String> params) {
		StringBuilder url = new StringBuilder(NetUrls.BaseUrl);
		// Adds a slash only when the path lacks one, e.g. "user/login" becomes BaseUrl +
		// "/user/login".
		if (!path.startsWith("/")) {
			url.append('/');
		}
		url.append(path);
		if (params != null) {
			// "?" before the first pair and "&" after it, e.g. {a=1, b=x y} gives "?a=1&b=x+y". A
			// null or empty map adds nothing.
			String separator = "?";
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Only values are encoded; keys go in as given, in the map's iteration order.
				url.append(separator).append(entry.getKey()).append('=').append(encode(entry.getValue()));
				separator = "&";
			}
		}
		return url.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this is rethrown unchecked.
			throw new RuntimeException(e);
		}
	}
}
