// Stand-in for the AVOS Cloud push SDK (com.avos.avoscloud.AVOSCloud): keeps the app's context (the keys are not used).
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {

    static Context applicationContext;

    public static void initialize(Context context, String applicationId, String clientKey) {
        applicationContext = context.getApplicationContext();
    }
}
