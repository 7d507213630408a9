// Stands in for the app's backend server: startup projects.
package riskserver;

import static riskserver.Reply.in;
import static riskserver.Reply.no;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProsApi {
    static final int PAY_PER_TESTER = 100;

    static class Pro {
        JsonObject o = new JsonObject();
        String creator, app;
        final Map<String, Integer> interests = new LinkedHashMap<>();
        final Set<String> members = new LinkedHashSet<>(), invites = new HashSet<>();

        int i(String k) {
            return o.get(k).getAsInt();
        }
    }

    static class State {
        final Map<String, Pro> pros = new LinkedHashMap<>();
        final Map<String, String> lastApp = new LinkedHashMap<>();
    }

    static State state(Store st) {
        return st.bag("pros", State::new);
    }

    static void register(RiskServer s) {
        State st = state(s.store);
        s.route("POST", "/v1/startup", in(r -> {
            String name = r.param("name", "").trim();
            if (name.isEmpty()) return no("请输入项目名称");
            Pro p = new Pro();
            p.creator = r.user.id;
            p.o = Reply.obj("id", s.store.nextId(), "name", name, "image", r.param("image", ""), "title1", r.param("title1", ""),
                    "content1", r.param("content1", ""), "title2", "", "content2", "", "status", 1,
                    "createdTime", Store.time(System.currentTimeMillis()));
            for (String k : new String[]{"totalInvestment", "surplusInvestment", "totalIncome", "transferUser", "paidUser", "remainUser",
                    "completeUserCount", "transferRate", "payRate", "redoundRate"}) p.o.addProperty(k, 0);
            st.pros.put(p.o.get("id").getAsString(), p);
            return Reply.ok(show(p, r));
        }));
        s.route("POST", "/v1/startup/upload/image", in(r -> upload(s, r, null)));
        s.route("POST", "/v1/startup/upload/app", in(r -> upload(s, r, st)));
        s.route("GET", "/v1/startup/{id}", any(s, (r, p) -> Reply.ok(show(p, r))));
        s.route("POST", "/v1/startup/{id}", mine(s, (r, p) -> {
            for (String k : new String[]{"name", "image", "title1", "content1", "title2", "content2"}) set(p, r, k);
            return Reply.ok(show(p, r));
        }));
        s.route("POST", "/v1/startup/{id}/applyteam", mine(s, (r, p) -> {
            if (p.i("status") != 1) return no("项目不在寻找受众阶段");
            if (p.interests.size() < 10) return no("关注人数不足10人，暂不能组建团队");
            set(p, r, "title2");
            set(p, r, "content2");
            p.o.addProperty("status", 2);
            return Reply.ok(show(p, r));
        }));
        s.route("POST", "/v1/startup/{id}/applytest", mine(s, (r, p) -> {
            if (p.i("status") != 2) return no("项目不在组建团队阶段");
            if (p.members.isEmpty()) return no("团队至少需要一名成员");
            Reply bad = invest(r, p);
            if (bad != null) return bad;
            p.app = st.lastApp.get(r.user.id);
            p.o.addProperty("status", 3);
            return Reply.ok(show(p, r));
        }));
        s.route("POST", "/v1/startup/{id}/increaseinvestment", mine(s, (r, p) -> {
            if (p.i("status") != 3) return no("项目不在市场测试阶段");
            Reply bad = invest(r, p);
            return bad != null ? bad : Reply.ok(show(p, r));
        }));
        s.route("POST", "/v1/startup/{id}/feedback", mine(s, (r, p) -> {
            if (p.i("status") != 3 && p.i("status") != 5) return no("项目不在市场测试阶段");
            if (p.i("surplusInvestment") > 0) return no("市场测试尚未完成");
            int income = r.num("totalIncome"), tr = r.num("transferUser"), pd = r.num("paidUser"), rm = r.num("remainUser");
            if (income < 0 || tr < 0 || pd < 0 || rm < 0) return no("请填写正确的测试结果");
            int users = Math.max(1, Math.max(p.i("completeUserCount"), tr + pd + rm));
            p.o.addProperty("totalIncome", income);
            p.o.addProperty("transferUser", tr);
            p.o.addProperty("paidUser", pd);
            p.o.addProperty("remainUser", rm);
            p.o.addProperty("transferRate", (float) tr / users);
            p.o.addProperty("payRate", (float) pd / users);
            p.o.addProperty("redoundRate", (float) income / Math.max(1, p.i("totalInvestment")));
            p.o.addProperty("status", 5);
            return Reply.ok(show(p, r));
        }));
        s.route("POST", "/v1/startup/{id}/delete", mine(s, (r, p) -> {
            st.pros.remove(r.param("id"));
            return Reply.ok();
        }));
        s.route("POST", "/v1/startup/{id}/interest/{type}", any(s, (r, p) -> {
            int type = r.num("type");
            if (type < 1 || type > 3) return no("操作类型有误");
            p.interests.put(r.user.id, type);
            return Reply.ok(show(p, r));
        }));
        s.route("GET", "/v1/startup/{id}/interested", any(s, (r, p) -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Integer> e : p.interests.entrySet()) {
                JsonObject row = profile(s, e.getKey());
                row.add("user", row.deepCopy());
                row.addProperty("type", e.getValue());
                a.add(row);
            }
            return Reply.ok(Reply.obj("results", a));
        }));
        s.route("GET", "/v1/startup/{id}/joined", any(s, (r, p) -> {
            JsonArray a = new JsonArray();
            for (String uid : p.members) a.add(profile(s, uid));
            return Reply.ok(Reply.obj("results", a));
        }));
        s.route("POST", "/v1/startup/{id}/phone/{userId}", mine(s, (r, p) -> {
            String uid = r.param("userId");
            Store.User u = s.store.usersById.get(uid);
            if (u == null || !p.interests.containsKey(uid) && !p.members.contains(uid)) return Reply.missing("该用户未关注此项目");
            return Reply.ok(Reply.obj("phone", u.phone));
        }));
        s.route("POST", "/v1/startup/{id}/pulljoin", mine(s, (r, p) -> {
            Store.User u = s.store.usersByPhone.get(r.param("phone", "").trim());
            if (u == null) return Reply.missing("该手机号尚未注册");
            if (p.members.contains(u.id)) return no("对方已是团队成员");
            p.invites.add(u.id);
            s.store.push(u, "startup.requestJoin", p.o.get("id").getAsString(), "邀请您加入" + p.o.get("name").getAsString());
            return Reply.ok();
        }));
        s.route("POST", "/v1/startup/{id}/join/{option}", any(s, (r, p) -> {
            String option = r.param("option");
            if (!"approve".equals(option) && !"refuse".equals(option)) return no("操作类型有误");
            if (!p.invites.remove(r.user.id)) return no("没有收到该项目的邀请");
            if ("approve".equals(option)) p.members.add(r.user.id);
            return Reply.ok(show(p, r));
        }));
        s.route("GET", "/v1/startups/newest", in(r -> list(st, r, null, null)));
        s.route("GET", "/v1/startups/mine", in(r -> list(st, r, r.user.id, null)));
        s.route("GET", "/v1/startups/{status}", in(r -> list(st, r, null, r.num("status"))));
    }

    interface ProApi {
        Reply handle(Req r, Pro p) throws Exception;
    }

    /** a handler on the project {id} */
    static Api any(RiskServer s, ProApi a) {
        return in(r -> {
            Pro p = state(s.store).pros.get(r.param("id"));
            return p == null ? Reply.missing("项目不存在") : a.handle(r, p);
        });
    }

    /** a handler on the project {id} of the caller */
    static Api mine(RiskServer s, ProApi a) {
        return any(s, (r, p) -> p.creator.equals(r.user.id) ? a.handle(r, p) : Reply.fail(403, "403", "无权操作该项目"));
    }

    static void set(Pro p, Req r, String k) {
        String v = r.param(k);
        if (v != null && !v.trim().isEmpty()) p.o.addProperty(k, v);
    }

    /** the creator pays an investment into the project's test fund */
    static Reply invest(Req r, Pro p) {
        int amount = r.num("investment");
        if (amount < PAY_PER_TESTER) return no("投资至少为" + PAY_PER_TESTER + "财富值");
        if (r.user.appCoin < amount) return no("财富值不足");
        r.user.appCoin -= amount;
        p.o.addProperty("totalInvestment", p.i("totalInvestment") + amount);
        p.o.addProperty("surplusInvestment", p.i("surplusInvestment") + amount);
        return null;
    }

    static Reply upload(RiskServer s, Req r, State apps) {
        if (r.file == null || r.file.length == 0) return no("请选择要上传的文件");
        String id = s.store.putFile(r.file);
        if (apps != null) apps.lastApp.put(r.user.id, id);
        return Reply.ok(Reply.obj("file", r.url("/v1/files/" + id)));
    }

    static JsonObject profile(RiskServer s, String uid) {
        Store.User u = s.store.usersById.get(uid);
        JsonObject o = u == null ? Reply.obj("id", uid, "userAuthRecord", Reply.obj("status", 0)) : ProfileApi.profile(u);
        o.remove("phone");
        o.remove("pin");
        o.remove("bankInfos");
        return o;
    }

    static JsonObject show(Pro p, Req r) {
        JsonObject o = p.o.deepCopy();
        o.addProperty("isMine", p.creator.equals(r.user.id));
        o.addProperty("interestCount", p.interests.size());
        o.addProperty("joinedCount", p.members.size());
        o.addProperty("totalUserCount", p.i("totalInvestment") / PAY_PER_TESTER);
        return o;
    }

    static Reply list(State st, Req r, String creator, Integer status) {
        List<Pro> l = new ArrayList<>(st.pros.values());
        JsonArray a = new JsonArray();
        for (int i = l.size() - 1; i >= 0; i--) {
            Pro p = l.get(i);
            if ((creator == null || creator.equals(p.creator)) && (status == null || status == p.i("status"))) a.add(show(p, r));
        }
        return Reply.ok(Reply.obj("results", a));
    }
}
