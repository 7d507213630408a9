package com.beltezo.android.risk;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.beltezo.android.risk.main.V2RiskMain;

import org.bu.android.widget.BuLabelEditText;

import riskserver.RiskServer;

/** Runs the app's real screens under Robolectric against the replacement server, started in-process. */
@RunWith(RobolectricTestRunner.class)
public abstract class RiskTestBase {

    protected static RiskServer server;

    @BeforeClass
    public static void startServer() {
        server = RiskServer.start(0);
        System.setProperty("bu.pact.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Registers the phone on the server (password 123456) and logs it in through the Login screen. */
    protected static V2RiskMain login(String phone) {
        post("/v1/validate/request/sms", "{\"phone\":\"" + phone + "\",\"type\":\"register\"}");
        post("/v1/register", "{\"phone\":\"" + phone + "\",\"password\":\"123456\",\"code\":\""
                + server.store.lastCaptcha(phone) + "\"}");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.user_name, phone);
        type(login, R.id.user_pwd, "123456");
        login.findViewById(R.id.login_btn).performClick();
        waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, V2RiskMain.class);
    }

    /** Types the text into a BuLabelEditText (or BuPasswdEditText) of the activity. */
    protected static void type(Activity activity, int id, String text) {
        ((BuLabelEditText) activity.findViewById(id)).get().setText(text);
    }

    /** Posts JSON straight to the server, for what a test sets up outside the app. */
    protected static String post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            return new String((code < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Idles the main looper until the condition holds, within ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity that `from` asked for, as Android would, and checks its class. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from.getClass().getSimpleName(), next != null);
        assertTrue("expected " + expected.getSimpleName() + " but got " + next.getComponent(),
                next.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The texts of the visible TextViews (buttons and fields included) under the view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
