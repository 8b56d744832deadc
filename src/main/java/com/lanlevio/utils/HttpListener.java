/*
 * Callback that receives a response body, or null, together with the request's type tag.
 */
package com.lanlevio.utils;

public interface HttpListener {
	public void OnResponse(String result, int type);
}
