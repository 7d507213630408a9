// Stand-in for the AVOS Cloud push SDK (com.avos.avoscloud.PushService). Once the push callback is set it listens to the
// push cloud, which here is the replacement server (stubs/server) at the bu.pact.server setting: every half second it
// asks for the pushes waiting for this installation and delivers each as the SDK's broadcast (no notification to tap).
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushService {

    public static final String EXTRA_DATA = "com.avos.avoscloud.Data";
    private static Timer listening;

    public static synchronized void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        if (listening == null) {
            listening = new Timer("AVOS push", true);
            listening.schedule(new TimerTask() {
                @Override
                public void run() {
                    ask();
                }
            }, 0, 500);
        }
    }

    /** Asks the push cloud once for the pushes waiting for this installation; without an answer it asks again next time. */
    private static void ask() {
        String server = System.getProperty("bu.pact.server");
        if (server == null || server.length() == 0) {
            return;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.replaceAll("/+$", "") + "/v1/push/"
                    + AVInstallation.getCurrentInstallation().getInstallationId()).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            InputStream in = c.getInputStream();
            final JSONArray pushes = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("pushes");
            in.close();
            if (pushes.length() == 0) {
                return;
            }
            final Context context = AVOSCloud.applicationContext;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < pushes.length(); i++) {
                        JSONObject push = pushes.optJSONObject(i);
                        deliver(context, push.optString("action"), push.toString());
                    }
                }
            });
        } catch (Exception e) {
            // no answer: the pushes wait on the server
        }
    }

    /** Delivers a push the way the SDK does: a broadcast with the push action and the JSON data. */
    public static void deliver(Context context, String action, String jsonData) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_DATA, jsonData);
        context.sendBroadcast(intent);
    }
}
