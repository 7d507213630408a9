/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message or throwable into the
 * text "null" rather than passing null through.
 */
package org.bu.android.log;

import android.util.Log;

public class BuLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
