/*
 * Application base class that records each constructed instance as the static singleton other
 * helpers read, reads the device's ANDROID_ID once and caches it, and keeps a list of activities
 * that callers add and remove so finsh can finish them all together. Subclasses supply the
 * file-root name.
 */
package org.bu.android.boot;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public abstract class BuApplication extends Application {

    private static BuApplication application;
    private final List<Activity> activities = new ArrayList<Activity>();
    private String deviceId;

    public BuApplication() {
        setApplication(this);
    }

    public static BuApplication getApplication() {
        return application;
    }

    public static void setApplication(BuApplication app) {
        application = app;
    }

    public abstract String getFileRoot();

    public String getDeviceId_2() {
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finsh() {
        // Iterates over a copy so the list can change, for example through removeActivity, while
        // the loop runs without a ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }
}
