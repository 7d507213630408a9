package com.beltezo.android.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.beltezo.android.risk.boot.RiskApplication;
import com.beltezo.android.risk.db.ProfileInfoHolder;
import com.beltezo.android.risk.main.V2RiskMain;
import com.google.gson.JsonParser;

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

    /** The app's static state starts afresh with each test, as with each start of the app's process. */
    @Before
    public void freshProcess() {
        RiskApplication.setUserAuthed(false);
    }

    /** The requests a test started end within it, so no late answer reaches the next test or server. */
    @After
    public void requestsEnded() {
        settle();
    }

    /** Registers the phone on the server with the password, outside the app. */
    protected static void register(String phone, String password) {
        post("/v1/validate/request/sms", "{\"phone\":\"" + phone + "\",\"type\":\"register\"}");
        post("/v1/register", "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\",\"code\":\""
                + server.store.lastCaptcha(phone) + "\"}");
    }

    /** Registers the phone (password 123456) and logs it in on the server, outside the app; gives its access token. */
    protected static String serverLogin(String phone) {
        register(phone, "123456");
        return JsonParser.parseString(post("/v1/login", "{\"phone\":\"" + phone + "\",\"password\":\"123456\"}"))
                .getAsJsonObject().get("accessToken").getAsString();
    }

    /** Registers the phone on the server (password 123456), logs it in through the Login screen and waits for the profile it fetches
     *  and the requests the main screen starts, so no late answer undoes what the test then sets on the server. */
    protected static V2RiskMain login(String phone) {
        register(phone, "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.user_name, phone);
        type(login, R.id.user_pwd, "123456");
        login.findViewById(R.id.login_btn).performClick();
        V2RiskMain main = waitAndFollow(login, V2RiskMain.class);
        waitFor("profile", () -> ProfileInfoHolder.getInstance().query(main.cuid) != null);
        settle();
        return main;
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

    /** Waits until no request the app started is running (a pact logic's thread, named after it, or app code on
     *  another thread) and their answers are handled on the main looper. */
    protected static void settle() {
        waitFor("the app's requests", () -> {
            if (requestRunning()) {
                return false;
            }
            idle(0);
            return !requestRunning();
        });
    }

    private static boolean requestRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            boolean app = t.getKey().getName().endsWith("PactLogic");
            for (StackTraceElement f : t.getValue()) {
                app |= f.getClassName().matches("(com\\.beltezo|org\\.bu|com\\.avos)\\..*");
            }
            if (app && t.getKey() != Thread.currentThread()) {
                return true;
            }
        }
        return false;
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

    /** Waits until `from` asks for an activity, then follows it. */
    protected static <T extends Activity> T waitAndFollow(Activity from, Class<T> expected) {
        waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, expected);
    }

    /** Runs the main looper's tasks due within the next milliseconds (0: those due now). */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The shown TextView under the view whose text is exactly the text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the text to show, then taps it as a finger would: its nearest view listening for clicks, or its list row. */
    protected static void clickText(View root, String text) {
        waitFor(text, () -> findText(root, text) != null);
        View v = findText(root, text);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        idle(0);
    }

    protected static void clickText(Activity activity, String text) {
        clickText(root(activity), text);
    }

    /** Taps the home tab's page (R.id.index_open or R.id.index_limit), then its tile, and follows the screen it opens. */
    protected static <T extends Activity> T openTile(V2RiskMain main, int page, String tile, Class<T> screen) {
        main.findViewById(page).performClick();
        clickText(main, tile);
        return follow(main, screen);
    }

    /** The texts of the latest dialog, joined by |, or "" when none is showing. */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : String.join("|", texts(d.getWindow().getDecorView()));
    }

    /** Waits for the latest dialog to show the text (within its texts) and gives it. */
    protected static Dialog waitForDialog(String text) {
        waitFor("dialog " + text, () -> dialogText().contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** Types the value into the dialog's field and confirms it. */
    protected static void enter(Dialog dialog, String value) {
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText(value);
        dialog.findViewById(R.id.confirm).performClick();
    }

    /** Chooses the item at the position in the latest menu dialog (BuMenu). */
    protected static void chooseMenu(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(org.bu.android.R.id.common_listView);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Chooses "从相册选择" in the open picture menu and answers the album with a small image file. */
    protected static void pickImage(Activity activity) throws Exception {
        chooseMenu(1);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        File f = File.createTempFile("pic", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", f);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** The error shown on the field (an EditText or a BuLabelEditText), or null. */
    protected static String error(Activity activity, int id) {
        View v = activity.findViewById(id);
        EditText e = v instanceof EditText ? (EditText) v : ((BuLabelEditText) v).get();
        return e.getError() == null ? null : e.getError().toString();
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
