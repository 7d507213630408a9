/*
 * Base model whose toString serializes the object's fields to JSON with Gson.
 */
package org.bu.android.db;

import com.google.gson.Gson;

public class ModleInfo {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
