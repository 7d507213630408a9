/*
 * Robolectric tests of the me tab (我) of V2RiskMain and the screens it leads to: profile,
 * real-name verification, bank card, withdraw, exchange and levels. Each test logs in and sets the
 * user's fields in the test server's store. It then lets the app fetch them through sync or me,
 * acts by clicks, and checks screen text, local holders and the server user. The static helpers
 * me, sync, click, screen, rowWith and date are shared with MyRulesTest in the same package.
 */
package com.beltezo.android.risk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.bu.android.widget.BuLabelEditText;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskTestBase;
import com.beltezo.android.risk.db.AVOSPushInfoHolder;
import com.beltezo.android.risk.db.AccountInfoHolder;
import com.beltezo.android.risk.db.BankInfoHolder;
import com.beltezo.android.risk.db.ProfileInfoHolder;
import com.beltezo.android.risk.main.V2RiskMain;
import com.beltezo.android.risk.model.BankInfo;

import java.util.List;

import riskserver.Reply;
import riskserver.Store;

public class MyJobsTest extends RiskTestBase {

    /** Opens the me tab (我); for a user on the server, waits until it shows the profile held there: its name and first card. */
    static void me(V2RiskMain main) {
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.main_my_btn);
        // A null user means main.cuid has no server user, as for a temporary user. In that case
        // the wait only needs menu_name to be shown.
        Store.User u = server.store.usersById.get(main.cuid);
        // Picks the name the tab must show: the nickname if non-empty, else the real name, else
        // 未设定. For example, nickname "" and name "李四" give 李四.
        String name = u == null ? null : !u.nickname.isEmpty() ? u.nickname : !u.name.isEmpty() ? u.name : "未设定";
        waitFor("me tab showing " + name, () -> {
            TextView shown = main.findViewById(R.id.menu_name);
            // When the user has cards, the first card's accountSn must also be on screen, so the
            // wait covers the bank fetch as well as the profile.
            return shown != null && shown.isShown() && (u == null || name.equals(shown.getText().toString()) && (u.banks.isEmpty()
                    || screen(main).contains(u.banks.get(0).get("accountSn").getAsString())));
        });
    }

    /** Via the me tab back to the home tab, which syncs the account from the server, then the me tab again. */
    static void sync(V2RiskMain main, Store.User u) {
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.main_my_btn);
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.main_index_btn);
        // The wait compares against u.cash as it is now, so callers must set the server cash
        // before calling sync.
        waitFor("account synced", () -> AccountInfoHolder.getInstance().query(main.cuid).getCash() == u.cash);
        me(main);
    }

    static void click(Activity a, int id) {
        // Waits until the view exists and is shown, because views of a page still loading may be
        // absent. idle(0) runs after the click before returning.
        waitFor("view " + id, () -> a.findViewById(id) != null && a.findViewById(id).isShown());
        a.findViewById(id).performClick();
        idle(0);
    }

    static String screen(Activity a) {
        // Joins the texts under the activity's root with List.toString, so contains can match
        // inside any single text, and also across the ", " separator.
        return texts(root(a)).toString();
    }

    @Test
    public void meTabShowsAccountAndUploadsAvatar() throws Exception {
        V2RiskMain main = login("13800000101");
        ProfileInfoHolder.getInstance().delete(); // no profile cached yet: the me tab waits for its fetch
        Store.User u = server.store.usersByPhone.get("13800000101");
        u.nickname = "小王";
        u.cash = 300;
        u.contributionValue = 20;
        sync(main, u);
        waitFor("account", () -> screen(main).contains("余额：300元"));
        // 财富值：100S is the app coin the user starts with, since the test only changed cash,
        // nickname and contribution.
        assertTrue(screen(main), screen(main).contains("小王") && screen(main).contains("财富值：100S") && screen(main).contains("贡献值：20G"));
        click(main, R.id.menu_icon);
        pickImage(main);
        waitFor("avatar uploaded", () -> !u.head.isEmpty());
        // The upload is recognised by a stored file whose second byte is 'P', as in the PNG
        // signature.
        assertTrue(server.store.files.values().stream().anyMatch(b -> b.length > 0 && b[1] == 'P'));
    }

    @Test
    public void profileIsSavedToTheServer() {
        V2RiskMain main = login("13800000102");
        me(main);
        click(main, R.id.my_profile);
        type(main, R.id.nickname, "老李");
        type(main, R.id.age, "35");
        click(main, R.id.sex);
        // The sex is picked from a menu at index 1, and the test only checks that the server value
        // became non-empty.
        chooseMenu(1);
        ((EditText) main.findViewById(R.id.intro)).setText("做小生意");
        click(main, R.id.sure_btn);
        Store.User u = server.store.usersByPhone.get("13800000102");
        waitFor("saved", () -> "老李".equals(u.nickname));
        assertEquals("35", u.age);
        assertEquals("做小生意", u.intro);
        assertFalse(u.sex.isEmpty());
        // After saving, the profile page is popped, so its sure button is gone.
        waitFor("popped", () -> main.findViewById(R.id.sure_btn) == null);
        // After the save a push record under SYS_NOTI_ID_LETTER must exist for this user.
        assertNotNull(AVOSPushInfoHolder.getInstance().query("SYS_NOTI_ID_LETTER", main.cuid));
    }

    @Test
    public void realNameVerificationInThreeSteps() throws Exception {
        V2RiskMain main = login("13800000103");
        me(main);
        click(main, R.id.my_pin);
        // UserAuth is built from the intent that main started, through a controller so the test
        // can drive its lifecycle.
        ActivityController<UserAuth> controller = Robolectric.buildActivity(UserAuth.class, shadowOf(main).getNextStartedActivity()).setup();
        UserAuth auth = controller.get();
        type(auth, R.id.user_pin, "11010519491231002X");
        type(auth, R.id.user_name, "张三");
        auth.findViewById(R.id.user_pin_btn).performClick();
        controller.pause().saveInstanceState(new Bundle()).stop(); // the answer comes while the screen is in the background
        Store.User u = server.store.usersByPhone.get("13800000103");
        // settle lets the step 1 reply arrive while UserAuth is stopped. Restarting must then show
        // step 2, so the reply is not lost while the screen is in the background.
        settle();
        controller.start().resume();
        waitFor("step 2", () -> auth.findViewById(R.id.user_pin_start) != null);
        assertEquals("张三", u.name);
        assertEquals("11010519491231002X", u.idCard);
        // DatePickerDialog months start at 0, so month 0 is January. These dates become the stored
        // expiry 2015.01.01-2035.01.01.
        date(auth, R.id.user_pin_start, 2015, 0, 1);
        date(auth, R.id.user_pin_end, 2035, 0, 1);
        click(auth, R.id.user_pin_font);
        pickImage(auth);
        waitFor("front", () -> u.facts.containsKey("pin_font"));
        click(auth, R.id.user_pin_back);
        pickImage(auth);
        waitFor("back", () -> u.facts.containsKey("pin_back"));
        settle(); // the photo replies reached the screen
        click(auth, R.id.user_pin_btn);
        waitFor("done", () -> auth.findViewById(R.id.user_pin_start) == null);
        // An authStatus of 4 is the stored result once all three steps succeed.
        assertEquals(4, u.authStatus);
        assertEquals("2015.01.01-2035.01.01", u.facts.get("expiryDate"));
        assertTrue(screen(auth), screen(auth).contains("确定"));
        // With authStatus 4, clicking my_pin again only gives a toast and opens no UserAuth.
        main.findViewById(R.id.my_pin).performClick();
        assertEquals("已经认证通过，不能重复认证！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankCardIsBoundInTheVerifiedName() {
        V2RiskMain main = login("13800000104");
        Store.User u = server.store.usersByPhone.get("13800000104");
        u.name = "李四";
        me(main);
        click(main, R.id.my_bank_card);
        MyBankEdit edit = follow(main, MyBankEdit.class);
        // The account name is filled from the verified name and disabled, so a card can only be
        // bound in that name.
        assertEquals("李四", ((BuLabelEditText) edit.findViewById(R.id.my_AccountName)).getDis());
        assertFalse(edit.findViewById(R.id.my_AccountName).isEnabled());
        type(edit, R.id.my_BankName, "工商银行");
        type(edit, R.id.my_AccountId, "6222020200112233");
        click(edit, R.id.save_btn);
        waitFor("saved", edit::isFinishing);
        assertEquals("6222020200112233", u.banks.get(0).get("accountSn").getAsString());
        assertEquals("李四", u.banks.get(0).get("accountName").getAsString());
        assertEquals("工商银行", BankInfoHolder.getInstance().queryAll(main.cuid).get(0).getBankName());

        BankInfo card = BankInfoHolder.getInstance().queryAll(main.cuid).get(0);
        // Opens the stored card for editing with the flag true. Saving it must send
        // MY_BANK_EDIT_BROAD_CAST, limited to the app's own package.
        new MyBankEditMaster.MyBankEditGo(main).go(card, true);
        click(follow(main, MyBankEdit.class), R.id.save_btn);
        // Robolectric keeps every broadcast sent, so the last one is taken as the one from this
        // save.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(MyBankEditMaster.MY_BANK_EDIT_BROAD_CAST, sent.get(sent.size() - 1).getAction());
        assertEquals(main.getPackageName(), sent.get(sent.size() - 1).getPackage());
    }

    @Test
    public void withdrawToTheBoundCard() {
        V2RiskMain main = login("13800000105");
        Store.User u = server.store.usersByPhone.get("13800000105");
        u.name = "王五";
        u.cash = 200;
        // The card is put on the server only, and sync brings it and the cash into the app.
        u.banks.add(Reply.obj("id", "9001", "bankName", "农业银行", "accountSn", "6228480011", "accountName", "王五", "myInfo", true));
        sync(main, u);
        click(main, R.id.desktop_tixian_btn);
        waitFor("withdraw screen", () -> screen(main).contains("6228480011") && screen(main).contains("200"));
        type(main, R.id.rmb_edit, "80");
        click(main, R.id.opt_btn);
        // Withdrawing 80 from 200 leaves 120 on the server.
        waitFor("withdrawn", () -> u.cash == 120);
    }

    @Test
    public void exchangeCashAndRedeemAGift() {
        V2RiskMain main = login("13800000106");
        Store.User u = server.store.usersByPhone.get("13800000106");
        u.cash = 100;
        me(main);
        click(main, R.id.desktop_duihuan_btn);
        waitFor("gifts", () -> screen(main).contains("保温杯") && screen(main).contains("99元") && screen(main).contains("59元"));
        // The exchange header is two parents above R.id.sbi, which keeps its rmb_edit and opt_btn
        // apart from those in the gift rows.
        View header = (View) main.findViewById(R.id.sbi).getParent().getParent();
        ((BuLabelEditText) header.findViewById(R.id.rmb_edit)).get().setText("3");
        // An amount of 3 shows 300S and 300G, so each unit is worth 100 of each.
        assertTrue(screen(main), screen(main).contains("300S") && screen(main).contains("300G"));
        header.findViewById(R.id.opt_btn).performClick();
        // The dialog shows 97元 because 100 − 3 = 97. The app coin becomes 400, which is the
        // starting 100 plus 300, and the contribution becomes 300.
        waitForDialog("当前余额为：97元");
        assertEquals(400, u.appCoin);
        assertEquals(300, u.contributionValue);
        // Confirming the dialog is what stores the new account locally.
        ShadowDialog.getLatestDialog().findViewById(org.bu.android.R.id.confirm).performClick();
        waitFor("account stored", () -> AccountInfoHolder.getInstance().query(main.cuid).getAppCoin() == 400);
        View gift = rowWith(main.findViewById(R.id.common_gridView), "保温杯");
        gift.findViewById(R.id.opt_btn).performClick();
        waitForDialog("礼品兑换成功，等待工作人员联系！");
        // Redeeming the cup takes the cash from 97 to 38, so it costs 59.
        assertEquals(38, u.cash);
    }

    @Test
    public void levelDetailsShowTheStoredLevel() {
        V2RiskMain main = login("13800000107");
        me(main);
        // The level screen shows the stored profile, so it is opened only after the profile is in
        // the holder.
        waitFor("profile stored", () -> ProfileInfoHolder.getInstance().query(main.cuid) != null);
        new MyCreditMaster.MyCreditGo(main).go();
        waitFor("levels", () -> screen(main).contains("当前特权：正常服务"));
        assertTrue(screen(main), screen(main).contains("：获得提现权"));
    }

    /** The item of a list or grid that shows the text. */
    static View rowWith(View v, String text) {
        // Depth first. A match must sit directly in an AdapterView, so the item is returned rather
        // than the list itself. The first match in child order wins, and null means no item shows
        // the text.
        if (v.getParent() instanceof AdapterView && texts(v).contains(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View row = rowWith(((ViewGroup) v).getChildAt(i), text);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    static void date(Activity a, int id, int y, int m, int d) {
        // The dialog is taken as the latest one shown and must be a DatePickerDialog. m starts at
        // 0 and is confirmed with the positive button.
        click(a, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(y, m, d);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
