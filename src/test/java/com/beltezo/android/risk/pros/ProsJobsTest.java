/*
 * Robolectric end-to-end tests for the startup-project screens, run against the local test server
 * that RiskTestBase exposes through `post`, `serverLogin`, `get` and the in-memory `server.store`.
 * Each test mixes clicks on the real activities with direct HTTP calls that act for the other
 * users: owners, interested users, team mates and testers. It then checks both the screen text and
 * the project JSON the server returns. The static helpers at the end open ProDynamic under an
 * ActivityController so a test can re-create it, wait for loading to end, read its option button,
 * fill its step form and upload a logo. Tests reopen a page after each server-side change before
 * reading its state.
 */
package com.beltezo.android.risk.pros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskTestBase;
import com.beltezo.android.risk.main.V2RiskMain;
import com.beltezo.android.risk.model.ProjectInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProsJobsTest extends RiskTestBase {

    @Test
    public void browseTellsTheOwnerAndShowsFollowers() throws Exception {
        // The owner exists only on the server and the device logs in as a second user, so the
        // interest and follow results below come from someone other than the owner.
        String owner = serverLogin("13800000001");
        String id = create(owner, "共享雨伞", "街头借伞", "需要常出门的人");
        V2RiskMain main = login("13900000001");
        // The nickname is set directly in the store so the followers list has a name to wait for.
        server.store.usersByPhone.get("13900000001").nickname = "小王";
        ProsMain pros = openTile(main, R.id.index_open, "创业项目", ProsMain.class);
        waitFor("newest list", () -> texts(root(pros)).contains("共享雨伞"));
        pros.findViewById(R.id.build_team_rb).performClick();
        // A freshly created project appears in the newest and find-audience lists, so the
        // build-team tab shows its empty text.
        waitFor("empty build-team tab", () -> texts(root(pros)).contains("空空如也~~"));
        pros.findViewById(R.id.find_cst_rb).performClick();
        waitFor("find-audience tab", () -> texts(root(pros)).contains("寻找受众中..."));
        clickText(pros, "共享雨伞");
        ProDynamic dyn = follow(pros, ProDynamic.class);
        waitFor("step 1", () -> texts(root(dyn)).contains("街头借伞"));
        clickText(dyn, "我是受众");
        waitForDialog("已通知发起人，请耐心等待对方联系您!");
        // One click on the audience button raises the server's interestCount from 0 to 1.
        assertEquals(1, project(owner, id).getInt("interestCount"));
        clickText(dyn, "关注");
        waitFor("followers", () -> texts(root(dyn)).contains("小王"));
        back(dyn);
    }

    @Test
    public void createListAndDeleteMyProject() throws Exception {
        V2RiskMain main = login("13900000002");
        MyProsMain mine = openTile(main, R.id.index_limit, "移动创业", MyProsMain.class);
        waitFor("list", () -> !mine.isLoading());
        ((ViewGroup) mine.findViewById(org.bu.android.R.id.actionbar_actions)).getChildAt(0).performClick();
        // The intent is peeked, not removed, so `follow` can still start the page from it, and it
        // can be handed back with the result later.
        Intent toCreate = shadowOf(mine).peekNextStartedActivity();
        ProDynamic dyn = follow(mine, ProDynamic.class);
        ((EditText) dyn.findViewById(R.id.pro_name)).setText("社区菜园");
        pickLogo(dyn);
        fill(dyn, "阳台种菜", "想种菜的邻居");
        clickText(dyn, "创建");
        waitFor("created", dyn::isFinishing);
        // The create page and the list are separately built activities, so the create page's
        // result code is passed to the list by hand before waiting for the new row.
        shadowOf(mine).receiveResult(toCreate, shadowOf(dyn).getResultCode(), null);
        // A list row shows the title and the content joined by one space.
        waitFor("listed", () -> texts(root(mine)).contains("阳台种菜 想种菜的邻居"));
        ImageView logo = (ImageView) reopen(mine, "社区菜园").findViewById(R.id.pro_pic);
        // Waits until the logo has loaded with an intrinsic width of 4, the width this check
        // expects of the picked image.
        waitFor("its logo", () -> logo.getDrawable() != null && logo.getDrawable().getIntrinsicWidth() == 4);
        ListView list = (ListView) mine.findViewById(R.id.common_listView);
        View row = findText(root(mine), "社区菜园");
        while (row.getParent() != list) row = (View) row.getParent();
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        waitFor("deleted", () -> findText(root(mine), "社区菜园") == null);
        // The server confirms the deletion: the user's own project list has zero results.
        assertEquals(0, new JSONObject(get("/v1/startups/mine", server.store.usersByPhone.get("13900000002").accessToken))
                .getJSONArray("results").length());
    }

    @Test
    public void manageMyProjectThroughItsStages() throws Exception {
        V2RiskMain main = login("13900000003");
        String me = server.store.usersByPhone.get("13900000003").accessToken;
        String id = create(me, "校园跑腿", "代取快递", "懒得下楼的同学");
        // Ten interest registrations from ten distinct phones, 13700000000 to 13700000009, come
        // before the team application.
        for (int i = 0; i < 10; i++) post("/v1/startup/" + id + "/interest/1", "{\"accessToken\":\"" + serverLogin("1370000000" + i) + "\"}");
        // The first of those interested users gets a nickname so it can be clicked in the
        // followers list.
        server.store.usersByPhone.get("13700000000").nickname = "阿强";
        String mate = serverLogin("13600000003");
        MyProsMain mine = openTile(main, R.id.index_limit, "移动创业", MyProsMain.class);
        clickText(mine, "校园跑腿");
        ProDynamic edit = follow(mine, ProDynamic.class);
        waitFor("step 1", () -> texts(root(edit)).contains("代取快递"));
        clickText(edit, "编辑");
        fill(edit, "代取快递和外卖", "懒得下楼的同学");
        clickText(edit, "保存");
        waitFor("saved", edit::isFinishing);
        // Saving finishes the edit page, shows a toast and changes title1 on the server.
        assertEquals("已更改", ShadowToast.getTextOfLatestToast());
        assertEquals("代取快递和外卖", project(me, id).getString("title1"));
        ProDynamic dyn = reopen(mine, "校园跑腿");
        clickText(dyn, "关注");
        clickText(dyn, "阿强");
        // Clicking a follower starts an intent whose data is a `tel:` URI with that follower's
        // phone.
        waitFor("dialer", () -> "tel:13700000000".equals(String.valueOf(dialed(dyn))));
        back(dyn);
        clickText(dyn, "申请组建团队");
        fill(dyn, "招技术合伙人", "会写安卓");
        clickText(dyn, "提交申请");
        waitForDialog("您的团队已组建，可以大干一场了。");
        // After the team application the project's status is 2.
        assertEquals(2, project(me, id).getInt("status"));

        ProDynamic team = reopen(mine, "校园跑腿");
        clickText(team, "成员");
        clickText(team, "添加成员");
        enter(ShadowDialog.getLatestDialog(), "13600000003");
        waitForDialog("已通知对方，请耐心等待对方同意!");
        // The invited user approves through the server, as from their own device.
        post("/v1/startup/" + id + "/join/approve", "{\"accessToken\":\"" + mate + "\"}");
        back(team);

        ProDynamic test = reopen(mine, "校园跑腿");
        clickText(test, "申请投放测试");
        enter(ShadowDialog.getLatestDialog(), "100");
        waitForDialog("申请信息已经提交，请耐心等待审核 。");
        // Coins are set in the store so the added investment of 100 can be paid.
        server.store.usersByPhone.get("13900000003").appCoin = 100;
        ProDynamic invest = reopen(mine, "校园跑腿");
        clickText(invest, "追加投资");
        enter(ShadowDialog.getLatestDialog(), "100");
        waitForDialog("追加投资成功!");
        // surplusInvestment is 200: 100 from the test application plus the 100 added.
        assertEquals(200, project(me, id).getInt("surplusInvestment"));

        // Two testers each accept the test task and rate it 5 in all four fields before the owner
        // fills in the feedback form.
        for (String tester : new String[]{"13500000001", "13500000002"}) {
            String t = serverLogin(tester);
            post("/v1/task/apps/" + id + "/accept", "{\"accessToken\":\"" + t + "\"}");
            post("/v1/task/apps/" + id + "/ratings", "{\"accessToken\":\"" + t + "\",\"ui\":5,\"express\":5,\"function\":5,\"value\":5}");
        }
        ProDynamic feedback = reopen(mine, "校园跑腿");
        ((EditText) feedback.findViewById(R.id.all_income)).setText("500.5");
        ((EditText) feedback.findViewById(R.id.all_trans)).setText("1");
        ((EditText) feedback.findViewById(R.id.all_feeuse)).setText("1");
        ((EditText) feedback.findViewById(R.id.all_retained)).setText("2");
        clickText(feedback, "提交");
        // An income of "500.5" is refused with an error on the income field; "500" is then
        // accepted.
        assertEquals("请输入总收入", error(feedback, R.id.all_income));
        ((EditText) feedback.findViewById(R.id.all_income)).setText("500");
        clickText(feedback, "提交");
        waitFor("statistics", () -> texts(root(feedback)).contains("测试报告"));
        // Submitting the feedback moves the project to status 5 and shows the test report.
        assertEquals(5, project(me, id).getInt("status"));
    }

    @Test
    public void answerATeamInvite() throws Exception {
        String owner = serverLogin("13800000004");
        String id = create(owner, "二手书摊", "旧书换新主", "爱读书的人");
        V2RiskMain main = login("13900000004");
        // The owner's pulljoin invites the device user by phone, which reaches the device as a
        // push and a message.
        post("/v1/startup/" + id + "/pulljoin", "{\"accessToken\":\"" + owner + "\",\"phone\":\"13900000004\"}");
        main.findViewById(R.id.main_msg_btn).performClick();
        waitFor("the invitation", () -> findText(root(main), "邀请加入团") != null);
        // The first notification's content intent is checked to open V2RiskMain, and a second
        // V2RiskMain built from that intent acts as the screen opened from the notification.
        Notification shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(V2RiskMain.class.getName(), opened.getComponent().getClassName());
        ActivityController<V2RiskMain> fromPush = Robolectric.buildActivity(V2RiskMain.class, opened).setup();
        fromPush.get().findViewById(R.id.main_msg_btn).performClick();
        clickText(fromPush.get(), "邀请加入团");
        settle();
        // Re-creating after opening the invitation checks that the answer buttons are still there
        // after a configuration change.
        fromPush.recreate(); // as on a rotation
        clickText(fromPush.get(), "同意加入");
        waitFor("answered", () -> findText(root(fromPush.get()), "同意加入") == null);
        // Answering on the second screen also removes the invitation from the first screen's
        // message list.
        assertEquals(null, findText(root(main), "邀请加入团"));
        // Accepting the invitation raises the project's joinedCount to 1.
        assertEquals(1, project(owner, id).getInt("joinedCount"));
    }

    @Test
    public void createAndEditCheckNameLogoTitleAndContent() throws Exception {
        V2RiskMain main = login("13900000005");
        // Create-page validation runs in order: name, then logo as a toast, then title, then
        // content. Each click stops at the first failing check and leaves the page open.
        new ProDynamicMaster.ProDynamicGo(main).go(ProDynamicMaster.ProDynamicType.Creater);
        ProDynamic dyn = follow(main, ProDynamic.class);
        EditText name = (EditText) dyn.findViewById(R.id.pro_name);
        clickText(dyn, "创建");
        assertEquals("请填写项目名称", String.valueOf(name.getError()));
        name.setText("宠物寄养");
        clickText(dyn, "创建");
        assertEquals("请上上传LOGO", ShadowToast.getTextOfLatestToast());
        pickLogo(dyn);
        fill(dyn, "", "");
        clickText(dyn, "创建");
        EditText title = (EditText) dyn.findViewById(R.id.dynamic_fl).findViewById(R.id.pro_title);
        assertEquals("标题为空", String.valueOf(title.getError()));
        fill(dyn, "出差时帮养猫", "");
        clickText(dyn, "创建");
        assertEquals("内容为空", String.valueOf(((EditText) dyn.findViewById(R.id.dynamic_fl).findViewById(R.id.pro_desc)).getError()));
        assertTrue(!dyn.isFinishing());

        String id = create(server.store.usersByPhone.get("13900000005").accessToken, "宠物寄养", "出差时帮养猫", "养猫的人");
        // The manager's edit page applies the same empty-title rule when saving.
        ProDynamic edit = open(main, ProDynamicMaster.ProDynamicType.Manager, id);
        clickText(edit, "编辑");
        fill(edit, "", "养猫的人");
        clickText(edit, "保存");
        assertEquals("标题为空", String.valueOf(((EditText) edit.findViewById(R.id.dynamic_fl).findViewById(R.id.pro_title)).getError()));
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void optionButtonFollowsStatusAndRole() throws Exception {
        String owner = serverLogin("13800000006");
        String id = create(owner, "旧物改造", "旧衣变包", "环保爱好者");
        V2RiskMain main = login("13900000006");
        main.findViewById(R.id.index_open).performClick();
        clickText(main, "创业项目");
        // The list is wrapped in a controller so it can be re-created now and paused and resumed
        // later.
        ActivityController<ProsMain> pros = control(main, ProsMain.class);
        waitFor("newest list", () -> texts(root(pros.get())).contains("旧衣变包"));
        pros.recreate(); // as on a rotation
        waitFor("the list again", () -> texts(root(pros.get())).contains("旧衣变包"));
        ProDynamic viewer = open(main, ProDynamicMaster.ProDynamicType.Viewer, id);
        // A viewer of a new project is offered the audience button.
        assertEquals("我是受众", option(viewer));
        for (int i = 0; i < 10; i++) post("/v1/startup/" + id + "/interest/1", "{\"accessToken\":\"" + serverLogin("1370000010" + i) + "\"}");
        ProDynamic manager = open(main, ProDynamicMaster.ProDynamicType.Manager, id);
        clickText(manager, "编辑");
        // After ten interest registrations the manager can switch to the build-team step, whose
        // form is recognised by its title hint.
        manager.findViewById(R.id.build_team_rb).performClick();
        View form = manager.findViewById(R.id.dynamic_fl);
        waitFor("team step form", () -> form.findViewById(R.id.pro_title) instanceof EditText
                && "团队需求和概述".equals(String.valueOf(((EditText) form.findViewById(R.id.pro_title)).getHint())));
        // Once the owner has applied for a team over HTTP, viewers are offered the join button
        // instead.
        post("/v1/startup/" + id + "/applyteam", "{\"accessToken\":\"" + owner + "\",\"title2\":\"找设计师\",\"content2\":\"会画图\"}");
        ProDynamic joining = open(main, ProDynamicMaster.ProDynamicType.Viewer, id);
        assertEquals("我想加入", option(joining));
        clickText(joining, "我想加入");
        waitForDialog("已通知发起人，请耐心等待对方联系您!");
        // A join request is stored among the owner's interested records with type 2; an investment
        // interest later has type 3.
        assertTrue(get("/v1/startup/" + id + "/interested", owner).contains("\"type\":2"));
        clickText(joining, "成员");
        waitFor("members", () -> findText(root(joining), "项目成员（暂无）") != null);
        // A viewer's members list has no add-member entry, while the manager's does.
        assertTrue(findText(root(joining), "添加成员") == null);
        ProDynamic managing = open(main, ProDynamicMaster.ProDynamicType.Manager, id);
        clickText(managing, "成员");
        waitFor("the manager's members", () -> findText(root(managing), "添加成员") != null);
        back(managing);
        back(joining);
        // In the team stage the manager's option button stays hidden until a member has joined,
        // after which it offers the test application.
        assertEquals(null, option(open(main, ProDynamicMaster.ProDynamicType.Manager, id)));

        post("/v1/startup/" + id + "/pulljoin", "{\"accessToken\":\"" + owner + "\",\"phone\":\"13900000006\"}");
        post("/v1/startup/" + id + "/join/approve", "{\"accessToken\":\"" + server.store.usersByPhone.get("13900000006").accessToken + "\"}");
        assertEquals("申请投放测试", option(open(main, ProDynamicMaster.ProDynamicType.Manager, id)));
        post("/v1/startup/" + id + "/applytest", "{\"accessToken\":\"" + owner + "\",\"investment\":100}");
        // Once the market test has been applied for, a viewer has no option button.
        assertEquals(null, option(open(main, ProDynamicMaster.ProDynamicType.Viewer, id)));
        // Pausing and resuming reloads the list. The project's row then shows the market-testing
        // text, and its title text is no longer found.
        pros.pause().resume();
        waitFor("market test row", () -> texts(root(pros.get())).contains("市场测试中..."));
        settle();
        assertEquals(null, findText(root(pros.get()), "旧衣变包"));
        String t = serverLogin("13500000101");
        post("/v1/task/apps/" + id + "/accept", "{\"accessToken\":\"" + t + "\"}");
        post("/v1/task/apps/" + id + "/ratings", "{\"accessToken\":\"" + t + "\",\"ui\":5,\"express\":5,\"function\":5,\"value\":5}");
        post("/v1/startup/" + id + "/feedback", "{\"accessToken\":\"" + owner + "\",\"totalIncome\":300,\"transferUser\":1,\"paidUser\":1,\"remainUser\":1}");
        // Shown under a controller so the report page can be re-created once loaded.
        ActivityController<ProDynamic> testedPage = show(main, ProDynamicMaster.ProDynamicType.Viewer, id);
        waitFor("test report", () -> texts(root(testedPage.get())).contains("测试报告"));
        testedPage.recreate(); // as on a rotation
        ProDynamic tested = loaded(testedPage.get());
        assertEquals(null, option(tested));
        clickText(tested, "我想投资");
        waitForDialog("已通知发起人，请耐心等待对方联系您!");
        // Asking to invest after the test report adds an interested record of type 3.
        assertTrue(get("/v1/startup/" + id + "/interested", owner).contains("\"type\":3"));
    }

    /**
     * Opens the project page for the given role and waits until it has loaded.
     */
    static ProDynamic open(Activity from, ProDynamicMaster.ProDynamicType type, String id) {
        return loaded(show(from, type, id).get());
    }

    /** opens the project's page under a controller, so a test can have the system re-create it */
    static ActivityController<ProDynamic> show(Activity from, ProDynamicMaster.ProDynamicType type, String id) {
        // Only the id is filled in.
        ProjectInfo info = new ProjectInfo();
        info.setId(id);
        // `from` must be a RiskActivity, or the cast throws ClassCastException.
        new ProDynamicMaster.ProDynamicGo((com.beltezo.android.risk.app.RiskActivity) from).go(type, info);
        return control(from, ProDynamic.class);
    }

    /** the screen `from` asked for, started under a controller */
    static <T extends Activity> ActivityController<T> control(Activity from, Class<T> screen) {
        // `getNextStartedActivity` removes the intent it returns, so each started screen can be
        // taken under a controller only once.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup();
    }

    /**
     * Blocks until the page reports it is no longer loading, then returns the same page.
     */
    static ProDynamic loaded(ProDynamic d) {
        waitFor("the project", () -> !d.isLoading());
        return d;
    }

    /** the page's own option button text, or null when it is hidden */
    static String option(ProDynamic d) {
        View fl = d.findViewById(R.id.dynamic_fl);
        // The option button is the view right after `dynamic_fl` in the same parent, so this
        // depends on that layout order.
        View b = ((ViewGroup) fl.getParent()).getChildAt(((ViewGroup) fl.getParent()).indexOfChild(fl) + 1);
        // `isShown` is false when the button or any of its ancestors is hidden.
        return b.isShown() ? ((TextView) b).getText().toString() : null;
    }

    /**
     * The JSON is built by concatenation, so the arguments must not contain quotes or backslashes;
     * the server's reply supplies the new project's id.
     */
    static String create(String token, String name, String title, String content) throws Exception {
        return new JSONObject(post("/v1/startup", "{\"accessToken\":\"" + token + "\",\"name\":\"" + name + "\",\"title1\":\""
                + title + "\",\"content1\":\"" + content + "\"}")).getString("id");
    }

    /**
     * Fetches the project as seen by the given access token.
     */
    static JSONObject project(String token, String id) throws Exception {
        return new JSONObject(get("/v1/startup/" + id, token));
    }

    /** the manager reopens the project from the list, waiting for its page */
    static ProDynamic reopen(MyProsMain mine, String name) {
        clickText(mine, name);
        ProDynamic d = follow(mine, ProDynamic.class);
        waitFor(name, () -> !d.isLoading());
        return d;
    }

    /** back from a pushed list, letting its exit animation end */
    static void back(ProDynamic d) {
        // Pops the fragment back stack at once, then idles 2000 ms.
        d.getSupportFragmentManager().popBackStackImmediate();
        idle(2000);
    }

    static void fill(ProDynamic d, String title, String desc) {
        View frg = d.findViewById(R.id.dynamic_fl);
        // Waits until the step fragment holds EditText fields before typing into them.
        waitFor("edit form", () -> frg.findViewById(R.id.pro_title) instanceof EditText);
        ((EditText) frg.findViewById(R.id.pro_title)).setText(title);
        ((EditText) frg.findViewById(R.id.pro_desc)).setText(desc);
    }

    /** picks a logo from the album, as the picker would answer */
    static void pickLogo(ProDynamic d) throws Exception {
        d.findViewById(R.id.pro_pic).performClick();
        waitForDialog("从相册选择");
        // Counting the stored files beforehand lets the wait detect the upload as one more file.
        int files = server.store.files.size();
        pickImage(d);
        waitFor("logo", () -> server.store.files.size() > files);
        settle(); // its reply reached the screen
    }

    static Uri dialed(Activity a) {
        // Peeking leaves the intent in place for later checks; null means nothing has been
        // started.
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i == null ? null : i.getData();
    }

    static String get(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path + "?accessToken=" + token).openConnection();
        // Replies with status 400 or above are read from the error stream, because
        // `HttpURLConnection.getInputStream` throws for them. The token goes into the query string
        // as given.
        return new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
    }
}
