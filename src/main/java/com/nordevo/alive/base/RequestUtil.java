/*
 * Sends HTTP requests through one shared xUtils HttpUtils instance and passes the caller's
 * callback along unchanged.
 */
package com.nordevo.alive.base;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 网络请求: 交给 xUtils 发送, 回调在主线程
 */
public class RequestUtil {

	/**
	 * A single static instance means every request uses the same client settings.
	 */
	private static final HttpUtils httpUtils = new HttpUtils();

	public static void requestOnSession(HttpMethod method, String url, RequestParams params,
			RequestCallBack<String> callBack) {
		httpUtils.send(method, url, params, callBack);
	}
}
