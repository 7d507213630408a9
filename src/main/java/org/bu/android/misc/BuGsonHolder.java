/*
 * Gson helpers sharing one Gson instance: parsing returns null on bad input, and conversion to
 * JSONObject returns an empty object on any failure.
 */
package org.bu.android.misc;

import com.google.gson.Gson;

import org.json.JSONObject;

public class BuGsonHolder {

    private static final Gson gson = new Gson();

    public static <T> T getObj(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getJson(Object obj, boolean flag) {
        try {
            return new JSONObject(gson.toJson(obj));
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
