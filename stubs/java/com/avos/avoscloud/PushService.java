// Stand-in for the AVOS Cloud push SDK (com.avos.avoscloud.PushService): delivers pushes as the SDK's broadcast (no notification to tap).
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PushService {

    public static final String EXTRA_DATA = "com.avos.avoscloud.Data";

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
    }

    /** Delivers a push the way the SDK does: a broadcast with the push action and the JSON data. */
    public static void deliver(Context context, String action, String jsonData) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_DATA, jsonData);
        context.sendBroadcast(intent);
    }
}
