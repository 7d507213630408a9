/*
 * Robolectric tests of the rules the me tab's screens enforce. A temporary user is sent to log in.
 * The profile, verification, bank card, withdraw and exchange screens refuse bad input or a
 * missing prerequisite, and the server user stays unchanged. The tests reuse MyJobsTest's helpers
 * and add field, which returns the EditText inside a BuLabelEditText. The cast in field fails if
 * the id is not a BuLabelEditText.
 */
package com.beltezo.android.risk.my;

import static com.beltezo.android.risk.my.MyJobsTest.click;
import static com.beltezo.android.risk.my.MyJobsTest.me;
import static com.beltezo.android.risk.my.MyJobsTest.screen;
import static com.beltezo.android.risk.my.MyJobsTest.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.bu.android.widget.BuLabelEditText;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.beltezo.android.risk.Login;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskTestBase;
import com.beltezo.android.risk.Welcome;
import com.beltezo.android.risk.main.V2RiskMain;

import riskserver.Reply;
import riskserver.Store;

public class MyRulesTest extends RiskTestBase {

    static EditText field(android.app.Activity a, int id) {
        return ((BuLabelEditText) a.findViewById(id)).get();
    }

    @Test
    public void tempUserIsSentToLogIn() {
        // With no login, Welcome leads straight to V2RiskMain as a temporary user, so me finds no
        // server user.
        V2RiskMain main = follow(Robolectric.buildActivity(Welcome.class).setup().get(), V2RiskMain.class);
        me(main);
        settle();
        assertEquals("去登录", ((TextView) main.findViewById(R.id.menu_name)).getText().toString());
        click(main, R.id.menu_icon);
        follow(main, Login.class);
        // For the temporary user, the withdraw button gives a dialog instead of the withdraw page.
        click(main, R.id.desktop_tixian_btn);
        waitForDialog("该功能登录后才能使用！");
    }

    @Test
    public void profileChecksNicknameAgeAndIntro() {
        V2RiskMain main = login("13800000201");
        Store.User u = server.store.usersByPhone.get("13800000201");
        me(main);
        click(main, R.id.my_profile);
        ((EditText) main.findViewById(R.id.intro)).setText("开店");
        click(main, R.id.sure_btn);
        // With the nickname empty, the save is stopped by focusing the nickname field.
        assertTrue(field(main, R.id.nickname).isFocused());
        type(main, R.id.nickname, "阿强");
        // An age of 121 is refused by moving focus to age.
        type(main, R.id.age, "121");
        click(main, R.id.sure_btn);
        assertTrue(field(main, R.id.age).isFocused());
        // An empty age passes, so the next check found is the empty intro. Its error is the one
        // the test reads, and no save reaches the server.
        type(main, R.id.age, "");
        ((EditText) main.findViewById(R.id.intro)).setText("");
        click(main, R.id.sure_btn);
        assertEquals("介绍为空", ((EditText) main.findViewById(R.id.intro)).getError().toString());
        assertEquals("", u.nickname);
    }

    @Test
    public void idCardCheckAndStep2Requirements() {
        V2RiskMain main = login("13800000202");
        Store.User u = server.store.usersByPhone.get("13800000202");
        me(main);
        click(main, R.id.my_pin);
        UserAuth auth = follow(main, UserAuth.class);
        type(auth, R.id.user_name, "赵六");
        // A 13 digit number keeps the button disabled, and so does a name of only spaces.
        type(auth, R.id.user_pin, "1101051949123");
        assertFalse(auth.findViewById(R.id.user_pin_btn).isEnabled());
        type(auth, R.id.user_pin, "11010519491231002X");
        type(auth, R.id.user_name, "  ");
        assertFalse(auth.findViewById(R.id.user_pin_btn).isEnabled());
        type(auth, R.id.user_name, "赵六");
        // A 15 digit number with a name is enough to enable the button.
        type(auth, R.id.user_pin, "110105491231002");
        assertTrue(auth.findViewById(R.id.user_pin_btn).isEnabled());
        click(auth, R.id.user_pin_btn);
        waitFor("step 2", () -> auth.findViewById(R.id.user_pin_start) != null);
        // In step 2 the dates are checked first, and the photos only once both dates are set.
        click(auth, R.id.user_pin_btn);
        assertEquals("请选择有效日期", ((TextView) auth.findViewById(R.id.user_pin_start)).getError().toString());
        MyJobsTest.date(auth, R.id.user_pin_start, 2015, 0, 1);
        MyJobsTest.date(auth, R.id.user_pin_end, 2035, 0, 1);
        click(auth, R.id.user_pin_btn);
        assertTrue(((TextView) auth.findViewById(R.id.user_pin_font_tip)).getError() != null);
        // Refusals in step 2 leave authStatus at 0 on the server.
        assertEquals(0, u.authStatus);
    }

