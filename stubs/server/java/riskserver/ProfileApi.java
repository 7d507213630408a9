// Stands in for the app's backend server: profile, real-name authentication, avatar and bank cards.
package riskserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;

class ProfileApi {
    static void register(RiskServer s) {
        Store st = s.store;
        s.route("GET", "/v1/users/{id}", Reply.in(r -> {
            Store.User u = st.usersById.get(r.param("id"));
            return u == null ? Reply.missing("用户不存在") : Reply.ok(profile(u));
        }));
        s.route("POST", "/v1/users/{id}", Reply.in(r -> {
            if (!r.user.id.equals(r.param("id"))) return Reply.fail(403, "403", "不能修改他人资料");
            Store.User u = r.user;
            u.nickname = r.param("nickname", u.nickname);
            u.sex = r.param("sex", u.sex);
            u.age = r.param("age", u.age);
            u.intro = r.param("intro", u.intro);
            u.venture = r.param("venture", u.venture);
            u.name = r.param("name", u.name);
            u.idCard = r.param("pin", u.idCard);
            u.married = Boolean.parseBoolean(r.param("married", String.valueOf(u.married)));
            return Reply.ok();
        }));
        s.route("POST", "/v1/user/upload/head", Reply.in(r -> {
            if (r.file == null) return Reply.no("请选择图片");
            r.user.head = r.url("/v1/files/" + st.putFile(r.file));
            return Reply.ok(Reply.obj("head", r.user.head));
        }));
        s.route("POST", "/v1/user/auth/image/{type}", Reply.in(r -> {
            if (r.file == null) return Reply.no("请选择图片");
            String type = r.param("type").replace("TYPE_", ""), id = st.putFile(r.file);
            r.user.facts.put("1".equals(type) ? "pin_font" : "pin_back", r.url("/v1/files/" + id));
            return Reply.ok(Reply.obj("id", id, "type", type));
        }));
        s.route("POST", "/v1/user/auth/date", Reply.in(r -> {
            if (RiskServer.empty(r.user.name) || RiskServer.empty(r.user.idCard)) return Reply.no("请先填写真实姓名和身份证号");
            for (String k : new String[]{"expiryDate", "expiryStart", "expiryEnd"}) r.user.facts.put(k, r.param(k, ""));
            r.user.authStatus = 4;
            return Reply.ok();
        }));
        s.route("POST", "/v1/bankaccount", Reply.in(r -> saveBank(st, r, null)));
        s.route("POST", "/v1/bankaccount/{id}", Reply.in(r -> saveBank(st, r, r.param("id"))));
    }

    static JsonObject profile(Store.User u) {
        String display = RiskServer.empty(u.nickname) ? u.name : u.nickname;
        JsonObject o = Reply.obj("id", u.id, "uid", u.uid, "phone", u.phone, "name", u.name, "pin", u.idCard, "nickname", u.nickname,
                "displayName", display, "sex", u.sex, "age", u.age, "intro", u.intro, "married", u.married, "venture", u.venture,
                "head", u.head, "level", u.level, "userAuthRecord", Reply.obj("status", u.authStatus));
        JsonArray facts = new JsonArray();
        for (Map.Entry<String, String> f : u.facts.entrySet()) facts.add(Reply.obj("key", f.getKey(), "value", f.getValue()));
        o.add("facts", facts);
        JsonArray banks = new JsonArray();
        for (JsonObject b : u.banks) banks.add(b.deepCopy());
        o.add("bankInfos", banks);
        return o;
    }

    private static Reply saveBank(Store st, Req r, String id) {
        String bankName = r.param("bankName", "").trim(), sn = r.param("accountSn", "").replace(" ", "");
        if (bankName.isEmpty() || sn.isEmpty()) return Reply.no("请填写开户银行和卡号");
        JsonObject card = null;
        for (JsonObject b : r.user.banks) if (b.get("id").getAsString().equals(id)) card = b;
        if (id != null && card == null) return Reply.missing("银行卡不存在");
        if (card == null) {
            card = Reply.obj("id", st.nextId(), "createdTime", Store.time(System.currentTimeMillis()), "myInfo", true);
            r.user.banks.add(card);
        }
        card.addProperty("bankName", bankName);
        card.addProperty("accountSn", sn);
        card.addProperty("accountName", r.param("accountName", RiskServer.empty(r.user.name) ? "" : r.user.name));
        return Reply.ok(card.deepCopy());
    }
}
