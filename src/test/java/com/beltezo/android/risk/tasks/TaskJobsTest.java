/*
 * Robolectric tests for three home-tile features, run against the local test server: virtual
 * investment in listed apps, the app-testing task that pays a reward, and inviting others. Each
 * test logs in its own phone number, so balances and task state kept by the server for one test
 * cannot leak into another. Server answers arrive asynchronously, so the tests poll with waitFor,
 * idle and settle before asserting. Each test then checks both the screen's texts and the server
 * store, for example a user's appCoin balance.
 */
package com.beltezo.android.risk.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskTestBase;
import com.beltezo.android.risk.invest.InvestMain;
import com.beltezo.android.risk.main.V2RiskMain;
import com.beltezo.android.risk.share.Share;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URL;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Virtual investment, the app-testing task and invites, from the home tiles. */
public class TaskJobsTest extends RiskTestBase {

    /** The list of the pager's page: 0 investable, 1 invested. */
    static ListView list(InvestMain m, int page) {
        // The list id is looked up inside one page child because each page has its own
        // common_listView; an index for a page that is not yet a child makes getChildAt return
        // null, and the chained call throws.
        return ((ViewGroup) m.findViewById(R.id.pager)).getChildAt(page).findViewById(R.id.common_listView);
    }

    static int rows(ListView l) {
        // Counts data rows only, since a ListView with headers or footers reports them in its
        // adapter count: 5 entries with one header and one footer give 3. A list with no adapter
        // yet counts as 0, so waitFor can poll before the first load.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    static String total(InvestMain m) {
        // Joins every text under all_mb with "|", so a label and its amount become "总投资|0" and one
        // assert checks both and their order.
        return String.join("|", texts(m.findViewById(R.id.all_mb)));
    }

    @Test
    public void investInAnApp() {
        // A fresh user: the 40 checked below is the new account's 100 minus the 60 invested.
        InvestMain m = openTile(login("13900002001"), R.id.index_limit, "虚拟投资", InvestMain.class);
        ListView able = list(m, 0);
        // Waits for the row count and for a known app name, because the list fills in after the
        // server answers.
        waitFor("investable apps", () -> rows(able) == 3 && findText(able, "随手记账") != null);
        assertEquals("总投资|0", total(m));
        // The screen's texts are the assertion message, so a failure shows what was actually
        // displayed.
        assertTrue(texts(able).toString(), texts(able).contains("昨日回报率：2.1 %"));
        clickText(able, "随手记账");
        enter(waitForDialog("您将对《随手记账》投资的财富值数额"), "60");
        // The row count is checked after the success dialog is confirmed: the invested app leaves
        // the investable list, 3 rows down to 2.
        waitForDialog("投资成功，静等收益吧！").findViewById(R.id.confirm).performClick();
        assertEquals(2, rows(able));
        assertEquals("总投资|60", total(m));
        assertEquals(40, server.store.usersByPhone.get("13900002001").appCoin);
        // The invested page loads its own list, so its contents are awaited rather than read at
        // once.
        m.findViewById(R.id.invest_ed).performClick();
        ListView ed = list(m, 1);
        waitFor("invested app", () -> rows(ed) == 1 && texts(ed).contains("剩余：30天"));
        assertTrue(texts(ed).toString(), texts(ed).contains("随手记账"));
    }

    @Test
    public void investAmountChecks() {
        InvestMain m = openTile(login("13900002002"), R.id.index_limit, "虚拟投资", InvestMain.class);
        ListView able = list(m, 0);
        waitFor("investable apps", () -> rows(able) == 3);
        clickText(able, "每日跑步");
        Dialog d = waitForDialog("您将对《每日跑步》投资的财富值数额");
        EditText edit = d.findViewById(R.id.dialog_edit);
        for (String bad : new String[]{"0", "12.5", ""}) {
            // The error is cleared before each entry, so an error left from the previous bad value
            // cannot make this one pass.
            edit.setError(null);
            enter(d, bad);
            // String.valueOf turns a missing error into "null", so the assert fails and names the
            // bad input as its message.
            assertEquals(bad, "请输入财富值", String.valueOf(edit.getError()));
        }
        // 500 is more than the new user's 100, so the investment is refused and neither the list
        // nor the balance changes.
        enter(d, "500");
        waitFor("refused", () -> "财富值不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rows(able));
        assertEquals(100, server.store.usersByPhone.get("13900002002").appCoin);
    }

    static void installed(String pkg) {
        // The intent must match the one the app resolves for a launchable package, or the package
        // still looks uninstalled.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        // The activity name is the package plus ".Main"; the run check at the end of the reward
        // test expects exactly this class.
        ri.activityInfo.name = pkg + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch, ri);
    }

