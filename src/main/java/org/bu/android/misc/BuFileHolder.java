/*
 * Creates app directories at <files root>/<getFileRoot()>/<name>, preferring external app storage
 * and falling back to internal storage, and returns each path with a trailing separator.
 */
package org.bu.android.misc;

import java.io.File;

import org.bu.android.boot.BuApplication;

public class BuFileHolder {

    /**
     * Computed when the class loads, so the application singleton must already exist the first
     * time this class is used.
     */
    public static String DIR_PIC = dir("pic");

    private static String dir(String name) {
        BuApplication app = BuApplication.getApplication();
        File root = app.getExternalFilesDir(null);
        if (root == null) {
            root = app.getFilesDir();
        }
        File dir = new File(new File(root, app.getFileRoot()), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static class RandomFileName {

        public static String getVersionApk(String url) {
            return dir("apk") + Integer.toHexString(String.valueOf(url).hashCode()) + ".apk";
        }
    }
}
