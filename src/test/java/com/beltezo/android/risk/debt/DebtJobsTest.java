/*
 * Exercises the debt flows through the app against the test server. A creditor creates a debt on
 * screen or by a direct post, the debtor sees it as a push message and confirms it, and the
 * creditor then sets a six-digit security code or cancels the debt. Debts sit in the server store
 * as JSON objects whose status the tests read back: 1 after creation, 2 after confirmation, 3
 * after the code is set and 100 after cancelling. The static helpers at the end create debts
 * server-side, open the message and My screens, answer the security-code dialog and search view
 * trees; DebtRulesTest reuses them.
 */
package com.beltezo.android.risk.debt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskTestBase;
import com.beltezo.android.risk.my.MyIndex;
import com.beltezo.android.risk.push.AVOSPushType;
import com.beltezo.android.risk.push.PushJobsTest;
import com.beltezo.android.risk.risk.RiskIndex;
import com.beltezo.android.risk.risk.RiskQuery;
import com.beltezo.android.risk.risk.RiskQueryRst;
import com.beltezo.android.risk.risk.V2RiskQueryRst;
import com.beltezo.android.risk.main.V2RiskMain;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Test;
import org.bu.android.widget.BuLabelEditText;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DebtJobsTest extends RiskTestBase {

    /**
     * These are the two phones used by the create and draft tests; the other tests use their own
     * phone pairs.
     */
    static final String DEBTOR = "13800000001", CREDITOR = "13900000002";

    @Test
    @Config(qualifiers = "de") // a comma as decimal separator
    public void createDebtInTwoStepsWithPhotos() throws Exception {
        // The debtor logs in first so that it exists as a user; the creditor's login then returns
        // main for the creditor.
        login(DEBTOR);
        V2RiskMain main = login(CREDITOR);
        clickText(main, "借条赚");
        V4DebtCreate create = follow(main, V4DebtCreate.class);
        type(create, R.id.debt_debtorName, "张三");
        type(create, R.id.debt_debtorPhone, DEBTOR);
        type(create, R.id.capital_rmb, "5000");
        type(create, R.id.debt_period, "12");
        // 1.5 is typed under a locale whose decimal separator is a comma, yet the server must
        // receive 0.015, the percent value divided by 100.
        type(create, R.id.debt_rate, "1.5");
        type(create, R.id.debt_debtorPin, "110101199001011234");
        create.findViewById(R.id.transferWay).performClick();
        // Menu item 1 ends up as transferWay 1 in the stored debt.
        chooseMenu(1);
        // The file count is taken before the ID photo, so the upload shows as exactly one more
        // file.
        int files = server.store.files.size();
        create.findViewById(R.id.pin_img).performClick();
        pickImage(create);
        waitFor("ID photo", () -> server.store.files.size() == files + 1);
        settle(); // its reply reached the screen
        create.findViewById(R.id.debt_img).performClick();
        pickImage(create);
        // The screen's periodic checks enable the confirm button only once both images are in, so
        // the clock is advanced until that happens.
        waitForEnabled(create.findViewById(R.id.sure_btn));
        create.findViewById(R.id.sure_btn).performClick();
        waitFor("created dialog", () -> dialogText().contains("借条已创建，请耐心等待对方确认"));
        // The created debt is found by the debtor's phone; get() throws if no such debt was
        // stored.
        JsonObject d = server.store.debts.values().stream().filter(x -> DEBTOR.equals(x.get("debtorPhone").getAsString())).findFirst().get();
        assertEquals("张三", d.get("debtorName").getAsString());
        assertEquals(5000, d.get("capital").getAsInt());
        assertEquals(0.015, d.get("rate").getAsDouble(), 1e-9);
        assertEquals(1, d.get("transferWay").getAsInt());
        // The two images are the ID photo and the debt photo.
        assertEquals(2, d.getAsJsonArray("images").size());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭");
        // Closing the created dialog finishes the create screen. The debtor then finds a
        // debt.confirm message in the messages tab.
        assertTrue(create.isFinishing());
        openMessage(login(DEBTOR), "debt.confirm");
    }

    @Test
    public void actOnDebtFromItsMessage() throws Exception {
        // The creditor is prepared only on the server. The debtor is registered and then logged in
        // through the app, whose main screen receives the push.
        serverLogin("13900000012");
        register("13800000011", "123456");
        String id = debt("13900000012", "13800000011", "王五", 3000);
        V2RiskMain debtor = login("13800000011");
        // Exactly one notification is expected for the new debt before its message is opened.
        waitFor("the push's notification", () -> PushJobsTest.notifications() == 1);
        DebtProcess process = openMessage(debtor, "debt.confirm");
        waitFor("debt shown", () -> ((TextView) process.findViewById(R.id.debt_info)).getText().toString().contains("3000"));
        waitFor("images", () -> ((android.widget.ImageView) process.findViewById(R.id.debt_debtImage)).getDrawable() != null);
        clickText(process, "确认");
        waitFor("confirmed", () -> process.isFinishing());
        assertEquals("操作成功。", ShadowToast.getTextOfLatestToast());
        // The debtor's confirm moves the debt to status 2.
        assertEquals(2, server.store.debts.get(id).get("status").getAsInt());

        // The creditor opens the debt.confirmed message and sets code 123456, which moves the debt
        // to status 3 with that code stored.
        DebtProcess credit = openMessage(login("13900000012"), "debt.confirmed");
        waitFor("debt shown", () -> findText(root(credit), "设置安全码") != null);
        clickText(credit, "设置安全码");
        securityCode("123456");
        waitFor("code set", () -> credit.isFinishing());
        assertEquals(3, server.store.debts.get(id).get("status").getAsInt());
        assertEquals("123456", server.store.debts.get(id).get("code").getAsString());
    }

    @Test
    public void myDebtsAndClaims() throws Exception {
        serverLogin("13800000021");
        login("13900000022");
        // Two debts of 1000 and 2000 go to the same debtor, and neither is confirmed yet.
        String first = debt("13900000022", "13800000021", "赵六", 1000), second = debt("13900000022", "13800000021", "赵六", 2000);
        MyIndex debts = openMyIndex(login("13800000021"));
        waitFor("debts listed", () -> findText(root(debts), "借2000元") != null);
        // The debtor's list shows the 3000 total and 30 monthly interest: 1% of 3000, since debt()
        // fixes the rate at 0.01.
        assertTrue(texts(root(debts)).containsAll(List.of("3000", "每月应付利息：", "30")));
        // Confirming the 1000 debt from the list moves only that debt to status 2.
        clickText(debts, "借1000元");
        clickText(debts, "确认");
        waitFor("confirmed", () -> server.store.debts.get(first).get("status").getAsInt() == 2);

        MyIndex claims = openMyIndex(login("13900000022"));
        View root = root(claims);
        // The auth button switches the My screen to the creditor's claims.
        claims.findViewById(R.id.my_auth_btn).performClick();
        waitFor("claims listed", () -> texts(root).contains("债权总额："));
        // On the 1000 claim the creditor sets code 654321, giving status 3, then cancels with the
        // same code, giving status 100. The totals then drop from 3000 to 2000, and the 2000 debt
        // stays at status 1.
        clickText(root, "1000元");
        clickText(root, "设置安全码");
        securityCode("654321");
        waitFor("code set", () -> server.store.debts.get(first).get("status").getAsInt() == 3);
        clickText(root, "撤销借条");
        securityCode("654321");
        waitFor("cancelled", () -> "债务已撤销".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("totals without the cancelled bill", () -> texts(root).contains("2000") && !texts(root).contains("3000"));
        assertEquals(100, server.store.debts.get(first).get("status").getAsInt());
        assertEquals(1, server.store.debts.get(second).get("status").getAsInt());
    }

    @Test
    public void draftsListOpenAndDelete() {
        V2RiskMain main = login(CREDITOR);
        // One draft gets a debtor name and leaves by back press; a second, without a name, leaves
        // by the action-bar home button. Only the named draft is kept: deleting it empties the
        // box.
        new V4DebtCreateMaster.V4DebtCreateGo(main).doCreate();
        V4DebtCreate left = follow(main, V4DebtCreate.class);
        type(left, R.id.debt_debtorName, "钱七");
        type(left, R.id.debt_debtorPhone, DEBTOR);
        type(left, R.id.capital_rmb, "800");
        left.onBackPressed();
        new V4DebtCreateMaster.V4DebtCreateGo(main).doCreate();
        V4DebtCreate unnamed = follow(main, V4DebtCreate.class);
        type(unnamed, R.id.capital_rmb, "900");
        unnamed.findViewById(org.bu.android.R.id.actionbar_home_btn).performClick();
        assertTrue(left.isFinishing() && unnamed.isFinishing());
        new DebtDraftBoxMaster.DebtDraftBoxGo(main).go();
        DebtDraftBox box = follow(main, DebtDraftBox.class);
        View root = root(box);
        clickText(root, "1、钱七的借条");
        V4DebtCreate edit = follow(box, V4DebtCreate.class);
        assertEquals("800", ((BuLabelEditText) edit.findViewById(R.id.capital_rmb)).getDis());
        View row = findText(root, "1、钱七的借条");
        // The text view itself is not long-clickable, so the loop climbs parents until it reaches
        // the list row that is; this relies on such an ancestor existing.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        // A long press is simulated: a down event, then the clock is advanced past the tap and
        // long-press timeouts plus 100 ms, then an up event with the same down time.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle(100);
        // The long press must open the delete dialog, not the editor.
        assertNull("the long press opens no editor", shadowOf(box).getNextStartedActivity());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        waitFor("emptied", () -> box.findViewById(R.id.no_data_tip).isShown());
        // The empty tip itself opens a new create screen.
        box.findViewById(R.id.no_data_tip).performClick();
        follow(box, V4DebtCreate.class);
    }

    @Test
    public void riskQueryFromStoredDebts() {
        String debtor = "13800000041", creditor = "13900000042";
        serverLogin(debtor);
        serverLogin(creditor);
        String id = debt(creditor, debtor, "孙八", 20000);
        // The debt is confirmed through the server directly, so the query finds a confirmed 20000
        // debt.
        post("/v1/debt/" + id + "/confirm", "{\"accessToken\":\"" + token(debtor) + "\"}");
        V2RiskMain main = login(creditor);
        RiskIndex index = openTile(main, R.id.index_limit, "风险查询", RiskIndex.class);
        // The query uses a combined name, the debtor's phone and capital level 10.
        type(index, R.id.query_name, "孙八&孙九");
        type(index, R.id.query_phone, debtor);
        type(index, R.id.query_capitalLevel, "10");
        index.findViewById(R.id.query_btn).performClick();
        V2RiskQueryRst rst = follow(index, V2RiskQueryRst.class);
        idle(200);
        waitFor("risk value", () -> "10".equals(((TextView) rst.findViewById(R.id.query_rst_level)).getText().toString()));
        assertTrue(texts(root(rst)).contains("债务风险系数：0.2000"));
        assertTrue(((TextView) rst.findViewById(R.id.risk_rst_tips)).getText().toString().contains("孙八&孙九名下"));

        // An unregistered phone leads to the invite dialog, whose invite button starts an SENDTO
        // intent and finishes the result screen.
        type(index, R.id.query_phone, "13700000000");
        index.findViewById(R.id.query_btn).performClick();
        V2RiskQueryRst unknown = follow(index, V2RiskQueryRst.class);
        idle(200);
        waitFor("invite", () -> dialogText().contains("由于对方未注册"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "邀请");
        assertEquals(Intent.ACTION_SENDTO, shadowOf(unknown).getNextStartedActivity().getAction());
        assertTrue(unknown.isFinishing());

        // The RiskQuery fragment is attached to main by hand. Pending transactions are executed so
        // that its view exists before the fields are set.
        RiskQuery old = new RiskQuery();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, old).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        ((TextView) old.getView().findViewById(R.id.query_name)).setText("孙八");
        ((TextView) old.getView().findViewById(R.id.query_pin)).setText("110101199001011234");
        ((TextView) old.getView().findViewById(R.id.query_phone)).setText(debtor);
        old.getView().findViewById(R.id.query_btn).performClick();
        RiskQueryRst oldRst = follow(main, RiskQueryRst.class);
        idle(200);
        waitFor("old result", () -> texts(root(oldRst)).contains("20000.0元"));
        assertNotNull(findText(root(oldRst), "债务20000元"));
    }

    /**
     * Returns the access token the server store holds for a phone; this throws if that phone has
     * no user.
     */
    static String token(String phone) {
        return server.store.usersByPhone.get(phone).accessToken;
    }

    /** The creditor's debt to the debtor, created on the server (setup outside the app). */
    static String debt(String creditor, String debtor, String name, int capital) {
        // Posts the debt JSON with period 6 and rate 0.01, plus two small files put in the store
        // as the debt and pin images. The new debt's id is read from the reply.
        String json = post("/v1/debt", "{\"accessToken\":\"" + token(creditor) + "\",\"debtorName\":\"" + name
                + "\",\"debtorPhone\":\"" + debtor + "\",\"capital\":" + capital + ",\"period\":6,\"rate\":0.01,\"debtImage\":\""
                + server.store.putFile(new byte[]{1, 2, 3}) + "\",\"pinImage\":\"" + server.store.putFile(new byte[]{4, 5}) + "\"}");
        return JsonParser.parseString(json).getAsJsonObject().get("id").getAsString();
    }

    /** Waits in the messages tab for the push of the type that the server sent, and opens it. */
    static DebtProcess openMessage(V2RiskMain main, String type) {
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.main_msg_btn);
        // The list entry is found by the description of the push type that the string maps to.
        clickText(main, AVOSPushType.valueBy(type).desc);
        return follow(main, DebtProcess.class);
    }

    static MyIndex openMyIndex(V2RiskMain main) {
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.main_my_btn);
        // The My tab's content appears only after the tab is checked, so the row is polled for
        // until it exists and is shown before it is clicked.
        waitFor("my tab", () -> main.findViewById(R.id.my_debts) != null && main.findViewById(R.id.my_debts).isShown());
        main.findViewById(R.id.my_debts).performClick();
        return follow(main, MyIndex.class);
    }

    /** Types the code into the latest security-code dialog and confirms it. */
    static void securityCode(String code) {
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // This assumes the dialog holds a BuLabelEditText. Otherwise find returns null, and get()
        // on it throws.
        find(d, BuLabelEditText.class).get().setText(code);
        clickText(d, "确定");
    }

    /** Advances the clock (the screen polls its checks) until the view is enabled. */
    static void waitForEnabled(View v) {
        waitFor("enabled", () -> {
            // Each poll first advances 800 ms so that the screen's periodic check can run.
            idle(800);
            return v.isEnabled();
        });
    }

    /**
     * Depth-first search that returns the first view, root included, that is an instance of cls,
     * or null if there is none.
     */
    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
