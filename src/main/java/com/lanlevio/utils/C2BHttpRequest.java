/*
 * Sends session-aware GET and POST requests through RequestUtil and hands each reply to one
 * HttpListener, tagged with the caller's integer type so a single listener can tell requests
 * apart. postHttpResponse and getHttpResponse add a PLATFORM value of 0 and route both outcomes
 * through disposeResponse, which turns failures into a null result. request skips that step and
 * calls the listener directly. The url and httpUrl fields keep the last URL built and are
 * overwritten by each later call on the same instance.
 */
package com.lanlevio.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nordevo.alive.base.RequestUtil;
import com.nordevo.alive.util.MD5Util;

@SuppressLint("NewApi")
public class C2BHttpRequest {
	private static final String TAG = "MusicRead.C2BHttpRequest";

	public static final int NETWORK_SUCCESS = 101;
	public static final int NETWORK_FAIL = 102;
	private boolean isShow = true;
	private String url = "";

	private HttpListener listener;
	private Activity context;

	public C2BHttpRequest(Activity context, HttpListener listener) {
		super();
		this.context = context;
		this.listener = listener;
	}

	public C2BHttpRequest(HttpListener listener) {
		super();
		this.listener = listener;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public static int RES_OK = 1;
	public static int RES_ERROR = 2;
	public static int RES_OUT = 3;
	String httpUrl;

	/**
	 * Hashes the phone, the room id and a fixed suffix, joined in that order; a null phone counts
	 * as empty, while a null roomId is appended as the text "null".
	 */
	public static String getKey(String userPhone, String roomId) {
		if (userPhone == null) {
			userPhone = "";
		}
		return MD5Util.MD5Encode(userPhone + roomId + "YOUR_KEY_SALT");
	}

	public void postHttpResponse(String httpUrl, RequestParams param,
			final int type) {
		param.addBodyParameter("PLATFORM", "0");
		RequestUtil.requestOnSession(HttpRequest.HttpMethod.POST, httpUrl,
				param, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						disposeResponse(NETWORK_SUCCESS, result, type);

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						disposeResponse(NETWORK_FAIL, null, type);
					}

				});

	}

	public void getHttpResponse(String httpUrl, final int type) {
		// Appends with "&" unconditionally, so httpUrl must already carry a query string for the
		// result to be well formed.
		httpUrl += "&PLATFORM=0";
		this.url = httpUrl;
		System.out.println("C2BHttp:url:" + url);

		RequestUtil.requestOnSession(HttpRequest.HttpMethod.GET, httpUrl, null,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						disposeResponse(NETWORK_FAIL, null, type);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						disposeResponse(NETWORK_SUCCESS, result, type);
					}

				});
	}

	/**
	 * Failure, flag 103 and a null success body all reach the listener as a null result; any
	 * exception thrown by the listener stops here and is printed.
	 */
	private void disposeResponse(int flag, String result, int type) {
		try {
			if (context != null && isShow) {
			}
			switch (flag) {
			case NETWORK_SUCCESS:
				if (result == null) {
					listener.OnResponse(null, type);
				} else {
					listener.OnResponse(result, type);
					System.out.println("C2BHttp:result:" + result);
				}
				break;
			case NETWORK_FAIL:
				listener.OnResponse(null, type);
				break;
			case 103:
				listener.OnResponse(null, type);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void request(String httpUrl, String reqBody, final int reqId) {
		// A null or empty reqBody sends httpUrl unchanged; otherwise the body becomes the query
		// string after "?", and the POST itself carries no parameters.
		if (TextUtils.isEmpty(reqBody)) {
			this.httpUrl = httpUrl;
		} else {
			this.httpUrl = httpUrl + "?" + reqBody;
		}
		RequestUtil.requestOnSession(HttpRequest.HttpMethod.POST, this.httpUrl,
				null, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Unlike the other two senders, nothing here catches an exception thrown
						// by the listener.
						listener.OnResponse(responseInfo.result, reqId);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						listener.OnResponse(null, reqId);
					}
				});
	}

}
