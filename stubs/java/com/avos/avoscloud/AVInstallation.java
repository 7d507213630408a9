// Stand-in for the AVOS Cloud push SDK (com.avos.avoscloud.AVInstallation): a stable per-install UUID kept in SharedPreferences.
package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class AVInstallation {

    private static final String PREFS = "com.avos.avoscloud";
    private static final String KEY_ID = "installationId";
    private static AVInstallation current;

    private final String installationId;

    private AVInstallation(String installationId) {
        this.installationId = installationId;
    }

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            SharedPreferences sp = prefs();
            String id = sp.getString(KEY_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                sp.edit().putString(KEY_ID, id).commit();
            }
            current = new AVInstallation(id);
        }
        return current;
    }

    private static SharedPreferences prefs() {
        return AVOSCloud.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getInstallationId() {
        return installationId;
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    /**
     * In this stub the id is only written to local SharedPreferences and the result is posted on
     * the main looper, while the real SDK saves the installation to its cloud.
     */
    public void saveInBackground(final SaveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = prefs().edit().putString(KEY_ID, installationId).commit();
                final AVException e = ok ? null : new AVException("installation not saved");
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.done(e);
                        }
                    });
                }
            }
        }).start();
    }
}
