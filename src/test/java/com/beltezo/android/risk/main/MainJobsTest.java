/*
 * Robolectric tests that log in through the shared test base and then drive V2RiskMain by clicks
 * and page changes. Each test checks the result on screen, in the local holders, or in the test
 * server's store. Server data is changed directly through server.store before the app is made to
 * fetch it. Each test logs in with a different phone number. Changes that happen in the background
 * are checked with waitFor, which takes a label and a condition. Screens that get started are
 * checked with follow, which must find the given activity class.
 */
package com.beltezo.android.risk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskTestBase;
import com.beltezo.android.risk.db.AccountInfoHolder;
import com.beltezo.android.risk.db.ProfileInfoHolder;
import com.beltezo.android.risk.db.RiskCommonInfoHolder;
import com.beltezo.android.risk.debt.V4DebtCreate;
import com.beltezo.android.risk.game.GuessImage;
import com.beltezo.android.risk.game.IndetifyWhat;
import com.beltezo.android.risk.invest.InvestMain;
import com.beltezo.android.risk.model.RiskCommonInfo;
import com.beltezo.android.risk.pros.MyProsMain;
import com.beltezo.android.risk.pros.ProsMain;
import com.beltezo.android.risk.ps.PsMain;
import com.beltezo.android.risk.risk.RiskIndex;
import com.beltezo.android.risk.setting.Appeal;
import com.beltezo.android.risk.setting.Feedback;
import com.beltezo.android.risk.share.Share;
import com.beltezo.android.risk.tasks.RewardTask;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import riskserver.Store;

/** The main screen's tabs and home tiles, the background sync, feedback, appeal and the older home page V2RiskIndexFrg, through the screens. */
public class MainJobsTest extends RiskTestBase {

