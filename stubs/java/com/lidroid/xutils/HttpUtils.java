// Stand-in for xUtils 2 (com.lidroid.xutils) HttpUtils: sends a request with HttpURLConnection on a
// background thread (POST body form-encoded) and calls back on the main looper; non-2xx or IO error -> onFailure.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each request on a shared thread pool, sends POST params as a UTF-8 form body, and posts
 * onSuccess with the body text, or onFailure, to the main looper; a non-2xx status fails with that
 * status.
 */
public class HttpUtils {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final int TIMEOUT = 15 * 1000;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Unlike xUtils, whose send returns an HttpHandler and also reports onStart and progress, this
	 * stub returns nothing and calls only onSuccess or onFailure.
	 */
	public <T> void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final ResponseInfo<T> info = execute(method, url, params);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (final HttpException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					});
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	private <T> ResponseInfo<T> execute(HttpMethod method, String url, RequestParams params)
			throws HttpException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method.name());
			if (method == HttpMethod.POST) {
				byte[] body = formBody(params).getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				throw new HttpException(status, conn.getResponseMessage());
			}
			return new ResponseInfo<T>(status, (T) readAll(conn.getInputStream()));
		} catch (IOException e) {
			throw new HttpException(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String formBody(RequestParams params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (String[] p : params.getBodyParams()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
						.append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
			}
		}
		return sb.toString();
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toString("UTF-8");
	}
}
