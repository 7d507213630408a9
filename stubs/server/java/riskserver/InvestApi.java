// Stands in for the app's backend server: virtual investment in the task apps.
package riskserver;

import static riskserver.Reply.in;
import static riskserver.Reply.no;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class InvestApi {
    static final int TERM_DAYS = 30;
    static final long DAY = 24L * 3600 * 1000;

    static void register(RiskServer s) {
        // user id -> app id -> {amount, time}
        Map<String, Map<String, JsonObject>> held = s.store.bag("invest", HashMap::new);
        s.route("GET", "/v1/task/apps/investment", in(r -> {
            int total = 0, last = 0, value = 0;
            for (JsonObject a : rows(s, held, r).values()) {
                int amount = a.get("investAmount").getAsInt(), income = a.get("lastIncome").getAsInt();
                total += amount;
                last += income;
                value += amount + income * (TERM_DAYS - a.get("remainDays").getAsInt());
            }
            return Reply.ok(Reply.obj("totalContributionValue", value, "lastContributionValue", last, "totalInvestment", total));
        }));
        s.route("GET", "/v1/task/apps/investable", in(r -> {
            Map<String, JsonObject> mine = held.getOrDefault(r.user.id, new HashMap<>());
            JsonArray a = new JsonArray();
            for (JsonObject app : TaskApi.state(s).apps.values()) if (!mine.containsKey(app.get("id").getAsString())) a.add(r.abs(app));
            return Reply.ok(Reply.obj("results", a));
        }));
        s.route("GET", "/v1/task/apps/invested", in(r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : rows(s, held, r).values()) a.add(o);
            return Reply.ok(Reply.obj("results", a));
        }));
        s.route("POST", "/v1/task/apps/{id}/invest", in(r -> {
            String id = r.param("id");
            int amount = r.num("amount");
            Map<String, JsonObject> mine = held.computeIfAbsent(r.user.id, k -> new LinkedHashMap<>());
            if (!TaskApi.state(s).apps.containsKey(id)) return Reply.missing("应用不存在");
            if (mine.containsKey(id)) return no("已投资该应用");
            if (amount <= 0) return no("请输入投资数额");
            if (r.user.appCoin < amount) return no("财富值不足");
            r.user.appCoin -= amount;
            mine.put(id, Reply.obj("amount", amount, "time", System.currentTimeMillis()));
            return Reply.ok(Reply.obj("id", id, "investAmount", amount, "appCoin", r.user.appCoin));
        }));
    }

    /** the caller's investments as app rows with amount, remaining days and yesterday's income */
    static Map<String, JsonObject> rows(RiskServer s, Map<String, Map<String, JsonObject>> held, Req r) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> e : held.getOrDefault(r.user.id, new HashMap<>()).entrySet()) {
            JsonObject o = r.abs(TaskApi.state(s).apps.get(e.getKey()));
            int amount = e.getValue().get("amount").getAsInt();
            long days = (System.currentTimeMillis() - e.getValue().get("time").getAsLong()) / DAY;
            o.addProperty("investAmount", amount);
            o.addProperty("remainDays", Math.max(0, TERM_DAYS - days));
            o.addProperty("lastIncome", Math.round(amount * o.get("lastRate").getAsDouble() / 100));
            out.put(e.getKey(), o);
        }
        return out;
    }
}
