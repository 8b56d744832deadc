// Stand-in for the MobPush push service SDK: reads the push payload an intent carries. In this stand-in a
// notification click carries it as a JSON string extra "pushPayload"; a scheme wake-up carries it as the
// query parameters of the intent's data Uri. Each is returned as a JSONArray (empty when there is none).
package com.mob.pushsdk;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobPushUtils {

	public static final String EXTRA_PAYLOAD = "pushPayload";

	public static JSONArray parseMainPluginPushIntent(Intent intent) {
		JSONArray array = new JSONArray();
		String payload = intent == null ? null : intent.getStringExtra(EXTRA_PAYLOAD);
		if (payload == null) {
			return array;
		}
		try {
			String p = payload.trim();
			if (p.startsWith("[")) {
				return new JSONArray(p);
			}
			array.put(p.startsWith("{") ? new JSONObject(p) : p);
		} catch (JSONException e) {
			array.put(payload);
		}
		return array;
	}

	public static JSONArray parseSchemePluginPushIntent(Intent intent) {
		JSONArray array = new JSONArray();
		Uri data = intent == null ? null : intent.getData();
		if (data == null || data.isOpaque() || data.getQueryParameterNames().isEmpty()) {
			return array;
		}
		JSONObject object = new JSONObject();
		try {
			for (String name : data.getQueryParameterNames()) {
				object.put(name, data.getQueryParameter(name));
			}
		} catch (JSONException e) {
			return array;
		}
		array.put(object);
		return array;
	}
}