    @Test
    public void bankCardNeedsVerifiedNameAndAllFields() {
        V2RiskMain main = login("13800000204");
        Store.User u = server.store.usersByPhone.get("13800000204");
        me(main);
        click(main, R.id.my_bank_card);
        // Without a verified name, the dialog's confirm sends the user to UserAuth.
        waitForDialog("请先实名认证，然后才能绑定银行卡!").findViewById(org.bu.android.R.id.confirm).performClick();
        Intent verify = shadowOf(main).getNextStartedActivity();
        assertEquals(UserAuth.class.getName(), verify.getComponent().getClassName());
        ActivityController<UserAuth> auth = Robolectric.buildActivity(UserAuth.class, verify).setup();
        type(auth.get(), R.id.user_pin, "11010519491231002X");
        type(auth.get(), R.id.user_name, "钱七");
        auth.get().findViewById(R.id.user_pin_btn).performClick();
        auth.pause().stop().destroy(); // left before the answer comes
        settle(); // the me tab's profile fetch and the verification ended before the name changes

        // The name is set on the server only after the earlier work has settled. Logging in again
        // as the same user gives a new main screen that fetches it.
        u.name = "钱七";
        V2RiskMain again = login("13800000204");
        me(again);
        click(again, R.id.my_bank_card);
        MyBankEdit edit = follow(again, MyBankEdit.class);
        type(edit, R.id.my_AccountId, "6222");
        click(edit, R.id.save_btn);
        // The bank name is checked first, so it takes focus even though an account number is
        // filled.
        assertTrue(field(edit, R.id.my_BankName).isFocused());
        type(edit, R.id.my_BankName, "建设银行");
        type(edit, R.id.my_AccountId, "");
        click(edit, R.id.save_btn);
        assertTrue(field(edit, R.id.my_AccountId).isFocused());
        // An empty account number is refused as well: the screen stays and no card reaches the
        // server.
        assertFalse(edit.isFinishing());
        assertTrue(u.banks.isEmpty());
    }

    @Test
    public void withdrawNeedsFiftyAndACard() {
        V2RiskMain main = login("13800000205");
        Store.User u = server.store.usersByPhone.get("13800000205");
        me(main);
        click(main, R.id.desktop_tixian_btn);
        waitForDialog("请先实名认证，并添加银行卡!").findViewById(org.bu.android.R.id.confirm).performClick();
        // Confirming the dialog pops the withdraw page, so its amount field is gone.
        waitFor("popped", () -> main.findViewById(R.id.rmb_edit) == null);
        settle(); // the me tab's profile fetch ended before the card is added

        u.cash = 60;
        u.banks.add(Reply.obj("id", "9002", "bankName", "中国银行", "accountSn", "6013820011", "accountName", "孙八", "myInfo", true));
        sync(main, u);
        click(main, R.id.desktop_tixian_btn);
        type(main, R.id.rmb_edit, "49");
        click(main, R.id.opt_btn);
        // 49 is refused on the screen with an error and sends nothing.
        assertEquals("金额必须大于50", field(main, R.id.rmb_edit).getError().toString());
        type(main, R.id.rmb_edit, "70");
        click(main, R.id.opt_btn);
        // 70 passes the screen's check but exceeds the cash of 60, so it is refused with a toast
        // after a wait and the cash stays 60.
        waitFor("refused", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(60, u.cash);
    }

    @Test
    public void exchangeAmountAndFunds() {
        V2RiskMain main = login("13800000206");
        Store.User u = server.store.usersByPhone.get("13800000206");
        u.cash = 5;
        me(main);
        click(main, R.id.desktop_duihuan_btn);
        waitFor("gifts", () -> screen(main).contains("保温杯"));
        android.view.View header = (android.view.View) main.findViewById(R.id.sbi).getParent().getParent();
        ((BuLabelEditText) header.findViewById(R.id.rmb_edit)).get().setText("0");
        // An amount of 0 is refused by keeping focus on the field.
        header.findViewById(R.id.opt_btn).performClick();
        assertTrue(((BuLabelEditText) header.findViewById(R.id.rmb_edit)).get().isFocused());
        ((BuLabelEditText) header.findViewById(R.id.rmb_edit)).get().setText("6");
        // 6 units are more than the cash of 5, so the exchange is refused with a toast.
        header.findViewById(R.id.opt_btn).performClick();
        waitFor("refused", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The cup costs 59, which is more than the cash of 5, so it is refused. Cash and app coin
        // keep their starting values.
        MyJobsTest.rowWith(main.findViewById(R.id.common_gridView), "保温杯").findViewById(R.id.opt_btn).performClick();
        waitFor("gift refused", () -> "余额不足，无法兑换该礼品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, u.cash);
        assertEquals(100, u.appCoin);
    }
}