    @Test
    public void testAnAppForItsReward() throws Exception {
        String phone = "13900002101";
        V2RiskMain main = login(phone);
        clickText(main, "应用测试");
        // The lifecycle is driven step by step rather than with setup(), so the activity can be
        // stopped before its first answer arrives.
        ActivityController<RewardTask> c = Robolectric.buildActivity(RewardTask.class, shadowOf(main).getNextStartedActivity())
                .create().start().postCreate(null).resume();
        c.pause().stop().saveInstanceState(new Bundle()); // sent away before the next app comes: it shows on return
        settle();
        RewardTask t = c.restart().resume().visible().get();
        View screen = root(t);
        // idle(100) advances the main looper's clock on each poll, so delayed posts get to run.
        waitFor("next app", () -> {
            idle(100);
            return findText(screen, "随手记账") != null && findText(screen, "接受任务") != null;
        });
        settle(); // the page's own fetch of the next app answered too: a late answer resets its buttons
        idle(500); // the screen fills the fetched app in after 500 ms, as a user would wait
        assertTrue(texts(screen).toString(), texts(screen).contains("下载安装并打开一次，然后评分"));
        // Asks the server directly, with the user's token, for the next app, only to learn its
        // download link.
        String token = server.store.usersByPhone.get(phone).accessToken, link = JsonParser.parseString(new String(new URL("http://127.0.0.1:"
                + server.port() + "/v1/task/apps/next?accessToken=" + token).openStream().readAllBytes(), "UTF-8")).getAsJsonObject().get("link").getAsString();
        // The stored file's name is the last path segment of the link: a link ending in /x.apk
        // gives x.apk.
        String file = link.substring(link.lastIndexOf('/') + 1);
        byte[] pkg = server.store.files.remove(file); // the first download fails: it is offered again
        clickText(screen, "接受任务");
        waitFor("download failed", () -> findText(screen, "重新下载") != null && findText(screen, "下载失败！") != null);
        // With the bytes back in the store, the retry offered by the failure can succeed.
        server.store.files.put(file, pkg);
        clickText(screen, "重新下载");
        waitFor("downloaded", () -> {
            idle(100);
            // peek leaves the install intent queued so it can be taken and checked after the
            // progress assertions.
            return shadowOf(t).peekNextStartedActivity() != null;
        });
        waitFor("progress", () -> ((ProgressBar) t.findViewById(R.id.downloadProgressBar)).getProgress() == 100);
        // Downloaded and total bytes: 180 is the size of the package the server serves.
        assertEquals("(180B/180B)", ((TextView) t.findViewById(R.id.down_load_file_tv)).getText().toString());
        Intent install = shadowOf(t).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Opening the installer's file as a zip and finding an entry shows the whole package was
        // written to disk.
        try (ZipFile apk = new ZipFile(new File(install.getData().getPath()))) {
            assertTrue(apk.getEntry("AndroidManifest.txt") != null);
        }
        assertTrue(texts(screen).contains("下载安装") && texts(screen).contains("放弃"));
        installed("com.example.notes");
        // The screen is paused and resumed after the package is registered, and only then is the
        // run button clicked.
        c.pause().resume();
        clickText(screen, "运行一次");
        Intent run = shadowOf(t).getNextStartedActivity();
        assertEquals("com.example.notes.Main", run.getComponent().getClassName());
        // Claiming is refused twice before it succeeds: first until all four scores are set, then
        // until the improvement-plan choice is made. Each refusal is read from the latest toast.
        clickText(screen, "去领奖");
        clickText(screen, "领取奖励");
        assertEquals("请完善评分！", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.visual_score, R.id.alternately_score, R.id.function_score, R.id.value_score}) {
            // start_4 is looked up inside each score group, because every group has its own star
            // of that id.
            t.findViewById(id).findViewById(R.id.start_4).performClick();
        }
        clickText(screen, "领取奖励");
        assertEquals("请选择是否参与改善计划？", ShadowToast.getTextOfLatestToast());
        t.findViewById(R.id.yes).performClick();
        clickText(screen, "领取奖励");
        // The activity finishing is the sign the reward was granted.
        waitFor("reward", () -> t.isFinishing());
        assertEquals("恭喜您\n任务完成，获得奖励！", ShadowToast.getTextOfLatestToast());
        // 150 is a new user's 100 plus a reward of 50.
        assertEquals(150, server.store.usersByPhone.get(phone).appCoin);
    }

    @Test
    public void nextDiscardAndAlreadyAccepted() throws Exception {
        String phone = "13900002102";
        V2RiskMain main = login(phone);
        String token = server.store.usersByPhone.get(phone).accessToken;
        // The test fetches the next app and accepts it through the API itself, so the screen opens
        // on an app the server already counts as accepted.
        String id = JsonParser.parseString(new String(new URL("http://127.0.0.1:" + server.port()
                + "/v1/task/apps/next?accessToken=" + token).openStream().readAllBytes(), "UTF-8")).getAsJsonObject().get("id").getAsString();
        post("/v1/task/apps/" + id + "/accept", "{\"accessToken\":\"" + token + "\"}");
        main.findViewById(R.id.index_open).performClick();
        clickText(main, "应用测试");
        // setup() runs the whole start-up at once, since this test needs no stop before the first
        // answer.
        ActivityController<RewardTask> c = Robolectric.buildActivity(RewardTask.class, shadowOf(main).getNextStartedActivity()).setup();
        RewardTask t = c.get();
        View screen = root(t);
        waitFor("next app", () -> {
            idle(100);
            return findText(screen, "随手记账") != null && findText(screen, "下一个") != null;
        });
        settle();
        idle(500);
        // Asking for the next app brings the same app back, now with the accept button.
        clickText(screen, "下一个");
        waitFor("same app", () -> {
            idle(100);
            return findText(screen, "随手记账") != null && findText(screen, "接受任务") != null;
        });
        clickText(screen, "接受任务");
        // Accepting an app accepted before still downloads it and offers the install, then shows
        // the abandon button.
        waitFor("accepted before, downloaded", () -> {
            idle(100);
            return shadowOf(t).peekNextStartedActivity() != null && findText(screen, "放弃") != null;
        });
        settle();
        // Exactly one activity is started: the first take finds the install intent, and the second
        // finds nothing.
        assertNotNull(shadowOf(t).getNextStartedActivity());
        assertNull("the package is downloaded and offered once", shadowOf(t).getNextStartedActivity());
        // Abandoning moves the screen on to the following app, 每日跑步.
        clickText(screen, "放弃");
        waitFor("following app", () -> {
            idle(100);
            return findText(screen, "每日跑步") != null && findText(screen, "下一个") != null;
        });
        settle();
        // Discards every app the server lists for this user, so the recreated page has no next app
        // to get.
        for (JsonElement a : JsonParser.parseString(new String(new URL("http://127.0.0.1:" + server.port() + "/v1/task/apps?accessToken=" + token)
                .openStream().readAllBytes(), "UTF-8")).getAsJsonObject().getAsJsonArray("results")) {
            post("/v1/task/apps/" + a.getAsJsonObject().get("id").getAsString() + "/discard", "{\"accessToken\":\"" + token + "\"}");
        }
        View again = root(c.recreate().get()); // re-created by the system: its page asks for a next app that no longer comes
        waitFor("no next app", () -> {
            idle(100);
            return findText(again, "暂无新任务") != null;
        });
    }

    @Test
    public void inviteOthers() {
        String phone = "13900002201";
        Share s = openTile(login(phone), R.id.index_open, "邀请他人", Share.class);
        String uid = server.store.usersByPhone.get(phone).uid;
        String text = ((TextView) s.findViewById(R.id.share_content)).getText().toString();
        // The share text ends with the invite code, which is the user's uid.
        assertTrue(text, text.endsWith("邀请码：" + uid));
        clickText(s, "分享");
        // The share menu is found by its cancel text, and its first item is then clicked.
        Dialog menu = waitForDialog("取消");
        ((ListView) menu.findViewById(R.id.common_listView)).performItemClick(null, 0, 0);
        Intent chooser = shadowOf(s).getNextStartedActivity();
        // The app wraps its ACTION_SEND intent in a chooser, and the chooser carries it in
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the on-screen text, a space, and an invite link that ends in the uid.
        assertEquals(text + " http://r.invite.example/" + uid, send.getStringExtra(Intent.EXTRA_TEXT));
        clickText(s, "短信邀请");
        Intent sms = shadowOf(s).getNextStartedActivity();
        // "smsto:" with no number leaves the recipient to the user; the body carries the invite
        // code.
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").endsWith("邀请码：" + uid));
    }
}
