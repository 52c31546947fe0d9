/*
 * Sends one file as the only part of a multipart/form-data POST, streaming its bytes between a
 * part header and a closing boundary. It then reads the whole response body.
 */
package cn.zallero.sdk.ui.imageWidge;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片上传：把文件以 multipart/form-data POST 到 url，返回 {响应码, 响应内容}。
 */
public class ImageUploader {

	public static String[] upload(String path, String url) throws IOException {
		File file = new File(path);
		// The current time makes the boundary differ between uploads.
		String boundary = "----ImageUploader" + System.currentTimeMillis();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

		OutputStream out = conn.getOutputStream();
		// Part header: opening boundary, the form field "file" with the file's name, then a blank
		// line before the raw bytes.
		out.write(("--" + boundary + "\r\n"
				+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		InputStream in = new FileInputStream(file);
		byte[] buffer = new byte[4096];
		int n;
		// Copies the file to the request in 4 KB chunks, so it is never held in memory whole.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		// The trailing "--" marks the closing boundary, which ends the multipart body.
		out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();

		// Called after the request body is closed, so it waits for the server's reply.
		int code = conn.getResponseCode();
		in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		while ((n = in.read(buffer)) != -1) {
			body.write(buffer, 0, n);
		}
		in.close();
		conn.disconnect();
		// Index 0 holds the status code as text, and index 1 holds the body decoded as UTF-8.
		return new String[] { String.valueOf(code), body.toString("UTF-8") };
	}
}