    @Test
    public void tabsSwitchByButtonsAndSwipe() {
        // The pager starts on page 0, and the three labels must appear among the texts of its
        // views.
        V2RiskMain main = login("13800010001");
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_tab);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(texts(pager).containsAll(List.of("开源", "节流", "应用测试")));
        // The message button moves the pager to page 1, but not within the click itself, so the
        // test waits instead of asserting.
        main.findViewById(R.id.main_msg_btn).performClick();
        waitFor("message tab", () -> pager.getCurrentItem() == 1);
        assertTrue(texts(pager).contains("你提我改"));
        // Setting the pager directly stands in for a swipe. The wait then proves the radio group
        // follows the pager, which is the opposite direction from the button click above. The
        // 财富值：100S text also shows that the my page has loaded the account.
        pager.setCurrentItem(2);
        waitFor("my tab", () -> tabs.getCheckedRadioButtonId() == R.id.main_my_btn && texts(pager).contains("财富值：100S"));
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        V2RiskMain main = login("13800010002");
        // The classes are listed in grid order: cell i must open screens[i].
        clickTiles(main, RewardTask.class, GuessImage.class, Share.class, ProsMain.class, V4DebtCreate.class);
        // index_limit swaps content_layout to the second set of tiles. Waiting for one of its
        // texts first keeps clickTiles from counting the old grid.
        main.findViewById(R.id.index_limit).performClick();
        waitFor("节流", () -> texts(main.findViewById(R.id.content_layout)).contains("移动创业"));
        clickTiles(main, MyProsMain.class, RiskIndex.class, PsMain.class, IndetifyWhat.class, InvestMain.class);
    }

    /**
     * Looks up the grid again on every call, so after the content swap it finds the new grid. The
     * wait needs the child count to equal the number of classes exactly, so a missing or extra
     * tile fails by timeout. asSubclass throws ClassCastException for a class that is not an
     * Activity.
     */
    private static void clickTiles(V2RiskMain main, Class<?>... screens) {
        GridView grid = (GridView) main.findViewById(R.id.content_layout).findViewById(R.id.common_gridview);
        waitFor("tiles", () -> grid.getChildCount() == screens.length);
        for (int i = 0; i < screens.length; i++) {
            grid.getChildAt(i).performClick();
            follow(main, screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void tabsSyncRatesAccountAndProfile() {
        V2RiskMain main = login("13800010003");
        // The user is changed on the server after login, so these values can only reach the local
        // holders through a later sync.
        Store.User user = server.store.usersByPhone.get("13800010003");
        user.cash = 7;
        user.nickname = "阿福";
        // The switch to the message tab is what starts the fetch. The wait covers both the account
        // holder and the profile holder, because they are filled separately.
        main.findViewById(R.id.main_msg_btn).performClick();
        waitFor("account and profile", () -> AccountInfoHolder.getInstance().query(main.cuid).getCash() == 7
                && "阿福".equals(ProfileInfoHolder.getInstance().query(main.cuid).nickname));
        // The rate limits come from the server's data. The test expects two entries, the first
        // with id "1" and a data object containing maxPeriod 12.
        List<RiskCommonInfo> rates = RiskCommonInfoHolder.getInstance().queryAll(RiskCommonInfo.RiskCommonType.RATE_LIMITS, main.cuid);
        assertEquals(2, rates.size());
        assertEquals("1", rates.get(0).getId());
        assertTrue(rates.get(0).getData().toString().contains("\"maxPeriod\":12"));
    }

    @Test
    public void feedbackFromMessagesRefusesEmptyThenSends() {
        V2RiskMain main = login("13800010004");
        main.findViewById(R.id.main_msg_btn).performClick();
        ListView list = (ListView) main.findViewById(R.id.common_listView);
        waitFor("messages", () -> list.getChildCount() > 0);
        // The first message row is the one that opens Feedback.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Feedback feedback = follow(main, Feedback.class);
        EditText text = (EditText) feedback.findViewById(R.id.feed_cnt);
        // Text made only of spaces counts as empty: the error is set on the field and nothing is
        // sent.
        text.setText("  ");
        feedback.findViewById(R.id.feed_btn).performClick();
        assertEquals("请填写内容!", text.getError().toString());
        text.setText("加个夜间模式");
        feedback.findViewById(R.id.feed_btn).performClick();
        // Sending runs in the background, and the screen finishing marks the answer. The server
        // stores the feedback as the phone, a colon and a space, then the text.
        waitFor("the feedback", () -> feedback.isFinishing());
        assertEquals("已记录，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.feedbacks.contains("13800010004: 加个夜间模式"));
    }

    @Test
    public void appealAcknowledgesWhatIsTyped() {
        login("13800010005");
        // Appeal is built directly rather than reached through the app, after login so a user is
        // set.
        Appeal appeal = Robolectric.buildActivity(Appeal.class).setup().get();
        EditText text = (EditText) appeal.findViewById(R.id.feed_cnt);
        appeal.findViewById(R.id.feed_btn).performClick();
        assertEquals("请填写内容!", text.getError().toString());
        text.setText("借条不是我签的");
        appeal.findViewById(R.id.feed_btn).performClick();
        // Right after the click the screen only shows loading. One second of main looper time must
        // pass before it finishes and shows the toast.
        assertTrue(appeal.isLoading() && !appeal.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(appeal.isFinishing());
        assertEquals("已记录，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
        // The appeal text does not reach the server's feedback list, so the acknowledgement here
        // depends only on the looper time above.
        assertTrue(!server.store.feedbacks.toString().contains("借条不是我签的"));
    }

    @Test
    public void olderHomePageShowsItsRowsAndOpensTiles() {
        V2RiskMain main = login("13800010006");
        // The older home fragment is added by hand into R.id.container of the running main screen.
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, V2RiskIndexFrg.getInstence()).commit();
        ViewGroup home = (ViewGroup) main.findViewById(R.id.container);
        waitFor("rows", () -> texts(home).containsAll(List.of("应用任务", "虚拟投资", "创业123", "第三方服务", "添加")));
        clickAndFollow(main, home, "应用任务", RewardTask.class);
        clickAndFollow(main, home, "虚拟投资", InvestMain.class);
        clickAndFollow(main, home, "创业123", ProsMain.class);
        clickAndFollow(main, home, "慧眼识人", IndetifyWhat.class);
        clickAndFollow(main, home, "借条赚", V4DebtCreate.class);
        clickAndFollow(main, home, "风险查询", RiskIndex.class);
        clickAndFollow(main, home, "第三方服务", PsMain.class);
        // A null class means the tile must start no activity.
        clickAndFollow(main, home, "添加", null);
    }

    /** clicks the view showing the text (or the grid cell holding it) and follows the screen it opens */
    private static void clickAndFollow(Activity main, View root, String text, Class<? extends Activity> expected) {
        clickText(root, text);
        // getNextStartedActivity takes the next queued start intent, so null proves this click
        // started nothing.
        if (expected == null) {
            assertNull(shadowOf(main).getNextStartedActivity());
        } else {
            follow(main, expected);
        }
    }
}
