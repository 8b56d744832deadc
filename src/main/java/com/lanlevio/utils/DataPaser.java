/*
 * Converts between JSON text and Java objects with one Gson instance that is created on first use
 * and then reused by every call.
 */
package com.lanlevio.utils;

import android.util.Log;

import com.google.gson.Gson;

public class DataPaser {

    public static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * JSON to bean; returns null if parsing fails.
     */
    public static <T> T json2Bean(String json, Class<T> cls) {

        try {
            return getGson().fromJson(json, cls);
        } catch (Exception exception) {
            Log.i("DataPaser", exception.getMessage());
        }
        return null;
    }

    /**
     * Bean to JSON.
     */
    public static <T> String bean2Json(T data) {
        // A null data yields the JSON text "null".
        return getGson().toJson(data);
    }

}
