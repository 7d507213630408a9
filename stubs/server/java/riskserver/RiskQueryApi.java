// Stands in for the app's backend server: the risk query over the debts stored for a person.
package riskserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;

class RiskQueryApi {
    static void register(RiskServer s) {
        Store st = s.store;
        s.route("GET", "/v1/riskquery", Reply.in(r -> {
            String phone = r.param("phone", "").trim(), name = r.param("name", "").trim(), pin = r.param("pin", "").trim();
            Store.User u = st.usersByPhone.get(phone);
            if (u == null) return Reply.fail(404, "1050", "该用户尚未注册，可以短信邀请TA");
            if (!RiskServer.empty(u.name) && !name.isEmpty() && !u.name.equals(name)
                    || !RiskServer.empty(u.idCard) && !pin.isEmpty() && !"null".equals(pin) && !u.idCard.equalsIgnoreCase(pin)) {
                return Reply.no("姓名或身份证号与手机号不符");
            }
            JsonArray debts = new JsonArray(), faiths = new JsonArray();
            int count = 0, delayed = 0, broken = 0;
            long total = 0;
            for (JsonObject d : st.debts.values()) {
                JsonObject v = DebtApi.view(d);
                int status = v.get("status").getAsInt();
                if (!phone.equals(DebtApi.str(v, "debtorPhone")) || status != 2 && status != 3) continue;
                debts.add(v);
                count++;
                total += v.get("capital").getAsLong();
                LocalDate end = DebtApi.date(DebtApi.str(v, "endDate"));
                if (end.isBefore(LocalDate.now())) delayed++;
                if (end.plusDays(90).isBefore(LocalDate.now())) {
                    broken++;
                    faiths.add(Reply.obj("id", DebtApi.str(v, "id")));
                }
            }
            double debtF = total / Math.max(1.0, 10000.0 * r.dbl("capitalLevel")), delayF = delayed / Math.max(1.0, count), breakF = broken / Math.max(1.0, count);
            double debtR = debtF - r.dbl("debtRate"), delayR = delayF - r.dbl("delayRate"), breakR = breakF - r.dbl("breakfaithRate");
            long risk = Math.round(100 * Math.min(1, 0.5 * Math.min(1, debtF) + 0.3 * delayF + 0.2 * breakF));
            String level = risk < 30 ? "低" : risk < 60 ? "中" : "高";
            String tip = String.format("<p>%s名下已确认借款<b>%d</b>笔，合计<b>%d</b>元，逾期%d笔，严重逾期%d笔。</p><p>综合风险：<font color='red'>%s</font></p>",
                    name.isEmpty() ? "该用户" : name, count, total, delayed, broken, level);
            return Reply.ok(Reply.obj("riskValue", String.valueOf(risk), "debtFactor", f(debtF), "delayFactor", f(delayF), "breakfaithFactor", f(breakF),
                    "debtRisk", f(debtR), "delayRisk", f(delayR), "breakfaithRisk", f(breakR), "riskTip", tip,
                    "name", RiskServer.empty(u.name) ? name : u.name, "pin", RiskServer.empty(u.idCard) ? pin : u.idCard,
                    "level", level + "风险", "debts", debts, "faiths", faiths));
        }));
    }

    private static String f(double d) {
        return String.format(java.util.Locale.ROOT, "%.4f", d);
    }
}
