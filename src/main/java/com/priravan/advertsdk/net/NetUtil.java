/*
 * Sends the SDK's HTTP calls: a JSON body POSTed to a RequestVo's URL, or a plain GET for a file.
 * Both go through one request method, which returns the whole answer as bytes, or null when the
 * connection fails or the status is not 200.
 */
package com.priravan.advertsdk.net;

import com.priravan.advertsdk.entity.RequestVo;
import com.priravan.advertsdk.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

public class NetUtil {
	protected static final String TAG = "NetUtil";
	private static final Charset UTF_8 = Charset.forName("UTF-8");
	/**
	 * Milliseconds, applied to connecting and to each read separately, so a slow answer can take
	 * longer than this in total.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * POST请求的JSON内容到requestUrl
	 * @return 应答内容, 连接失败或状态不是200时为null
	 */
	public static String executePost(RequestVo requestVo) {
		byte[] answer = request(requestVo.requestUrl, requestVo.getRequestContent().getBytes(UTF_8));
		return answer == null ? null : new String(answer, UTF_8);
	}

	/**
	 * GET下载
	 * @return 文件内容, 失败时为null
	 */
	public static byte[] download(String url) {
		return request(url, null);
	}

	private static byte[] request(String url, byte[] body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// A body selects POST; without one the connection stays a GET and sends nothing.
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = conn.getResponseCode();
			// Any other status, other 2xx codes included, gives null just like a network error.
			if (status != HttpURLConnection.HTTP_OK) {
				LogUtils.e(TAG, url + " answered " + status);
				return null;
			}
			InputStream in = conn.getInputStream();
			// The whole answer is held in memory, read 4096 bytes at a time.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			LogUtils.e(TAG, url + " failed", e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
