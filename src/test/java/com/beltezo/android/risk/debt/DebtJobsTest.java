package com.beltezo.android.risk.debt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskTestBase;
import com.beltezo.android.risk.db.ProfileInfoHolder;
import com.beltezo.android.risk.db.DebtCacheHolder;
import com.beltezo.android.risk.model.DebtCacheInfo;
import com.beltezo.android.risk.model.DebtCacheType;
import com.beltezo.android.risk.model.DebtInfo;
import com.beltezo.android.risk.my.MyIndex;
import com.beltezo.android.risk.push.AVOSPushType;
import com.beltezo.android.risk.push.RiskPushReceiver;
import com.beltezo.android.risk.risk.RiskIndex;
import com.beltezo.android.risk.risk.RiskQuery;
import com.beltezo.android.risk.risk.RiskQueryRst;
import com.beltezo.android.risk.risk.V2RiskQueryRst;
import com.beltezo.android.risk.main.V2RiskMain;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.bu.android.widget.BuLabelEditText;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DebtJobsTest extends RiskTestBase {

    static final String DEBTOR = "13800000001", CREDITOR = "13900000002";

    @Test
    public void createDebtInTwoStepsWithPhotos() throws Exception {
        login(DEBTOR);
        V2RiskMain main = loginWithProfile(CREDITOR);
        click(main.getWindow().getDecorView(), "借条赚");
        V4DebtCreate create = follow(main, V4DebtCreate.class);
        type(create, R.id.debt_debtorName, "张三");
        type(create, R.id.debt_debtorPhone, DEBTOR);
        type(create, R.id.capital_rmb, "5000");
        type(create, R.id.debt_period, "12");
        type(create, R.id.debt_rate, "1.5");
        type(create, R.id.debt_debtorPin, "110101199001011234");
        create.findViewById(R.id.transferWay).performClick();
        chooseMenu(1);
        int files = server.store.files.size();
        pickImage(create, R.id.pin_img);
        waitFor("ID photo", () -> server.store.files.size() == files + 1);
        pickImage(create, R.id.debt_img);
        waitForEnabled(create.findViewById(R.id.sure_btn));
        create.findViewById(R.id.sure_btn).performClick();
        waitFor("created dialog", () -> dialogText().contains("借条已创建，请耐心等待对方确认"));
        JsonObject d = server.store.debts.values().stream().filter(x -> DEBTOR.equals(x.get("debtorPhone").getAsString())).findFirst().get();
        assertEquals("张三", d.get("debtorName").getAsString());
        assertEquals(5000, d.get("capital").getAsInt());
        assertEquals(0.015, d.get("rate").getAsDouble(), 1e-9);
        assertEquals(1, d.get("transferWay").getAsInt());
        assertEquals(2, d.getAsJsonArray("images").size());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭");
        assertTrue(create.isFinishing());
    }

    @Test
    public void actOnDebtFromItsMessage() throws Exception {
        register("13900000012");
        String id = debt("13900000012", "13800000011", "王五", 3000);
        DebtProcess process = openMessage(login("13800000011"), id, "debt.confirm");
        waitFor("debt shown", () -> ((TextView) process.findViewById(R.id.debt_info)).getText().toString().contains("3000"));
        waitFor("images", () -> ((android.widget.ImageView) process.findViewById(R.id.debt_debtImage)).getDrawable() != null);
        click(process.getWindow().getDecorView(), "确认");
        waitFor("confirmed", () -> process.isFinishing());
        assertEquals("操作成功。", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store.debts.get(id).get("status").getAsInt());

        DebtProcess credit = openMessage(login("13900000012"), id, "debt.confirmed");
        waitFor("debt shown", () -> withText(credit.getWindow().getDecorView(), "设置安全码") != null);
        click(credit.getWindow().getDecorView(), "设置安全码");
        securityCode("123456");
        waitFor("code set", () -> credit.isFinishing());
        assertEquals(3, server.store.debts.get(id).get("status").getAsInt());
        assertEquals("123456", server.store.debts.get(id).get("code").getAsString());
    }

    @Test
    public void myDebtsAndClaims() throws Exception {
        register("13800000021");
        login("13900000022");
        String first = debt("13900000022", "13800000021", "赵六", 1000), second = debt("13900000022", "13800000021", "赵六", 2000);
        MyIndex debts = openMyIndex(login("13800000021"));
        waitFor("debts listed", () -> withText(debts.getWindow().getDecorView(), "借2000元") != null);
        assertTrue(texts(debts.getWindow().getDecorView()).contains("3000"));
        click(debts.getWindow().getDecorView(), "借1000元");
        click(debts.getWindow().getDecorView(), "确认");
        waitFor("confirmed", () -> server.store.debts.get(first).get("status").getAsInt() == 2);

        MyIndex claims = openMyIndex(login("13900000022"));
        View root = claims.getWindow().getDecorView();
        claims.findViewById(R.id.my_auth_btn).performClick();
        waitFor("claims listed", () -> texts(root).contains("债权总额："));
        click(root, "1000元");
        click(root, "设置安全码");
        securityCode("654321");
        waitFor("code set", () -> server.store.debts.get(first).get("status").getAsInt() == 3);
        click(root, "撤销借条");
        securityCode("654321");
        waitFor("cancelled", () -> "债务已撤销".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, server.store.debts.get(first).get("status").getAsInt());
        assertEquals(1, server.store.debts.get(second).get("status").getAsInt());
    }

    @Test
    public void draftsListOpenAndDelete() {
        V2RiskMain main = loginWithProfile(CREDITOR);
        DebtInfo draft = new DebtInfo();
        draft.debtorName = "钱七";
        draft.capital = 800;
        DebtCacheInfo cache = new DebtCacheInfo("d1");
        cache.setCache_tp(DebtCacheType.LOU);
        cache.setCache_cnt(draft.getJson().toString());
        DebtCacheHolder.getInstance().saveOrUpdate(cache, main.cuid);
        new DebtDraftBoxMaster.DebtDraftBoxGo(main).go();
        DebtDraftBox box = follow(main, DebtDraftBox.class);
        View root = box.getWindow().getDecorView();
        click(root, "1、钱七的借条");
        V4DebtCreate edit = follow(box, V4DebtCreate.class);
        assertEquals("800", ((BuLabelEditText) edit.findViewById(R.id.capital_rmb)).getDis());
        View row = withText(root, "1、钱七的借条");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        waitFor("emptied", () -> box.findViewById(R.id.no_data_tip).isShown());
        box.findViewById(R.id.no_data_tip).performClick();
        follow(box, V4DebtCreate.class);
    }

    @Test
    public void riskQueryFromStoredDebts() {
        String debtor = "13800000041", creditor = "13900000042";
        register(debtor);
        register(creditor);
        String id = debt(creditor, debtor, "孙八", 20000);
        post("/v1/debt/" + id + "/confirm", "{\"accessToken\":\"" + token(debtor) + "\"}");
        V2RiskMain main = login(creditor);
        ((RadioGroup) main.findViewById(R.id.my_rg)).check(R.id.index_limit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); System.out.println("TEXTS " + texts(main.getWindow().getDecorView()) + ((RadioGroup) main.findViewById(R.id.my_rg)).getCheckedRadioButtonId());
        for (android.support.v4.app.Fragment fr : new android.support.v4.app.Fragment[]{main.getSupportFragmentManager().findFragmentById(R.id.content_layout)}) if (fr != null) { android.widget.GridView g = fr.getView() == null ? null : find(fr.getView(), android.widget.GridView.class); System.out.println("FR " + fr + " res=" + fr.isResumed() + " added=" + fr.isAdded() + " view=" + fr.getView() + (g == null ? "" : " grid=" + g.getCount() + "/" + g.getChildCount() + " " + g.getWidth() + "x" + g.getHeight() + " shown=" + g.isShown() + " parent=" + fr.getView().getParent())); }
        click(main.getWindow().getDecorView(), "风险查询");
        RiskIndex index = follow(main, RiskIndex.class);
        type(index, R.id.query_name, "孙八");
        type(index, R.id.query_phone, debtor);
        type(index, R.id.query_capitalLevel, "10");
        index.findViewById(R.id.query_btn).performClick();
        V2RiskQueryRst rst = follow(index, V2RiskQueryRst.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor("risk value", () -> "10".equals(((TextView) rst.findViewById(R.id.query_rst_level)).getText().toString()));
        assertTrue(texts(rst.getWindow().getDecorView()).contains("债务风险系数：0.2000"));

        type(index, R.id.query_phone, "13700000000");
        index.findViewById(R.id.query_btn).performClick();
        V2RiskQueryRst unknown = follow(index, V2RiskQueryRst.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor("invite", () -> dialogText().contains("由于对方未注册"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "邀请");
        assertEquals(Intent.ACTION_SENDTO, shadowOf(unknown).getNextStartedActivity().getAction());
        assertTrue(unknown.isFinishing());

        RiskQuery old = new RiskQuery();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, old).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        ((TextView) old.getView().findViewById(R.id.query_name)).setText("孙八");
        ((TextView) old.getView().findViewById(R.id.query_pin)).setText("110101199001011234");
        ((TextView) old.getView().findViewById(R.id.query_phone)).setText(debtor);
        old.getView().findViewById(R.id.query_btn).performClick();
        RiskQueryRst oldRst = follow(main, RiskQueryRst.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor("old result", () -> texts(oldRst.getWindow().getDecorView()).contains("20000.0元"));
        assertNotNull(withText(oldRst.getWindow().getDecorView(), "债务20000元"));
    }

    static void register(String phone) {
        post("/v1/validate/request/sms", "{\"phone\":\"" + phone + "\",\"type\":\"register\"}");
        post("/v1/register", "{\"phone\":\"" + phone + "\",\"password\":\"123456\",\"code\":\""
                + server.store.lastCaptcha(phone) + "\"}");
        post("/v1/login", "{\"phone\":\"" + phone + "\",\"password\":\"123456\"}");
    }

    static String token(String phone) {
        return server.store.usersByPhone.get(phone).accessToken;
    }

    /** The creditor's debt to the debtor, created on the server (setup outside the app). */
    static String debt(String creditor, String debtor, String name, int capital) {
        String json = post("/v1/debt", "{\"accessToken\":\"" + token(creditor) + "\",\"debtorName\":\"" + name
                + "\",\"debtorPhone\":\"" + debtor + "\",\"capital\":" + capital + ",\"period\":6,\"rate\":0.01,\"debtImage\":\""
                + server.store.putFile(new byte[]{1, 2, 3}) + "\",\"pinImage\":\"" + server.store.putFile(new byte[]{4, 5}) + "\"}");
        return JsonParser.parseString(json).getAsJsonObject().get("id").getAsString();
    }

    /** Delivers a P2P push for the debt and opens it from the messages tab. */
    static DebtProcess openMessage(V2RiskMain main, String id, String type) {
        Intent push = new Intent(RiskPushReceiver.MSG_P2P);
        push.putExtra("com.avos.avoscloud.Data", "{\"id\":\"" + id + "\",\"type\":\"" + type
                + "\",\"action\":\"" + RiskPushReceiver.MSG_P2P + "\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(1).getId());
        click(main.getWindow().getDecorView(), AVOSPushType.valueBy(type).desc);
        return follow(main, DebtProcess.class);
    }

    static MyIndex openMyIndex(V2RiskMain main) {
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(2).getId());
        waitFor("my tab", () -> main.findViewById(R.id.my_debts) != null && main.findViewById(R.id.my_debts).isShown());
        main.findViewById(R.id.my_debts).performClick();
        return follow(main, MyIndex.class);
    }

    /** Types the code into the latest security-code dialog and confirms it. */
    static void securityCode(String code) {
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(d, BuLabelEditText.class).get().setText(code);
        click(d, "确定");
    }

    /** Advances the clock (the screen polls its checks) until the view is enabled. */
    static void waitForEnabled(View v) {
        waitFor("enabled", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
            return v.isEnabled();
        });
    }

    /** Logs the phone in and waits until its profile has been fetched (debt creation needs it). */
    static V2RiskMain loginWithProfile(String phone) {
        V2RiskMain main = login(phone);
        waitFor("profile", () -> ProfileInfoHolder.getInstance().query(main.cuid) != null);
        return main;
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : String.join("|", texts(d.getWindow().getDecorView()));
    }

    /** Picks a small image file for the image view through the framework's picker (album). */
    static void pickImage(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        chooseMenu(1);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        Intent req = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(req, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Chooses the item at the position in the latest bottom menu. */
    static void chooseMenu(int position) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        list.getOnItemClickListener().onItemClick(list, null, position, position);
    }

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

    static TextView withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the visible view showing the text: its own listener, its clickable parent, or its list row. */
    static void click(View root, String text) {
        waitFor(text, () -> withText(root, text) != null);
        View v = withText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
