// Stands in for the app's backend server: debts (IOUs), their images and the debtor's and creditor's actions.
package riskserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class DebtApi {
    static void register(RiskServer s) {
        Store st = s.store;
        s.route("POST", "/v1/debt/images/{type}", Reply.in(r -> {
            if (r.file == null) return Reply.no("请选择图片");
            return Reply.ok(Reply.obj("id", st.putFile(r.file), "type", r.param("type").replace("TYPE_", "")));
        }));
        s.route("GET", "/v1/debt/images/{id}", Reply.in(r -> Reply.image(st.files.get(r.param("id")), "图片不存在")));
        s.route("POST", "/v1/debt", Reply.in(r -> create(st, r)));
        s.route("GET", "/v1/debt/credits", Reply.in(r -> list(st, d -> creditor(d, r))));
        s.route("GET", "/v1/debt/debts", Reply.in(r -> list(st, d -> debtor(d, r))));
        s.route("GET", "/v1/debt/{id}", Reply.in(r -> {
            JsonObject d = visible(st, r);
            return d == null ? Reply.missing("借条不存在") : Reply.ok(view(d));
        }));
        s.route("POST", "/v1/debt/{id}/{cmd}", Reply.in(r -> {
            JsonObject d = visible(st, r);
            return d == null ? Reply.missing("借条不存在") : option(st, d, r);
        }));
    }

    /** the debt {id} when the caller is its creditor or debtor */
    private static JsonObject visible(Store st, Req r) {
        JsonObject d = st.debts.get(r.param("id"));
        return d != null && (creditor(d, r) || debtor(d, r)) ? d : null;
    }

    private static Reply create(Store st, Req r) {
        String phone = r.param("debtorPhone", "").trim(), debtImage = r.param("debtImage", ""), pinImage = r.param("pinImage", "");
        int capital = r.num("capital"), period = r.num("period");
        double rate = r.dbl("rate");
        if (r.param("debtorName", "").trim().isEmpty()) return Reply.no("请填写借款人姓名");
        if (!phone.matches("1\\d{10}")) return Reply.fail(422, "020150", "借款人手机号无效");
        if (phone.equals(r.user.phone)) return Reply.no("不能向自己出借");
        if (capital <= 0) return Reply.no("请填写借款金额");
        if (period < 1 || period > 120) return Reply.no("借款期限应为1到120个月");
        if (rate < 0 || rate >= 1) return Reply.no("利率有误");
        if (!st.files.containsKey(debtImage)) return Reply.no("请上传借条照片");
        if (!pinImage.isEmpty() && !st.files.containsKey(pinImage)) return Reply.no("身份证照片不存在");
        JsonObject old = st.debts.get(r.param("id", ""));
        String id = old != null && r.user.id.equals(str(old, "creditorId")) ? str(old, "id") : st.nextId();
        JsonObject d = r.body.deepCopy();
        for (String k : new String[]{"accessToken", "device_id", "_file_path_", "cuid", "code", "endDate", "leftDays"}) d.remove(k);
        LocalDate start = date(r.param("startedDate", ""));
        JsonArray images = new JsonArray();
        if (!pinImage.isEmpty()) images.add(Reply.obj("id", pinImage, "type", "1"));
        images.add(Reply.obj("id", debtImage, "type", "2"));
        d.add("images", images);
        d.addProperty("id", id);
        d.addProperty("debtorPhone", phone);
        d.addProperty("capital", capital);
        d.addProperty("period", period);
        d.addProperty("rate", rate);
        d.addProperty("creditorId", r.user.id);
        d.addProperty("creditorPhone", r.user.phone);
        if (RiskServer.empty(str(d, "creditorName"))) d.addProperty("creditorName", r.user.name);
        d.addProperty("startedDate", start + " 00:00:00");
        d.addProperty("endDate", start.plusMonths(period) + " 00:00:00");
        d.addProperty("status", 1);
        st.debts.put(id, d);
        st.push(st.usersByPhone.get(phone), "debt.confirm", id, "借款" + capital + "元，请确认借条");
        return Reply.ok(Reply.obj("id", id));
    }

    private static Reply option(Store st, JsonObject d, Req r) {
        boolean creditor = creditor(d, r), debtor = debtor(d, r);
        String cmd = r.param("cmd"), code = r.param("code", "").trim();
        int status = d.get("status").getAsInt();
        switch (cmd) {
            case "confirm":
            case "refuse":
                if (!debtor) return Reply.fail(403, "403", "只有借款人可以确认或拒绝借条");
                if (status != 1) return Reply.no("借条已处理，不能再确认或拒绝");
                boolean confirm = "confirm".equals(cmd);
                d.addProperty("status", confirm ? 2 : 101);
                st.push(st.usersById.get(str(d, "creditorId")), confirm ? "debt.confirmed" : "debt.refused", str(d, "id"),
                        "借款" + d.get("capital") + "元的借条已被借款人" + (confirm ? "确认" : "拒绝"));
                return Reply.ok();
            case "encode":
                if (!creditor) return Reply.fail(403, "403", "只有出借人可以设置安全码");
                if (status != 2) return Reply.no("借条尚未确认，不能设置安全码");
                if (!code.matches("\\d{6}")) return Reply.no("请输入6位数字安全码");
                d.addProperty("code", code);
                d.addProperty("status", 3);
                return Reply.ok();
            case "cancel":
                if (!creditor) return Reply.fail(403, "403", "只有出借人可以撤销借条");
                if (status == 3 && !code.equals(str(d, "code"))) return Reply.no("安全码错误");
                if (status != 1 && status != 3) return Reply.no("借条当前状态不能撤销");
                d.addProperty("status", status == 1 ? 101 : 100);
                st.push(st.usersByPhone.get(str(d, "debtorPhone")), "debt.canceled", str(d, "id"), "借款" + d.get("capital") + "元的借条已被撤销");
                return Reply.ok();
            case "remind":
            case "resend":
                if ("resend".equals(cmd) && (!creditor || status != 1)) return Reply.no("借条当前状态不能重发");
                if (status >= 100) return Reply.no("借条已撤销");
                d.addProperty("lastNotice", cmd + " " + Store.time(System.currentTimeMillis()));
                return Reply.ok();
            default:
                return Reply.missing("未知操作");
        }
    }

    private static Reply list(Store st, Predicate<JsonObject> mine) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : st.debts.values()) if (mine.test(d)) rows.add(view(d));
        rows.sort(Comparator.comparingInt(d -> Integer.parseInt(str(d, "id"))));
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        return Reply.ok(Reply.obj("data", data));
    }

    static JsonObject view(JsonObject d) {
        JsonObject v = d.deepCopy();
        v.remove("code");
        v.remove("creditorId");
        v.addProperty("leftDays", String.valueOf(Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), date(str(v, "endDate"))))));
        v.addProperty("monthInterest", Math.round(v.get("capital").getAsDouble() * v.get("rate").getAsDouble()));
        return v;
    }

    static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.trim().substring(0, 10).replace('.', '-').replace('_', '-').replace('/', '-'));
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static boolean creditor(JsonObject d, Req r) {
        return r.user.id.equals(str(d, "creditorId"));
    }

    private static boolean debtor(JsonObject d, Req r) {
        return r.user.phone.equals(str(d, "debtorPhone"));
    }
}
