// Stand-in for the AVOS Cloud push SDK (com.avos.avoscloud.AVOSCloud): keeps the app's keys and context.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {

    static Context applicationContext;
    static String applicationId;
    static String clientKey;

    public static void initialize(Context context, String applicationId, String clientKey) {
        AVOSCloud.applicationContext = context.getApplicationContext();
        AVOSCloud.applicationId = applicationId;
        AVOSCloud.clientKey = clientKey;
    }
}
