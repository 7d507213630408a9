// Stands in for the app's backend server: the guess-the-price game and the friend-lending game.
package riskserver;

import static riskserver.Reply.in;
import static riskserver.Reply.no;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GameApi {
    static final int LEND = 100, WIN = 100, PROP = 20, LAW_FEE = 20, GUESS_BONUS = 10;

    static class Round {
        String user;
        JsonObject o;
    }

    static void register(RiskServer s) {
        Map<String, JsonObject> images = s.store.bag("guess", () -> {
            Map<String, JsonObject> m = new LinkedHashMap<>();
            Object[][] data = {{"保温杯", 59.0, "不锈钢，500毫升", "保温杯一个"}, {"台灯", 129.0, "LED护眼，三档调光", ""},
                    {"运动鞋", 299.0, "透气网面跑鞋", "运动袜一双"}, {"电饭煲", 199.0, "4升容量，预约煮饭", ""}};
            for (Object[] d : data) {
                String id = s.store.nextId();
                m.put(id, Reply.obj("id", id, "image", "/v1/files/" + s.store.image(d[0].hashCode()), "price", d[1],
                        "title", d[0], "clue", d[2], "gift", d[3], "prize", !"".equals(d[3])));
            }
            return m;
        });
        Map<String, Map<String, Boolean>> guessed = s.store.bag("guessed", HashMap::new);
        s.route("GET", "/v1/games/guessimage", in(r -> {
            Map<String, Boolean> mine = guessed.getOrDefault(r.user.id, new HashMap<>());
            for (JsonObject im : images.values()) {
                if (!mine.containsKey(im.get("id").getAsString())) {
                    return Reply.ok(Reply.obj("id", im.get("id"), "image", r.url(im.get("image").getAsString()), "prize", im.get("prize")));
                }
            }
            return Reply.missing("今日已猜完，明天再来吧");
        }));
        s.route("POST", "/v1/games/guessimage/{id}/guess", in(r -> {
            JsonObject im = images.get(r.param("id"));
            Map<String, Boolean> mine = guessed.computeIfAbsent(r.user.id, k -> new HashMap<>());
            double price = r.dbl("price");
            if (im == null) return Reply.missing("图片不存在");
            if (mine.containsKey(r.param("id"))) return no("这张图已经猜过了");
            if (price <= 0) return no("请输入价格");
            double real = im.get("price").getAsDouble();
            boolean right = Math.abs(price - real) <= real * 0.05;
            mine.put(r.param("id"), right);
            if (right) r.user.appCoin += GUESS_BONUS;
            return Reply.ok(Reply.obj("success", right,
                    "message", right ? "恭喜猜对！获得" + GUESS_BONUS + "财富值" : "猜错了，您猜的价格偏" + (price > real ? "高" : "低")));
        }));
        s.route("POST", "/v1/games/guessimage/{id}/viewclue", in(r -> images.containsKey(r.param("id"))
                ? Reply.ok(Reply.obj("url", r.url("/v1/games/guessimage/" + r.param("id") + "/page/clue"))) : Reply.missing("图片不存在")));
        s.route("POST", "/v1/games/guessimage/{id}/prize", in(r -> {
            JsonObject im = images.get(r.param("id"));
            Boolean right = guessed.getOrDefault(r.user.id, new HashMap<>()).get(r.param("id"));
            if (im == null) return Reply.missing("图片不存在");
            if (right == null) return no("请先猜价");
            String page = right && im.get("prize").getAsBoolean() ? "prize" : "answer";
            return Reply.ok(Reply.obj("url", r.url("/v1/games/guessimage/" + r.param("id") + "/page/" + page)));
        }));
        s.route("GET", "/v1/games/guessimage/{id}/page/{kind}", r -> {
            JsonObject im = images.get(r.param("id"));
            if (im == null) return Reply.missing("图片不存在");
            String kind = r.param("kind"), t = im.get("title").getAsString();
            String text = kind.equals("clue") ? "线索：" + im.get("clue").getAsString()
                    : kind.equals("prize") ? "奖品：" + im.get("gift").getAsString() + "，工作人员会与您联系"
                    : "答案：" + t + "的价格是" + String.format("%.2f", im.get("price").getAsDouble()) + "元";
            return Reply.bytes(("<html><head><meta charset=\"utf-8\"></head><body><h3>" + t + "</h3><p>" + text + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });

        Map<String, Round> rounds = s.store.bag("iwp", HashMap::new);
        s.route("POST", "/v1/games/friend", in(r -> {
            if (r.user.appCoin < LEND) return no("财富值不足" + LEND + "S，无法开始游戏");
            Round rd = new Round();
            rd.user = r.user.id;
            String id = s.store.nextId();
            rd.o = Reply.obj("id", id, "status", 1, "borrowUser", "", "useProp", 0, "income", 0);
            Random rnd = new Random(Long.parseLong(id));
            List<Integer> risks = new ArrayList<>(Arrays.asList(15, 35, 55, 75, 90));
            Collections.shuffle(risks, rnd);
            String[][] rel = {{"多年好友", "大学同学", "亲戚"}, {"普通朋友", "前同事", "邻居"}, {"刚认识", "网友", "朋友的朋友"}};
            String[][] use = {{"装修房子", "孩子学费", "买车首付"}, {"生意周转", "进货", "开网店"}, {"还信用卡", "炒股", "还网贷"}};
            String[][] other = {{"有稳定工作和房产", "公务员，收入稳定", "从未逾期"}, {"收入一般", "刚换工作", "有少量负债"}, {"有逾期记录", "经常换工作", "负债较多"}};
            for (int i = 1; i <= 3; i++) {
                int risk = risks.get(i - 1), band = risk < 30 ? 0 : risk < 70 ? 1 : 2;
                rd.o.addProperty("risk" + i, risk);
                rd.o.addProperty("capital" + i, String.valueOf(LEND));
                rd.o.addProperty("interest" + i, String.valueOf(5 + risk / 5));
                rd.o.addProperty("relation" + i, rel[band][rnd.nextInt(3)]);
                rd.o.addProperty("purpose" + i, use[band][rnd.nextInt(3)]);
                rd.o.addProperty("other" + i, other[band][rnd.nextInt(3)]);
            }
            rounds.put(id, rd);
            return Reply.ok(rd.o);
        }));
        s.route("POST", "/v1/games/friend/{id}/borrow/{userId}", round(rounds, 1, (r, rd) -> {
            String slot = r.param("userId");
            if (!Arrays.asList("1", "2", "3").contains(slot)) return no("请选择借款人");
            if (rd.o.get("useProp").getAsInt() == 1 && slot.equals(riskiest(rd))) return no("该好友已被淘汰");
            if (r.user.appCoin < LEND) return no("财富值不足，无法出借");
            r.user.appCoin -= LEND;
            int min = Integer.MAX_VALUE;
            for (int i = 1; i <= 3; i++) min = Math.min(min, rd.o.get("risk" + i).getAsInt());
            rd.o.addProperty("borrowUser", slot);
            if (rd.o.get("risk" + slot).getAsInt() == min) {
                rd.o.addProperty("status", 2);
                rd.o.addProperty("income", LEND + WIN);
                r.user.appCoin += LEND + WIN;
            } else {
                rd.o.addProperty("status", 3);
            }
            return Reply.ok(rd.o);
        }));
        s.route("POST", "/v1/games/friend/{id}/useprop", round(rounds, 1, (r, rd) -> {
            if (rd.o.get("useProp").getAsInt() == 1) return no("道具已使用");
            if (r.user.appCoin < PROP) return no("财富值不足，无法使用道具");
            r.user.appCoin -= PROP;
            rd.o.addProperty("useProp", 1);
            return Reply.ok(rd.o);
        }));
        s.route("POST", "/v1/games/friend/{id}/return/{type}", round(rounds, 3, (r, rd) -> {
            int type = r.num("type"), risk = rd.o.get("risk" + rd.o.get("borrowUser").getAsString()).getAsInt();
            // 1 legal route (fee first), 2 collect oneself, 3 agency (keeps 40%), 4 give up
            int status = 8, income = 0;
            if (type == 1) {
                if (r.user.appCoin < LAW_FEE) return no("财富值不足，无法走法律途径");
                r.user.appCoin -= LAW_FEE;
                status = risk < 80 ? 4 : 7;
                income = LEND;
            } else if (type == 2) {
                status = risk < 50 ? 4 : 5;
                income = LEND;
            } else if (type == 3) {
                status = risk < 65 ? 4 : 6;
                income = LEND * 60 / 100;
            } else if (type != 4) {
                return no("请选择催收方式");
            }
            income = status == 4 ? income : 0;
            r.user.appCoin += income;
            rd.o.addProperty("status", status);
            rd.o.addProperty("income", income);
            return Reply.ok(rd.o);
        }));
    }

    interface RoundApi {
        Reply handle(Req r, Round rd) throws Exception;
    }

    /** a handler on a round of the caller that is in the given status */
    static Api round(Map<String, Round> rounds, int status, RoundApi a) {
        return in(r -> {
            Round rd = rounds.get(r.param("id"));
            if (rd == null || !rd.user.equals(r.user.id)) return Reply.missing("游戏不存在");
            if (rd.o.get("status").getAsInt() != status) return no(status == 1 ? "本局已出借，请再次游戏" : "当前不能催收");
            return a.handle(r, rd);
        });
    }

    static String riskiest(Round rd) {
        String best = "1";
        for (int i = 2; i <= 3; i++) if (rd.o.get("risk" + i).getAsInt() >= rd.o.get("risk" + best).getAsInt()) best = String.valueOf(i);
        return best;
    }
}
