// Stands in for the app's backend server: account balances, exchange, withdrawal and gifts.
package riskserver;

import static riskserver.Reply.in;
import static riskserver.Reply.no;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

public class WalletApi {

    static void register(RiskServer s) {
        Map<String, JsonObject> gifts = s.store.bag("gifts", () -> {
            Map<String, JsonObject> m = new LinkedHashMap<>();
            Object[][] data = {{"保温杯", 99, 59}, {"充电宝", 199, 129}, {"蓝牙耳机", 399, 299}, {"电影票两张", 120, 80}};
            for (Object[] d : data) {
                String id = s.store.nextId();
                m.put(id, Reply.obj("id", id, "title", d[0], "image", "/v1/files/" + s.store.image(id.hashCode() * 0x3f7a1),
                        "originPrice", d[1], "price", d[2]));
            }
            return m;
        });
        s.route("GET", "/v1/accounts", in(r -> Reply.ok(account(r.user))));
        s.route("POST", "/v1/accounts/exchange", in(r -> {
            Store.User u = r.user;
            int amount = r.num("amount");
            if (amount < 100 || amount > 999900 || amount % 100 != 0) return no("兑换金额须为1-9999元");
            if (u.cash < amount / 100) return no("余额不足");
            u.cash -= amount / 100;
            u.appCoin += amount;
            u.contributionValue += amount;
            return Reply.ok(account(u));
        }));
        s.route("POST", "/v1/accounts/withdraw", in(r -> {
            Store.User u = r.user;
            int amount = r.num("amount");
            String bankId = r.param("bankId", "");
            JsonObject bank = null;
            for (JsonObject b : u.banks) {
                if (bank == null && (bankId.isEmpty() || b.has("id") && bankId.equals(b.get("id").getAsString()))) bank = b;
            }
            if (bank == null) return no(u.banks.isEmpty() ? "请先绑定银行卡" : "银行卡不存在");
            if (amount < 50) return no("提现金额不能少于50元");
            if (amount > u.cash) return no("余额不足");
            u.cash -= amount;
            return Reply.ok(account(u));
        }));
        s.route("GET", "/v1/gifts", in(r -> {
            JsonArray a = new JsonArray();
            for (JsonObject g : gifts.values()) a.add(r.abs(g));
            return Reply.ok(Reply.obj("results", a));
        }));
        s.route("POST", "/v1/gifts/exchange/{id}", in(r -> {
            JsonObject g = gifts.get(r.param("id"));
            if (g == null) return Reply.missing("礼品不存在");
            int price = g.get("price").getAsInt();
            if (r.user.cash < price) return no("余额不足，无法兑换该礼品");
            r.user.cash -= price;
            return Reply.ok(account(r.user));
        }));
    }

    static JsonObject account(Store.User u) {
        return Reply.obj("cash", u.cash, "appCoin", u.appCoin, "contributionValue", u.contributionValue,
                "user", Reply.obj("id", u.id, "phone", u.phone));
    }
}
