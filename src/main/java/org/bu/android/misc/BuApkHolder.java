/*
 * Installs an APK file through the system package viewer, looks up an installed package's launcher
 * activity, and starts that activity. Both starts add FLAG_ACTIVITY_NEW_TASK so any Context, not
 * only an Activity, can call them.
 */
package org.bu.android.misc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;
import java.util.List;

import org.bu.android.boot.BuApplication;

public class BuApkHolder {

    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static ResolveInfo getInstalled(String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        List<ResolveInfo> list = BuApplication.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // Null when the package is missing or has no launcher activity; with several launchers the
        // first one listed is used.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public static void startApk(Context context, ResolveInfo info) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
