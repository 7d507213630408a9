// Stands in for the app's backend server: account balances, exchange, withdrawal and gifts (C1-C3, F1-F2).
package riskserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class WalletApi {

    static void register(RiskServer s) {
        Map<String, JsonObject> gifts = s.store.bag("gifts", () -> {
            Map<String, JsonObject> m = new LinkedHashMap<>();
            Object[][] data = {{"保温杯", 99, 59}, {"充电宝", 199, 129}, {"蓝牙耳机", 399, 299}, {"电影票两张", 120, 80}};
            for (Object[] d : data) {
                String id = s.store.nextId();
                m.put(id, Reply.obj("id", id, "title", d[0], "image", "/v1/files/" + image(s.store, id.hashCode() * 0x3f7a1),
                        "originPrice", d[1], "price", d[2]));
            }
            return m;
        });
        List<JsonObject> orders = s.store.bag("orders", ArrayList::new);
        s.route("GET", "/v1/accounts", in(s, r -> Reply.ok(account(r.user))));
        s.route("POST", "/v1/accounts/exchange", in(s, r -> {
            Store.User u = r.user;
            int amount = num(r, "amount", "capital", "value");
            if (amount < 100 || amount > 999900 || amount % 100 != 0) return no("兑换金额须为1-9999元");
            if (u.cash < amount / 100) return no("余额不足");
            u.cash -= amount / 100;
            u.appCoin += amount;
            u.contributionValue += amount;
            return Reply.ok(account(u));
        }));
        s.route("POST", "/v1/accounts/withdraw", in(s, r -> {
            Store.User u = r.user;
            int amount = num(r, "amount", "capital", "value");
            String bankId = r.param("bankId", "");
            JsonObject bank = null;
            synchronized (u.banks) {
                for (JsonObject b : u.banks) {
                    if (bank == null && (bankId.isEmpty() || b.has("id") && bankId.equals(b.get("id").getAsString()))) bank = b;
                }
            }
            if (bank == null) return no(u.banks.isEmpty() ? "请先绑定银行卡" : "银行卡不存在");
            if (amount < 50) return no("提现金额不能少于50元");
            if (amount > u.cash) return no("余额不足");
            u.cash -= amount;
            orders.add(Reply.obj("type", "withdraw", "user", u.id, "amount", amount, "bank", bank.deepCopy(), "time", Store.time(System.currentTimeMillis())));
            return Reply.ok(account(u));
        }));
        s.route("GET", "/v1/gifts", in(s, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject g : gifts.values()) a.add(abs(g, r));
            return Reply.ok(Reply.obj("results", a));
        }));
        s.route("POST", "/v1/gifts/exchange/{id}", in(s, r -> {
            JsonObject g = gifts.get(r.param("id"));
            if (g == null) return Reply.fail(404, "404", "礼品不存在");
            int price = g.get("price").getAsInt();
            if (r.user.cash < price) return no("余额不足，无法兑换该礼品");
            r.user.cash -= price;
            orders.add(Reply.obj("type", "gift", "user", r.user.id, "gift", g.deepCopy(), "time", Store.time(System.currentTimeMillis())));
            return Reply.ok(account(r.user));
        }));
    }

    static JsonObject account(Store.User u) {
        return Reply.obj("cash", u.cash, "appCoin", u.appCoin, "contributionValue", u.contributionValue,
                "user", Reply.obj("id", u.id, "phone", u.phone));
    }

    /** a logged-in handler, run under the server's lock */
    static Api in(RiskServer s, Api a) {
        return r -> {
            if (r.user == null) return Reply.needLogin();
            synchronized (s.store) {
                return a.handle(r);
            }
        };
    }

    static Reply no(String msg) {
        return Reply.fail(422, "422", msg);
    }

    /** the first of the keys that is present, as an int; -1 when it is not a number */
    static int num(Req r, String... keys) {
        for (String k : keys) {
            String v = r.param(k);
            if (v == null || v.trim().isEmpty()) continue;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return 0;
    }

    /** a copy whose server paths ("/v1/...") become absolute URLs on the requested host */
    static JsonObject abs(JsonObject o, Req r) {
        JsonObject c = o.deepCopy();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("/v1/")) c.addProperty(e.getKey(), r.url(e.getValue().getAsString()));
        }
        return c;
    }

    /** a plain picture kept as a server file; returns its file id */
    static String image(Store st, int seed) {
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(seed & 0xffffff));
        g.fillRect(0, 0, 160, 160);
        g.setColor(new Color(~seed & 0xffffff));
        g.fillOval(40, 40, 80, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return st.putFile(out.toByteArray());
    }
}
