/*
 * Compares a given version code with the installed one, showing a toast and returning true only
 * when the given one is larger; a failed lookup counts as no new version.
 */
package org.bu.android.misc;

import android.content.Context;
import android.widget.Toast;

public class BuVersionHolder {

    public static boolean hasNewVersion(Context context, int version) {
        int current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return false;
        }
        if (version > current) {
            Toast.makeText(context, "发现新版本：" + version, Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }
}
