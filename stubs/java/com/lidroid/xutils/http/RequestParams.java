// Stand-in for xUtils 2 (com.lidroid.xutils) RequestParams: the form body parameters of a request.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<String[]> bodyParams = new ArrayList<String[]>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	/** name/value pairs in the order they were added (read by HttpUtils) */
	public List<String[]> getBodyParams() {
		return bodyParams;
	}
}
