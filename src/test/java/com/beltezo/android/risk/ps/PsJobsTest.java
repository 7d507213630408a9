/*
 * Robolectric tests for the third-party service screens: the category list, the loan-need form and
 * its lender card, paging through provider cards, chat with a provider, the network error page,
 * and the law-aid and lender cards opened directly. Screens reach the test server through the
 * `bu.pact.server` system property. Pointing it at port 1 makes requests fail, and each test that
 * does this puts the old value back in a `finally` block. Small helpers open the category screen,
 * follow a clicked category, wait for a card title and choose from the dialog menus.
 */
package com.beltezo.android.risk.ps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskTestBase;
import com.beltezo.android.risk.main.V2RiskMain;
import com.beltezo.android.risk.model.ThsType;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.bu.android.misc.MoneyUtil;
import org.bu.android.widget.BuLabelEditText;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Third-party services, chat with a provider, legal aid and lender cards. */
public class PsJobsTest extends RiskTestBase {

    /** Home → 节流 → 第三方服务, waiting for the categories. */
    private static PsMain openPsMain(String phone) {
        PsMain ps = openTile(login(phone), R.id.index_limit, "第三方服务", PsMain.class);
        // Ready once the category list holds three entries.
        waitFor("categories", () -> ((ListView) ps.findViewById(R.id.common_listView)).getCount() == 3);
        return ps;
    }

    private static ThdPs openCategory(PsMain ps, String name) {
        clickText(ps, name);
        return follow(ps, ThdPs.class);
    }

    private static void waitCard(Activity a, String title) {
        // A card counts as shown once its title view holds the expected text.
        waitFor(title, () -> title.equals(((TextView) a.findViewById(R.id.title)).getText().toString()));
    }

    private static void pick(Activity a, int id, String item) {
        // The field opens a dialog whose list is searched for the item with the given text.
        a.findViewById(id).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(org.bu.android.R.id.common_listView);
        for (int i = 0; i < menu.getCount(); i++) {
            if (item.equals(menu.getItemAtPosition(i))) {
                // Clicks the child view at the item's position, so the item must be among the rows
                // already laid out.
                menu.performItemClick(menu.getChildAt(i), i, i);
            }
        }
    }

    @Test
    public void debtCategoryAsksTheNeedThenShowsAMatchingLender() {
        PsMain ps = openPsMain("13800120001");
        clickText(ps, "借贷服务");
        DebtGroupStep1 step1 = follow(ps, DebtGroupStep1.class);
        pick(step1, R.id.debt_todo, "经营贷款");
        // The amount is typed in units of ten thousand: "5" reaches the server as the Chinese form
        // of 50000.
        type(step1, R.id.debt_capital, "5");
        type(step1, R.id.debt_period, "12");
        pick(step1, R.id.debt_way, "抵押贷款");
        step1.findViewById(R.id.query_btn).performClick();
        // A valid query finishes the need form and opens the provider screen.
        ThdPs thd = waitAndFollow(step1, ThdPs.class);
        assertTrue(step1.isFinishing());
        waitCard(thd, "安居抵押贷款中心");
        assertTrue(texts(root(thd)).contains("     安居抵押贷款中心，联系人李经理"));
        Map<String, JsonObject> queries = server.store.bag("ps.queries", HashMap::new);
        // The server keeps each query under its id, and the provider screen's PsInfoType carries
        // that id.
        JsonObject sent = queries.get(((PsInfoType) thd.getIntent().getSerializableExtra("infoType")).getQueryId());
        assertEquals("经营贷款", sent.get("purpose").getAsString());
        assertEquals(MoneyUtil.toChinese("50000"), sent.get("amount").getAsString());
        // A period of 12 is sent as "12月".
        assertEquals("12月", sent.get("dueTime").getAsString());
    }

    @Test
    public void debtNeedChecksEachFieldInTurn() {
        PsMain ps = openPsMain("13800120002");
        clickText(ps, "借贷服务");
        DebtGroupStep1 step1 = follow(ps, DebtGroupStep1.class);
        View query = step1.findViewById(R.id.query_btn);
        query.performClick();
        // With nothing filled in, the query starts nothing.
        assertEquals(null, shadowOf(step1).peekNextStartedActivity());
        pick(step1, R.id.debt_todo, "消费贷款");
        type(step1, R.id.debt_capital, "0");
        query.performClick();
        // A zero amount sends focus back to the amount field.
        assertTrue(((BuLabelEditText) step1.findViewById(R.id.debt_capital)).get().hasFocus());
        type(step1, R.id.debt_capital, "3");
        type(step1, R.id.debt_period, "121");
        query.performClick();
        // 121 months is refused with the 1-month-to-10-years error; 120 is the longest period
        // allowed.
        assertEquals("需在1月-10年之间", error(step1, R.id.debt_period));
        type(step1, R.id.debt_period, "120");
        query.performClick();
        settle();
        // With purpose, amount and period valid but no loan way chosen, the query still starts
        // nothing and the form stays open.
        assertEquals(null, shadowOf(step1).peekNextStartedActivity());
        assertFalse(step1.isFinishing());
    }

