/*
 * Covers the checks around debt creation and the branches of the debt message screen. The first
 * test walks the create screen's field checks one at a time, then the rate warning based on limits
 * loaded from the server, then the SMS invite for an unregistered debtor. The second builds
 * confirmed and refused debts through server posts. It checks the security-code format, dropping a
 * refused debt's message, and re-editing a refused debt into a new one.
 */
package com.beltezo.android.risk.debt;

import static com.beltezo.android.risk.debt.DebtJobsTest.debt;
import static com.beltezo.android.risk.debt.DebtJobsTest.find;
import static com.beltezo.android.risk.debt.DebtJobsTest.openMessage;
import static com.beltezo.android.risk.debt.DebtJobsTest.securityCode;
import static com.beltezo.android.risk.debt.DebtJobsTest.token;
import static com.beltezo.android.risk.debt.DebtJobsTest.waitForEnabled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskTestBase;
import com.beltezo.android.risk.db.AVOSPushInfoHolder;
import com.beltezo.android.risk.db.RiskCommonInfoHolder;
import com.beltezo.android.risk.main.V2RiskMain;
import com.beltezo.android.risk.model.RiskCommonInfo;

import org.bu.android.widget.BuLabelEditText;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DebtRulesTest extends RiskTestBase {

    @Test
    public void stepChecksRateLimitWarningAndSmsInvite() throws Exception {
        V2RiskMain main = login("13900000051");
        // The rate limits arrive after login; the test waits for them so the later high-rate
        // warning has limits to compare against.
        waitFor("rate limits", () -> !RiskCommonInfoHolder.getInstance()
                .queryAll(RiskCommonInfo.RiskCommonType.RATE_LIMITS, main.cuid).isEmpty());
        new V4DebtCreateMaster.V4DebtCreateGo(main).doCreate();
        V4DebtCreate create = follow(main, V4DebtCreate.class);
        View sure = create.findViewById(R.id.sure_btn);
        // The debt count before the attempts shows that the rejected attempts create nothing.
        int debts = server.store.debts.size();
        type(create, R.id.debt_debtorName, "周九");
        type(create, R.id.debt_debtorPhone, "13700000051");
        type(create, R.id.capital_rmb, "1000");
        // 121 months is outside the allowed 1 month to 10 years, which is 120 months.
        type(create, R.id.debt_period, "121");
        sure.performClick();
        assertEquals("需在1月-10年之间", error(create, R.id.debt_period));
        type(create, R.id.debt_period, "12");
        sure.performClick();
        // A missing debt photo is reported on the tip field, and the confirm button stays disabled
        // even after a second of polling.
        assertEquals("请上传借条证照片", ((EditText) create.findViewById(R.id.debt_img_tip)).getError().toString());
        idle(1000);
        assertFalse(sure.isEnabled());
        create.findViewById(R.id.debt_img).performClick();
        pickImage(create);
        waitForEnabled(sure);
        // A rate of 150 is rejected as soon as it is typed, because it lies outside 0 to 100.
        type(create, R.id.debt_rate, "150");
        assertEquals("只能在0.0-100之间", error(create, R.id.debt_rate));
        sure.performClick();
        type(create, R.id.debt_rate, "3");
        // A five-digit pin is rejected too. settle lets any request finish before the debt count
        // is compared.
        type(create, R.id.debt_debtorPin, "12345");
        sure.performClick();
        settle();
        assertEquals(debts, server.store.debts.size());

        // With the pin cleared, the 3% rate passes the field checks but trips the rate-limit
        // warning. Pressing continue then creates the debt with rate 0.03.
        type(create, R.id.debt_debtorPin, "");
        sure.performClick();
        assertTrue(dialogText().contains("借贷利率超过了，央行规定限定（疑似高利贷）"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续");
        waitFor("invite", () -> dialogText().contains("借条已创建，但由于对方未注册"));
        assertEquals(0.03, server.store.debts.values().stream().filter(d -> "周九".equals(d.get("debtorName").getAsString()))
                .findFirst().get().get("rate").getAsDouble(), 1e-9);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "邀请");
        Intent sms = shadowOf(create).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS intent is addressed to the unregistered debtor's phone.
        assertTrue(sms.getData().toString().contains("13700000051"));
        assertTrue(create.isFinishing());
    }

    @Test
    public void debtScreenBranchesCodeCheckAndReedit() throws Exception {
        String debtor = "13800000061", creditor = "13900000062";
        serverLogin(debtor);
        V2RiskMain main = login(creditor);
        String confirmed = debt(creditor, debtor, "吴十", 4000);
        // This debt is confirmed by a post, so its message offers setting a code but shows no
        // confirm button.
        post("/v1/debt/" + confirmed + "/confirm", "{\"accessToken\":\"" + token(debtor) + "\"}");
        DebtProcess code = openMessage(main, "debt.confirmed");
        waitFor("debt shown", () -> code.findViewById(R.id.debt_state).getVisibility() == View.VISIBLE
                && findText(root(code), "设置安全码") != null);
        assertNull(findText(root(code), "确认"));
        clickText(code, "设置安全码");
        // Three digits fail the six-digit rule inside the dialog, and the status stays at 2.
        securityCode("123");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("必须是6位数字!", find(dialog, BuLabelEditText.class).get().getError().toString());
        assertEquals(2, server.store.debts.get(confirmed).get("status").getAsInt());
        code.finish();
        // Two more debts are created and refused; the creditor's stored pushes reaching 3 signals
        // that both refusals have arrived.
        for (int i = 0; i < 2; i++) {
            post("/v1/debt/" + debt(creditor, debtor, "吴十", 7000) + "/refuse", "{\"accessToken\":\"" + token(debtor) + "\"}");
        }
        waitFor("both refusals' pushes", () -> AVOSPushInfoHolder.getInstance().queryAll(main.cuid).size() == 3);

        DebtProcess drop = openMessage(main, "debt.refused");
        waitFor("debt shown", () -> findText(root(drop), "重新编辑") != null);
        // Give-up finishes the screen and removes its push, leaving 2.
        clickText(drop, "放弃");
        assertTrue(drop.isFinishing());
        assertEquals(2, AVOSPushInfoHolder.getInstance().queryAll(main.cuid).size());

        DebtProcess reedit = openMessage(main, "debt.refused");
        waitFor("debt shown", () -> findText(root(reedit), "重新编辑") != null);
        // Re-edit opens the create screen filled with 7000. Saving it as 6000 must leave exactly
        // one debt of 6000 at status 1.
        clickText(reedit, "重新编辑");
        V4DebtCreate edit = follow(reedit, V4DebtCreate.class);
        assertEquals("7000", ((BuLabelEditText) edit.findViewById(R.id.capital_rmb)).getDis());
        type(edit, R.id.capital_rmb, "6000");
        waitForEnabled(edit.findViewById(R.id.sure_btn));
        edit.findViewById(R.id.sure_btn).performClick();
        waitFor("resent", () -> dialogText().contains("借条已创建，请耐心等待对方确认"));
        assertEquals(1, server.store.debts.values().stream().filter(d -> d.get("capital").getAsInt() == 6000
                && d.get("status").getAsInt() == 1).count());
    }
}
