/*
 * Sends GET and POST requests through RequestUtil.requestOnSession and hands each result back to
 * one HttpListener together with a caller-chosen id. postHttpResponse and getHttpResponse add
 * PLATFORM=0, may show a loading dialog and a no-network toast, and route both outcomes through
 * disposeResponse. disposeResponse closes the dialog and passes the body, or null on failure, to
 * the listener. request builds a query-string URL and calls the listener directly, with no dialog
 * handling.
 */
package com.nordevo.alive.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.nordevo.alive.util.MD5Util;
import com.nordevo.alive.util.NetUtils;
import com.nordevo.alive.util.Util;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Suppresses the lint warning for Activity.isDestroyed, which needs API 17.
 */
@SuppressLint("NewApi")
public class C2BHttpRequest {
	private static final String TAG = "MusicRead.C2BHttpRequest";

	public static final int NETWORK_SUCCESS = 101;
	public static final int NETWORK_FAIL = 102;
	/**
	 * Written by request just before it sends; the value is passed at once, so a later call does
	 * not change a request already in flight.
	 */
	String httpUrl;
	
	private boolean isShow = true;
	public static int RES_OK = 1;
	public static int RES_ERROR = 2;
	public static int RES_OUT = 3;
	
	private Activity context;
	private HttpListener listener;
	/**
	 * Keeps the last full GET URL, PLATFORM suffix included.
	 */
	private String url = "";

	public C2BHttpRequest(Activity context, HttpListener listener) {
		super();
		this.context = context;
		this.listener = listener;
	}
	


	/**
	 * Leaves context null, so dialog and toast paths run only behind null checks or with
	 * setShow(false).
	 */
	public C2BHttpRequest(HttpListener listener) {
		super();
		this.listener = listener;
	}

	public void setShow(boolean show) {
		isShow = show;
	}



	/*
	 * 获取md5(keyA+randomStr+盐)
	 */
	public static String getKey(String keyA, String randomStr) {
		// A null keyA hashes as the empty string; for keyA null and randomStr "ab", the input is
		// "ab" followed by the salt.
		if (keyA == null) {
			keyA = "";
		}

		return MD5Util.MD5Encode(keyA + randomStr + "YOUR_SIGN_SALT");
	}
	
	public void postHttpResponse(String httpUrl, RequestParams params, int type) {
		// Modifies the caller's RequestParams, so reusing the object sends PLATFORM again.
		params.addBodyParameter("PLATFORM", "0");
		if (isShow) {
			Util.showLoadDialog(context, "请求中,请稍候...");
			// The connectivity check only warns; the request is still sent.
			if (!NetUtils.isNetworkConnected(context)) {
				Toast.makeText(context, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
			}
		}
		RequestUtil.requestOnSession(HttpRequest.HttpMethod.POST, httpUrl, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				disposeResponse(NETWORK_SUCCESS, responseInfo.result, type);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				disposeResponse(NETWORK_FAIL, null, type);

			}

		});
	}

	public void getHttpResponse(String httpUrl,  int type) {
		String requestUrl = httpUrl + "&PLATFORM=" + 0;
		url = requestUrl;
		System.out.println("C2BHttp:url:" + requestUrl);
		if(isShow==true){
			if (context != null && !context.isDestroyed()) {
                // A failure to show the dialog is printed and ignored so the request still goes
                // out.
                try {
                    Util.showLoadDialog(context, "请求中,请稍候...");
                }catch (Exception e){
                    e.printStackTrace();
                }
			}
            if(context != null) {
                if (!NetUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
                }
            }
		}
		
		RequestUtil.requestOnSession(HttpRequest.HttpMethod.GET, requestUrl, null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				disposeResponse(NETWORK_SUCCESS, responseInfo.result, type);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				disposeResponse(NETWORK_FAIL, null, type);

			}
		});
	}

	private void disposeResponse(int flag, String result, int type) {
		try {
			// Dismisses only when a dialog could have been shown and the Activity is still alive,
			// before the listener runs.
			if (context != null && isShow && !context.isDestroyed()) {
				Util.dismissLoadDialog();
			}
			switch (flag) {
				case NETWORK_SUCCESS:
					if (result == null) {
						listener.OnResponse(null, type);
						return;
					}
					listener.OnResponse(result, type);
					System.out.println("C2BHttp:result:" + result);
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

	/**
	 * Parameters go in the query string despite POST. requestCode is captured per call, like type
	 * in the other requests.
	 */
	public void request(String url, String postParams, int requestCode) {

		if (TextUtils.isEmpty(postParams)) {
			this.httpUrl = url;
		} else {
			this.httpUrl = url + "?" + postParams;
		}

		RequestUtil.requestOnSession(HttpRequest.HttpMethod.POST, httpUrl, null, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {// 请求成功
				listener.OnResponse(responseInfo.result, requestCode);
			}

			@Override
			public void onFailure(HttpException error, String msg) {// 请求失败
				listener.OnResponse(null, requestCode);
			}
		});
	}
}
