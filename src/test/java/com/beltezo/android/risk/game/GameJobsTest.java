/*
 * Plays the two game tiles against the test server: a price-guessing game, and a lending game
 * where the player picks one of three borrowers. Scores live in each server user's appCoin, which
 * the tests set or read directly. Result dialogs open web pages through ACTION_VIEW intents;
 * browsed checks the intent and returns its URL, and page fetches that URL. Guess images and
 * lending rounds are read from named bags in the server store.
 */
package com.beltezo.android.risk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskTestBase;
import com.beltezo.android.risk.main.V2RiskMain;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import riskserver.Store;

/** The guess-the-price game and the 慧眼识人 lending game, from the home tiles. */
public class GameJobsTest extends RiskTestBase {

    /**
     * Reads a URL fully as UTF-8 text, so the pages the game opens can be checked.
     */
    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Waits until the activity starts something, requires it to be a view intent, and returns its
     * URL.
     */
    static String browsed(Activity a) {
        waitFor("browser", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        return i.getDataString();
    }

    /**
     * The first image in the store's guess bag; its price is used as the right answer, and its
     * clue and title are expected on the opened pages.
     */
    static JsonObject firstImage() {
        Map<String, JsonObject> images = server.store.bag("guess", null);
        return images.values().iterator().next();
    }

    @Test
    public void guessThePrice() throws Exception {
        V2RiskMain main = login("13900001801");
        main.findViewById(R.id.index_open).performClick();
        clickText(main, "看图猜价");
        // A controller lets the test stop the screen by hand. settle then runs the pending picture
        // request while the screen is stopped.
        ActivityController<GuessImage> c = Robolectric.buildActivity(GuessImage.class, shadowOf(main).getNextStartedActivity())
                .create().start().postCreate(null).resume();
        c.pause().stop().saveInstanceState(new Bundle()); // sent away before the picture comes: it shows on return
        settle();
        GuessImage g = c.restart().resume().visible().get();
        waitFor("picture", () -> g.findViewById(R.id.bottom_bar).getVisibility() == View.VISIBLE);
        waitFor("image bytes shown", () -> {
            View v = g.findViewById(R.id.guess_img);
            // Descends through first children to the leaf view, which must be an ImageView with a
            // drawable.
            while (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
                v = ((ViewGroup) v).getChildAt(0);
            }
            return v instanceof ImageView && ((ImageView) v).getDrawable() != null;
        });
        JsonObject im = firstImage();
        clickText(g, "出价");
        // Bidding the exact price wins 10, and the new user's balance becomes 110, which implies a
        // starting balance of 100.
        enter(waitForDialog("请输入您认为的价格"), String.valueOf(im.get("price").getAsInt()));
        Dialog result = waitForDialog("恭喜猜对！获得10财富值");
        assertEquals(110, server.store.usersByPhone.get("13900001801").appCoin);
        result.findViewById(R.id.confirm).performClick();
        assertTrue(page(browsed(g)).contains("奖品：" + im.get("gift").getAsString()));
        waitFor("next picture", () -> g.findViewById(R.id.bottom_bar).getVisibility() == View.VISIBLE);
    }

    @Test
    public void guessChecksWrongBidAnswerAndClue() throws Exception {
        GuessImage g = openTile(login("13900001802"), R.id.index_open, "看图猜价", GuessImage.class);
        waitFor("picture", () -> g.findViewById(R.id.bottom_bar).getVisibility() == View.VISIBLE);
        clickText(g, "查看线索");
        assertTrue(page(browsed(g)).contains("线索：" + firstImage().get("clue").getAsString()));
        clickText(g, "出价");
        Dialog bid = waitForDialog("请输入您认为的价格");
        EditText edit = (EditText) bid.findViewById(R.id.dialog_edit);
        // A trailing dot fails the format check and 0.00 counts as no price. 1.5 is accepted and
        // judged too low; 100000 later is judged too high.
        enter(bid, "12.");
        assertEquals("请输入价格，例如：12.50", edit.getError().toString());
        enter(bid, "0.00");
        assertEquals("请输入价格", edit.getError().toString());
        enter(bid, "1.5");
        Dialog result = waitForDialog("猜错了，您猜的价格偏低");
        result.findViewById(R.id.confirm).performClick();
        assertTrue(page(browsed(g)).contains("答案：" + firstImage().get("title").getAsString() + "的价格是"));
        waitFor("next picture", () -> g.findViewById(R.id.bottom_bar).getVisibility() == View.VISIBLE);
        clickText(g, "出价");
        enter(waitForDialog("请输入您认为的价格"), "100000");
        // Cancelling the result skips the answer page, and the next picture still loads.
        waitForDialog("猜错了，您猜的价格偏高").findViewById(R.id.cancel).performClick();
        waitFor("next picture", () -> g.findViewById(R.id.bottom_bar).getVisibility() == View.VISIBLE);
    }

    /** The interest the card shows (5 + risk / 5), so the lowest interest is the lowest risk. */
    static int interest(View card) {
        String desc = ((TextView) card.findViewById(R.id.desc)).getText().toString();
        // Extracts the digits between the interest label and the percent sign; parseInt throws if
        // the card's text lacks them.
        return Integer.parseInt(desc.replaceAll("(?s).*利息：(\\d+)%.*", "$1"));
    }

    /**
     * Scans for the card with the lowest or highest interest. On ties the earliest card wins,
     * because only a strict difference replaces it.
     */
    static View card(LinearLayout cards, boolean lowest) {
        View best = cards.getChildAt(0);
        for (int i = 1; i < cards.getChildCount(); i++) {
            int d = interest(cards.getChildAt(i)) - interest(best);
            if (lowest ? d < 0 : d > 0) {
                best = cards.getChildAt(i);
            }
        }
        return best;
    }

    static LinearLayout round(IndetifyWhat w) {
        LinearLayout cards = w.findViewById(R.id.extends_ll);
        // A round is ready when the list holds three cards.
        waitFor("three borrowers", () -> cards.getChildCount() == 3);
        return cards;
    }

    static void balance(IndetifyWhat w, String phone) {
        Store.User u = server.store.usersByPhone.get(phone);
        // Polls until the label shows the server's current appCoin with the S suffix.
        waitFor("balance", () -> ((TextView) w.findViewById(R.id.iwp_sb)).getText().toString().equals("剩余财富：" + u.appCoin + "S"));
    }

    @Test
    public void lendToTheSafestBorrower() {
        V2RiskMain main = login("13900001901");
        // The balance is set to 200 on the server before the game opens.
        server.store.usersByPhone.get("13900001901").appCoin = 200;
        IndetifyWhat w = openTile(main, R.id.index_limit, "慧眼识人", IndetifyWhat.class);
        LinearLayout cards = round(w);
        balance(w, "13900001901");
        View riskiest = card(cards, false), safest = card(cards, true);
        clickText(w, "道具");
        waitForDialog("你将使用道具剔除一名风险最高的借款人").findViewById(R.id.confirm).performClick();
        // Positions are recorded before the item is used, so the same cards can be found again by
        // index.
        int out = cards.indexOfChild(riskiest), in = cards.indexOfChild(safest);
        waitFor("knocked out", () -> round(w).getChildAt(out).findViewById(R.id.out).isShown());
        round(w).getChildAt(out).performClick();
        // Clicking the knocked-out card must not show a dialog.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        String name = ((TextView) round(w).getChildAt(in).findViewById(R.id.name)).getText().toString();
        round(w).getChildAt(in).performClick();
        waitForDialog("确定将钱借给：" + name).findViewById(R.id.confirm).performClick();
        waitForDialog("本金和利息共计200 S。").findViewById(R.id.confirm).performClick();
        assertEquals(280, server.store.usersByPhone.get("13900001901").appCoin);
        balance(w, "13900001901");
        round(w);
    }

    @Test
    public void collectAnUnpaidDebtFourWays() {
        String phone = "13900001902";
        V2RiskMain main = login(phone);
        server.store.usersByPhone.get(phone).appCoin = 1000;
        IndetifyWhat w = openTile(main, R.id.index_limit, "慧眼识人", IndetifyWhat.class);
        Map<?, ?> rounds = server.store.bag("iwp", HashMap::new);
        // Extra fee for each way, in order: only the legal route costs 20.
        int[] fee = {20, 0, 0, 0};
        String[] way = {"法律途径", "自行追讨", "委托追债公司", "放弃"};
        for (int k = 0; k < 4; k++) {
            LinearLayout cards = round(w);
            int before = server.store.usersByPhone.get(phone).appCoin;
            View risky = card(cards, false);
            risky.performClick();
            waitForDialog("确定将钱借给").findViewById(R.id.confirm).performClick();
            Dialog ways = waitForDialog("债务到期,未归还借款,请选择追债途径");
            clickText(ways.getWindow().getDecorView(), way[k]);
            Dialog outcome = waitForDialog("再次游戏");
            int after = server.store.usersByPhone.get(phone).appCoin;
            String text = dialogText();
            // Each loan costs 100, so a balance above before minus 100 minus the fee means money
            // came back. For example, with 1000 before and the legal route, any balance above 880
            // takes the recovered branch.
            if (after > before - 100 - fee[k]) {
                assertTrue(text, text.contains("千心万苦终于追回了本金"));
            } else {
                assertTrue(text, text.contains(k == 3 ? "您放弃了追债，自认了倒霉！" : "很遗憾，对方失去音信"));
            }
            // A new round shows up as the iwp bag growing.
            int started = rounds.size();
            outcome.findViewById(R.id.confirm).performClick();
            waitFor("the next round", () -> rounds.size() > started);
            balance(w, phone);
        }
        // With only 10 left, the item cannot be paid for and a toast says so.
        server.store.usersByPhone.get(phone).appCoin = 10;
        round(w);
        w.findViewById(R.id.iwp_tools).performClick();
        waitForDialog("确定使用道具").findViewById(R.id.confirm).performClick();
        waitFor("no funds", () -> "财富值不足，无法使用道具".equals(ShadowToast.getTextOfLatestToast()));
    }
}
