/*
 * Drives the account screens end to end under Robolectric against the base class's test server.
 * Each test builds a start, guide, login, registration, password or settings activity, types into
 * its fields, clicks, and follows the activity it starts. Results are checked in two places: the
 * last user that UserInfoHolder saves on the device, and the server store's users keyed by phone.
 * Within a test the order of steps matters, because an earlier login or registration is what the
 * later screens and assertions read.
 */
package com.beltezo.android.risk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltezo.android.risk.ChngPwd;
import com.beltezo.android.risk.FeatureGuide;
import com.beltezo.android.risk.ForgotPwd;
import com.beltezo.android.risk.Login;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.Register;
import com.beltezo.android.risk.RiskTestBase;
import com.beltezo.android.risk.Welcome;
import com.beltezo.android.risk.db.ProfileInfoHolder;
import com.beltezo.android.risk.db.UserInfoHolder;
import com.beltezo.android.risk.main.V2RiskMain;
import com.beltezo.android.risk.model.UserInfo;
import com.beltezo.android.risk.my.AccountSecurity;
import com.beltezo.android.risk.setting.Feedback;
import com.beltezo.android.risk.setting.Settings;

import org.bu.android.widget.BuLabelValueArrow;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, feature guide, login, registration, password reset and change, settings, account security and the temporary user's login dialog, through the screens. */
public class AccountJobsTest extends RiskTestBase {

    /**
     * Reads the last user saved on the device; assertions check its phone, id, tokens and temp
     * flag after each flow.
     */
    static UserInfo stored() {
        return UserInfoHolder.getInstance().lastUser();
    }

    /** opens the My tab of main and clicks one of its rows */
    static <T extends Activity> T myRow(V2RiskMain main, int row, Class<T> expected) {
        main.findViewById(R.id.main_my_btn).performClick();
        // The tab's content appears only after the click is handled, so the row is polled for
        // instead of looked up at once; looking it up at once could return null, and performClick
        // would then throw.
        waitFor("my tab", () -> main.findViewById(row) != null);
        main.findViewById(row).performClick();
        // Returns the activity of the expected class that the row's click starts, so the caller
        // can keep driving it.
        return waitAndFollow(main, expected);
    }

    @Test
    public void startStoresTempUserThenOpensMainForValidToken() {
        // A first start with no stored user still reaches main, and leaves a temporary user
        // stored.
        Welcome first = Robolectric.buildActivity(Welcome.class).setup().get();
        follow(first, V2RiskMain.class);
        assertTrue(stored().isTempUser());

        // After a real login, a second start goes to main and keeps the logged-in phone rather
        // than storing a temporary user again.
        login("13800000001");
        Welcome again = Robolectric.buildActivity(Welcome.class).setup().get();
        follow(again, V2RiskMain.class);
        assertEquals("13800000001", stored().getPhone());
    }

    @Test
    public void expiredTokenIsRefreshedElseLogin() {
        login("13800000002");
        UserInfo user = stored();
        String oldToken = user.getAccessToken();
        // An updated time far in the past makes the stored token count as expired, so the start
        // screen has to refresh it before main opens.
        user.setUpdatedTime("2000-01-01 00:00:00");
        UserInfoHolder.getInstance().saveOrUpdate(user);
        Welcome w = Robolectric.buildActivity(Welcome.class).setup().get();
        waitAndFollow(w, V2RiskMain.class);
        // The refresh must yield a new access token, and the server must map that token back to
        // the same account as the phone.
        assertFalse(oldToken.equals(stored().getAccessToken()));
        assertEquals(server.store.usersByPhone.get("13800000002"), server.store.byToken(stored().getAccessToken()));

        user = stored();
        user.setUpdatedTime("2000-01-01 00:00:00");
        // The updated time is expired and the refresh token is unknown to the server, so the
        // refresh fails and the start screen falls back to login with the session-expired toast.
        user.setRefreshToken("unknown");
        UserInfoHolder.getInstance().saveOrUpdate(user);
        waitAndFollow(Robolectric.buildActivity(Welcome.class).setup().get(), Login.class);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());

