/*
 * Starts activities, builds a dial intent and sends broadcasts through the application context.
 */
package org.bu.android.misc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.bu.android.boot.BuApplication;

public class BuStartHelper {

    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // A non-Activity context has no task to join, so startActivity needs the new-task flag
        // there.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Intent startDailerCall(String phone) {
        // Only builds the intent; ACTION_DIAL opens the dialer with the number filled in rather
        // than placing a call.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }

    public static void sendBroadCast(String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        BuApplication.getApplication().sendBroadcast(intent);
    }
}