    @Test
    public void providerCardCallsAndRunsOut() {
        ThdPs thd = openCategory(openPsMain("13800120003"), "法律服务");
        waitCard(thd, "正义律师事务所");
        assertTrue(texts(root(thd)).contains("咨询、起诉、执行"));
        thd.findViewById(R.id.call_btn).performClick();
        Intent dial = shadowOf(thd).getNextStartedActivity();
        // The call button starts a dial intent with the provider's number as a `tel:` URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02887654321", dial.getDataString());
        TextView none = thd.findViewById(R.id.error_msg);
        String serverUrl = System.getProperty("bu.pact.server");
        // While the server address points at port 1, the next-provider fetch fails and the error
        // text is shown.
        System.setProperty("bu.pact.server", "http://127.0.0.1:1");
        try {
            thd.findViewById(R.id.next_btn).performClick();
            waitFor("the failed fetch", () -> none.isShown());
        } finally {
            System.setProperty("bu.pact.server", serverUrl);
        }
        thd.findViewById(R.id.next_btn).performClick();
        waitCard(thd, "明理律师事务所");
        // A later successful fetch shows the next card and hides the error text.
        assertTrue(thd.findViewById(R.id.ths_ll).isShown() && !none.isShown());
        thd.findViewById(R.id.next_btn).performClick();
        waitFor("no more providers", () -> none.isShown());
        // Past the last provider the error view shows the no-more-providers text and the card is
        // hidden.
        assertEquals("暂时更多服务商..", none.getText().toString());
        assertFalse(thd.findViewById(R.id.ths_ll).isShown());
    }

    @Test
    public void chatShowsTheSentTextAndTheReply() {
        ThdPs thd = openCategory(openPsMain("13800120004"), "债后服务");
        waitCard(thd, "安心债务管理公司");
        thd.findViewById(R.id.msg_btn).performClick();
        Intent open = shadowOf(thd).getNextStartedActivity();
        assertEquals(V2TimeLine4Msg.class.getName(), open.getComponent().getClassName());
        // The `noti` extra is added as it would be when a notification opens the chat.
        open.putExtra("noti", true); // as a notification opens it
        ActivityController<V2TimeLine4Msg> opened = Robolectric.buildActivity(V2TimeLine4Msg.class, open).setup();
        V2TimeLine4Msg chat = opened.get();
        View screen = root(chat);
        ListView list = chat.findViewById(R.id.common_listView);
        TextView input = chat.findViewById(R.id.ed_msgeditor);
        chat.findViewById(R.id.btn_send).performClick();
        // Sending with an empty input adds nothing to the list.
        assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        input.setText("你们在哪");
        chat.findViewById(R.id.btn_send).performClick();
        // A sent message clears the input.
        assertEquals("", input.getText().toString());
        waitFor("the sent text", () -> texts(screen).contains("你们在哪"));
        waitFor("the reply", () -> texts(screen).contains("我们的地址：武汉市江汉区解放大道690号"));
        opened.pause().resume();
        // After pause and resume the list still holds two entries, the sent text and the reply.
        assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void networkFailureShowsTheErrorPage() {
        V2RiskMain main = login("13800120005");
        String serverUrl = System.getProperty("bu.pact.server");
        System.setProperty("bu.pact.server", "http://127.0.0.1:1");
        try {
            // Two service screens are opened while the server cannot be reached, and both show the
            // error page.
            new PsMainMaster.PsMainGo(main).go();
            PsMain ps = follow(main, PsMain.class);
            waitFor("the error page", () -> findText(root(ps), "请检查网络是否畅通！") != null);
            new PsMainMaster.PsMainGo(main).go();
            PsMain second = follow(main, PsMain.class);
            waitFor("the second error page", () -> findText(root(second), "请检查网络是否畅通！") != null);
            clickText(ps, "关闭"); // each screen's page closes its own screen
            assertTrue(ps.isFinishing());
            // Closing the first screen's error page finishes that screen only.
            assertFalse(second.isFinishing());
        } finally {
            System.setProperty("bu.pact.server", serverUrl);
        }
    }

    @Test
    public void lawAidAndLenderCardsOpenedByTheirGo() {
        V2RiskMain main = login("13800120006");
        new LawAidMaster.LawAidGo(main).go(new Bundle());
        LawAid law = follow(main, LawAid.class);
        waitCard(law, "正义律师事务所");
        assertTrue(texts(root(law)).contains("15101200910000001"));
        // A debt query is made directly on the server to get an id for the lender card.
        String id = JsonParser.parseString(post("/v1/ps/debt/query", "{\"accessToken\":\""
                + main.currentUserInfo.getAccessToken() + "\",\"purpose\":\"消费贷款\",\"debtWay\":\"信用贷款\"}"))
                .getAsJsonObject().get("id").getAsString();
        new DebtGroupMaster.DebtGroupGo(main).go(id, new PsInfoType(ThsType._1.index));
        DebtGroup group = follow(main, DebtGroup.class);
        waitCard(group, "诚信小额贷款公司");
        assertTrue(texts(root(group)).contains("月息0.8%起"));
    }
}