        // An empty updated time, with the same unknown refresh token, must also end on the login
        // screen.
        user.setUpdatedTime("");
        UserInfoHolder.getInstance().saveOrUpdate(user);
        follow(Robolectric.buildActivity(Welcome.class).setup().get(), Login.class);
    }

    @Test
    public void featureGuideHasThreePagesAndItsButtonOpensLogin() {
        FeatureGuide guide = Robolectric.buildActivity(FeatureGuide.class,
                new Intent(RuntimeEnvironment.getApplication(), FeatureGuide.class)).setup().get();
        ViewPager pager = guide.findViewById(R.id.guidePages);
        View loginBtn = guide.findViewById(R.id.login_btn);
        // Three pages have indexes 0 to 2, and the login button stays invisible until the last
        // one, index 2, is selected.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, loginBtn.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, loginBtn.getVisibility());
        loginBtn.performClick();
        follow(guide, Login.class);
    }

    @Test
    public void loginStoresUserAndProfileAndShowsWrongPassword() {
        // The account exists with password 123456, so 654321 is a wrong password for a known user.
        register("13800000003", "123456");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.user_name, "13800000003");
        type(login, R.id.user_pwd, "654321");
        login.findViewById(R.id.login_btn).performClick();
        waitFor("the message", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected login must not start any activity.
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.user_pwd, "123456");
        login.findViewById(R.id.login_btn).performClick();
        waitAndFollow(login, V2RiskMain.class);
        // The stored user id must equal the server's id for that phone. The profile arrives
        // separately, so it is polled for until the local holder has it.
        String id = server.store.usersByPhone.get("13800000003").id;
        assertEquals(id, stored().getId());
        waitFor("the profile", () -> ProfileInfoHolder.getInstance().query(id) != null);
    }

    @Test
    public void loginChecksPhoneThenPassword() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Five digits fail the phone check before the password is looked at. Then a valid phone
        // with a three-character password fails the 6 to 16 length rule, and neither error starts
        // an activity.
        type(login, R.id.user_name, "12345");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("您输入的不是手机号码", error(login, R.id.user_name));
        type(login, R.id.user_name, "13800000009");
        type(login, R.id.user_pwd, "123");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入6-16位的密码", error(login, R.id.user_pwd));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void registerWithCaptchaAndInviteCodeThenLoggedIn() {
        register("13800000004", "123456");
        // The uid of an existing user is used as the invite code.
        String inviter = server.store.usersByPhone.get("13800000004").uid;
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.register_btn).performClick();
        Register reg = follow(login, Register.class);
        type(reg, R.id.user_name, "13800000005");
        reg.findViewById(R.id.captcha_btn).performClick();
        waitFor("the captcha", () -> "验证码已发送！".equals(ShadowToast.getTextOfLatestToast()));
        // Once the captcha is sent, the button turns into a countdown label ending in the
        // seconds-until-resend text.
        waitFor("the countdown", () -> ((TextView) reg.findViewById(R.id.captcha_btn)).getText().toString().endsWith("秒后可重获"));
        type(reg, R.id.user_pwd, "abcdef");
        // The right code is read back from the server store for this phone.
        type(reg, R.id.number_captcha, server.store.lastCaptcha("13800000005"));
        ((EditText) reg.findViewById(R.id.invite_code)).setText(inviter);
        reg.findViewById(R.id.register_btn).performClick();
        waitAndFollow(reg, V2RiskMain.class);
        assertEquals("13800000005", stored().getPhone());
        // Registering with the inviter's uid leaves that inviter with a contribution value of 10.
        assertEquals(10, server.store.usersByPhone.get("13800000004").contributionValue);
    }

    @Test
    public void registerChecksFieldsAndCaptcha() {
        Register reg = Robolectric.buildActivity(Register.class).setup().get();
        // Each click reports only the first field that fails, so the checks are walked one by one:
        // the phone before a captcha can be sent, then the password length, then an empty captcha.
        reg.findViewById(R.id.captcha_btn).performClick();
        assertEquals("请输入手机号码！", error(reg, R.id.user_name));
        type(reg, R.id.user_name, "13800000006");
        reg.findViewById(R.id.register_btn).performClick();
        assertEquals("请输入6-16位的密码", error(reg, R.id.user_pwd));
        type(reg, R.id.user_pwd, "123456");
        reg.findViewById(R.id.register_btn).performClick();
        assertEquals("请输入验证码！", error(reg, R.id.number_captcha));
        // A non-empty but wrong captcha passes the field checks. The wrong-captcha message is
        // awaited because it is asynchronous, and no activity may start.
        type(reg, R.id.number_captcha, "1");
        reg.findViewById(R.id.register_btn).performClick();
        waitFor("the message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(reg).peekNextStartedActivity());
    }

    @Test
    public void resetForgottenPasswordThenLoggedIn() {
        register("13800000007", "123456");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.forgot_pwd_btn).performClick();
        ForgotPwd forgot = follow(login, ForgotPwd.class);
        type(forgot, R.id.user_name, "13800000007");
        forgot.findViewById(R.id.captcha_btn).performClick();
        // The captcha request is asynchronous, so the test polls the server store until a code
        // exists for that phone.
        waitFor("the captcha", () -> server.store.lastCaptcha("13800000007") != null);
        type(forgot, R.id.user_pwd, "newpass1");
        type(forgot, R.id.number_captcha, server.store.lastCaptcha("13800000007"));
        forgot.findViewById(R.id.forgot_btn).performClick();
        waitAndFollow(forgot, V2RiskMain.class);
        // The server now holds the new password, and the device is logged in as that phone.
        assertEquals("newpass1", server.store.usersByPhone.get("13800000007").password);
        assertEquals("13800000007", stored().getPhone());
    }

    @Test
    public void forgotPwdChecksFields() {
        ForgotPwd forgot = Robolectric.buildActivity(ForgotPwd.class).setup().get();
        // The checks run in the same order as registration: the phone for the captcha button, then
        // the password length, then an empty captcha.
        forgot.findViewById(R.id.captcha_btn).performClick();
        assertEquals("请输入手机号码！", error(forgot, R.id.user_name));
        type(forgot, R.id.user_name, "13800000011");
        forgot.findViewById(R.id.forgot_btn).performClick();
        assertEquals("请输入6-16位的密码", error(forgot, R.id.user_pwd));
        type(forgot, R.id.user_pwd, "123456");
        forgot.findViewById(R.id.forgot_btn).performClick();
        assertEquals("请输入验证码！", error(forgot, R.id.number_captcha));
    }

    @Test
    public void changePasswordFromAccountSecurity() {
        AccountSecurity security = myRow(login("13800000008"), R.id.my_account, AccountSecurity.class);
        // Both password rows of account security are covered: forgot-password opens its own screen
        // first, then change-password opens.
        security.findViewById(R.id.forgot_pwd).performClick();
        follow(security, ForgotPwd.class);
        security.findViewById(R.id.change_pwd).performClick();
        ChngPwd chng = follow(security, ChngPwd.class);
        // Each run clicks the change button, and each attempt fails on one more field: an empty
        // old password, then a three-character new password, then a repeat that differs in its
        // last letter.
        Runnable send = () -> chng.findViewById(R.id.chng_btn).performClick();
        send.run();
        assertEquals("请输入当前密码！", error(chng, R.id.old_pwd));
        ((EditText) chng.findViewById(R.id.old_pwd)).setText("123456");
        ((EditText) chng.findViewById(R.id.user_pwd)).setText("abc");
        send.run();
        assertEquals("请输入6-16位的密码", error(chng, R.id.user_pwd));
        ((EditText) chng.findViewById(R.id.user_pwd)).setText("abcdefg");
        ((EditText) chng.findViewById(R.id.pwd_repeat)).setText("abcdefh");
        send.run();
        assertEquals("两次密码不一致,\n请重新输入", error(chng, R.id.pwd_repeat));
        // None of the rejected attempts may leave the change screen.
        assertNull(shadowOf(chng).peekNextStartedActivity());
        ((EditText) chng.findViewById(R.id.pwd_repeat)).setText("abcdefg");
        send.run();
        waitAndFollow(chng, V2RiskMain.class);
        // A matching repeat sends the change, returns to main, and the server then stores the new
        // password.
        assertEquals("abcdefg", server.store.usersByPhone.get("13800000008").password);
    }

    @Test
    public void settingsChecksUpdateOpensFeedbackAndLogsOut() {
        Settings settings = myRow(login("13800000010"), R.id.my_setting, Settings.class);
        BuLabelValueArrow check = settings.findViewById(R.id.check_version);
        check.performClick();
        // The version row's value text, read through getDis, shows the up-to-date status once the
        // asynchronous check returns.
        waitFor("the update check", () -> "已是最新版本".equals(check.getDis()));

        settings.findViewById(R.id.fackback).performClick();
        follow(settings, Feedback.class);

        settings.findViewById(R.id.exit_btn).performClick();
        // Logout goes through a confirmation dialog, and the confirm-logout text in it is clicked.
        Dialog menu = ShadowDialog.getLatestDialog();
        clickText(menu.getWindow().getDecorView(), "确定退出");
        follow(settings, Login.class);
        // After logout no last user is stored, and the settings screen finishes on its way to
        // login.
        assertFalse(UserInfoHolder.getInstance().hasLastUser());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void tempUserGetsLoginDialogWhoseButtonOpensLogin() {
        // A fresh start without login leaves a temporary user, so opening account security brings
        // up the login-required dialog.
        V2RiskMain main = follow(Robolectric.buildActivity(Welcome.class).setup().get(), V2RiskMain.class);
        AccountSecurity security = myRow(main, R.id.my_account, AccountSecurity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("该功能登录后才能使用！"));
        // The dialog shows no close button; its confirm opens login and finishes the account
        // security screen.
        assertFalse(dialog.findViewById(R.id.dialog_close).isShown());
        dialog.findViewById(R.id.confirm).performClick();
        follow(security, Login.class);
        assertTrue(security.isFinishing());
    }
}
