/*
 * Sends HTTP POST requests with either a JSON body or a URL-encoded form, both through post().
 * Every outcome is folded into a ResultObject instead of an exception. Only a 200 reply carries a
 * stream, and the caller owns it and must read and close it, as StreamParser.parseStream does.
 * Neither overload uses its Context argument.
 */
package com.galrovel.android.offlinesdk.utils;

import android.content.Context;

import com.galrovel.android.offlinesdk.constants.APPConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;

/**
 * HTTP POST 请求
 */
public class WebMethodHandler {

	/** 请求结果：status 为 0 表示服务器已应答（HTTP 200），否则为 HTTP 状态码或 -1（连接失败） */
	public static class ResultObject {
		private final int status;
		private final InputStream inputStream;

		ResultObject(int status, InputStream inputStream) {
			this.status = status;
			this.inputStream = inputStream;
		}

		public int getStatus() {
			return status;
		}

		public InputStream getInputStream() {
			return inputStream;
		}
	}

	/** 以 JSON 文本为请求体 POST */
	public static ResultObject accessWebByPost(Context context, String url, String body) {
		// The JSON text is sent as given, encoded by post in DEFAULT_CHAR_SET.
		return post(url, "application/json", body);
	}

	/** 以表单 keys[i]=values[i] POST，null 值作为空串发送 */
	public static ResultObject accessWebByPost(Context context, String url, String[] keys, String[] values) {
		StringBuilder form = new StringBuilder();
		try {
			// Example: keys {"a", "b c"} with values {"1", null} give "a=1&b+c=", because
			// URLEncoder turns spaces into '+'.
			for (int i = 0; i < keys.length; i++) {
				if (i > 0) {
					form.append('&');
				}
				String value = values[i] == null ? "" : values[i];
				form.append(URLEncoder.encode(keys[i], APPConfig.NetConfig.DEFAULT_CHAR_SET)).append('=')
						.append(URLEncoder.encode(value, APPConfig.NetConfig.DEFAULT_CHAR_SET));
			}
		} catch (IOException e) {
			// encode declares UnsupportedEncodingException, which fires only when DEFAULT_CHAR_SET
			// names a charset the platform lacks.
			throw new IllegalStateException(e);
		}
		return post(url, "application/x-www-form-urlencoded", form.toString());
	}

	private static ResultObject post(String url, String contentType, String body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(APPConfig.NetConfig.CONNECT_TIME_OUT);
			connection.setReadTimeout(APPConfig.NetConfig.READ_TIME_OUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType + "; charset=" + APPConfig.NetConfig.DEFAULT_CHAR_SET);
			OutputStream out = connection.getOutputStream();
			// The bytes use the same charset that Content-Type names, so the server decodes them
			// as sent.
			out.write(body.getBytes(Charset.forName(APPConfig.NetConfig.DEFAULT_CHAR_SET)));
			out.close();
			// getResponseCode completes the request and waits, up to READ_TIME_OUT, for the status
			// line.
			int code = connection.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				return new ResultObject(0, connection.getInputStream());
			}
			// Any other code, such as 404 or 500, is returned as the status with no stream.
			return new ResultObject(code, null);
		} catch (IOException e) {
			e.printStackTrace();
			// Timeouts, unknown hosts and refused connections all end here as -1.
			return new ResultObject(-1, null);
		}
	}
}
