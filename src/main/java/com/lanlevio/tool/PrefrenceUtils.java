/*
 * Static helpers that read and write string and int values in one private SharedPreferences file,
 * opened anew on each call; saves use commit, so they are written synchronously before returning.
 */
package com.lanlevio.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefrenceUtils {

	private static final String PREFRECE_USERS = "user";

	public static void saveUser(String key, String value, Context context) {

		@SuppressWarnings("static-access")
		SharedPreferences sp = context.getSharedPreferences(PREFRECE_USERS,
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void saveInt(String key, int value, Context context) {

		@SuppressWarnings("static-access")
		SharedPreferences sp = context.getSharedPreferences(PREFRECE_USERS,
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getIntUserIndex(String key, Context context) {
		@SuppressWarnings("static-access")
		SharedPreferences sp = context.getSharedPreferences(PREFRECE_USERS,
				context.MODE_PRIVATE);
		// A missing key reads as 0, so a stored 0 cannot be told apart from no value.
		return sp.getInt(key, 0);
	}

	public static String getStringUser(String key, Context context) {
		@SuppressWarnings("static-access")
		SharedPreferences sp = context.getSharedPreferences(PREFRECE_USERS,
				context.MODE_PRIVATE);
		// A missing key yields the string "0" rather than null.
		return sp.getString(key, "0");
	}

}
