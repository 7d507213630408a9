/*
 * Wraps a JSONObject, or an empty one for null, with lenient getters built on the opt methods.
 * Missing keys give defaults such as "", 0, false or null instead of throwing, and put is
 * chainable.
 */
package org.bu.android.misc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuJSON {

    private final JSONObject json;

    public BuJSON(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public boolean has(String key) {
        return json.has(key);
    }

    public boolean isNull(String key) {
        return json.isNull(key);
    }

    public String getString(String key) {
        return json.optString(key);
    }

    public int getInt(String key) {
        return json.optInt(key);
    }

    public boolean getBoolean(String key) {
        return json.optBoolean(key);
    }

    public JSONArray getJSONArray(String key) {
        return json.optJSONArray(key);
    }

    public JSONObject getJSONObject(String key) {
        return json.optJSONObject(key);
    }

    public BuJSON put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
