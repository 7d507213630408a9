/*
 * Robolectric tests for push handling. `PushService.deliver` injects a push with an action and a
 * JSON body, and the checks cover the AVOSPushInfo records stored per user (`cuid`), the posted
 * notifications, the message tab's list and the screens its entries open. `push` writes the action
 * into the JSON body, and `messages` switches to the message tab and waits for its list.
 * Installation registration with the server is checked at login.
 */
package com.beltezo.android.risk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskTestBase;
import com.beltezo.android.risk.db.AVOSPushInfoHolder;
import com.beltezo.android.risk.debt.DebtProcess;
import com.beltezo.android.risk.main.V2RiskMain;
import com.beltezo.android.risk.model.AVOSPushInfo;
import com.beltezo.android.risk.setting.NotiLetter;
import com.beltezo.android.risk.setting.SysNoti;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Push registration and delivery and the message tab, through the screens. */
public class PushJobsTest extends RiskTestBase {

    /**
     * The three receiver actions used below: person-to-person, warning and notice.
     */
    static final String P2P = RiskPushReceiver.MSG_P2P, WARN = RiskPushReceiver.MSG_WARN, NOTICE = RiskPushReceiver.MSG_NOTICE;

    /** opens the message tab and returns its list */
    static ListView messages(V2RiskMain main) {
        main.findViewById(R.id.main_msg_btn).performClick();
        ListView list = (ListView) main.findViewById(R.id.common_listView);
        // Waits until the list has at least one laid-out row.
        waitFor("messages", () -> list.getChildCount() > 0);
        return list;
    }

    static void push(String action, String json) {
        // The action is inserted as the first key of every `{`, so a nested object in the JSON
        // would get it too.
        PushService.deliver(RuntimeEnvironment.getApplication(), action, json.replace("{", "{\"action\":\"" + action + "\","));
    }

    public static int notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts the notifications currently posted through the NotificationManager.
        return shadowOf(nm).size();
    }

    @Test
    public void mainRegistersInstallationWithServer() {
        login("13800020001");
        String id = AVInstallation.getCurrentInstallation().getInstallationId();
        // The installation id reaches the server asynchronously, so the test waits for it on the
        // user's record.
        waitFor("the installation", () -> id.equals(server.store.usersByPhone.get("13800020001").installationId));
    }

    @Test
    public void p2pPushIsStoredNotifiedListedAndOpensDebt() {
        V2RiskMain main = login("13800020002");
        ListView list = messages(main);
        push(P2P, "{\"id\":\"7\",\"type\":\"debt.confirm\",\"message\":\"张三向您借款\"}");
        // A debt-confirm push is listed under the app's fixed new-note text, not its own message.
        clickText(list, "您有一张新的借条等待确认");
        assertEquals(1, notifications());
        List<AVOSPushInfo> stored = AVOSPushInfoHolder.getInstance().queryAll(main.cuid);
        assertEquals("7", stored.get(0).getId());
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DebtProcess.class.getName(), open.getComponent().getClassName());
        // Clicking it opens DebtProcess with the stored push as the `avosPushInfo` extra.
        assertEquals("7", ((AVOSPushInfo) open.getSerializableExtra("avosPushInfo")).getId());
    }

    @Test
    public void warningOffersKnownWhichRemovesIt() {
        V2RiskMain main = login("13800020003");
        ListView list = messages(main);
        push(WARN, "{\"message\":\"明天还款\"}");
        push(WARN, "{\"message\":\"后天还款\"}");
        clickText(list, "明天还款");
        // Clicking a warning does not delete it: both warnings are still stored.
        assertEquals(2, AVOSPushInfoHolder.getInstance().queryAll(main.cuid).size());
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = (ListView) menu.findViewById(org.bu.android.R.id.common_listView);
        waitFor("知道了", () -> texts(items).contains("知道了"));
        items.performItemClick(items.getChildAt(0), 0, 0);
        waitFor("the removal", () -> !texts(list).contains("明天还款"));
        assertTrue(texts(list).contains("后天还款"));
        // Choosing the first menu item removes only that warning, leaving one stored.
        assertEquals(1, AVOSPushInfoHolder.getInstance().queryAll(main.cuid).size());
    }

    @Test
    public void noticeKeepsOnlyTheLatestAndOpensSysNotiLetterOpensNotiLetter() {
        V2RiskMain main = login("13800020004");
        ListView list = messages(main);
        push(NOTICE, "{\"message\":\"系统维护\"}");
        push(NOTICE, "{\"message\":\"维护结束\"}");
        clickText(list, "维护结束");
        // A second notice replaces the first, so only the latest one is listed.
        assertTrue(!texts(list).contains("系统维护"));
        SysNoti noti = follow(main, SysNoti.class);
        assertTrue(texts(noti.findViewById(R.id.noti_cnt)).contains("维护结束"));

        AVOSPushInfo letter = new AVOSPushInfo();
        letter.setAction(NOTICE);
        letter.setId(RiskPushReceiver.SYS_NOTI_ID_LETTER);
        letter.setMsgTitle("新用户欢迎信");
        // The welcome letter is saved directly with the letter id, and switching tabs away and
        // back reloads the list to show it.
        AVOSPushInfoHolder.getInstance().saveOrUpdate(letter, main.cuid);
        main.findViewById(R.id.main_index_btn).performClick();
        main.findViewById(R.id.main_msg_btn).performClick();
        clickText(list, "新用户欢迎信");
        NotiLetter welcome = follow(main, NotiLetter.class);
        assertTrue(texts(welcome.findViewById(R.id.noti_cnt)).get(0).startsWith("欢迎"));
    }

    @Test
    public void joinInvitePushTakesTheInviteTextAndEmptyPushIsDropped() {
        V2RiskMain main = login("13800020005");
        // An empty payload is dropped: after the invite push exactly one record is stored.
        PushService.deliver(RuntimeEnvironment.getApplication(), WARN, "");
        push(P2P, "{\"id\":\"9\",\"type\":\"startup.requestJoin\",\"message\":\"x\"}");
        waitFor("the invite", () -> AVOSPushInfoHolder.getInstance().queryAll(main.cuid).size() == 1);
        AVOSPushInfo invite = AVOSPushInfoHolder.getInstance().query("9", main.cuid);
        // The invite's title and message come from the app's fixed invite text, not from the
        // push's message "x".
        assertEquals("邀请加入：", invite.getMsgTitle());
        assertEquals("邀请加入团", invite.getMessage());
    }
}
