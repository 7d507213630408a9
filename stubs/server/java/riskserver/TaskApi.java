// Stands in for the app's backend server: reward tasks on apps.
package riskserver;

import static riskserver.Reply.in;
import static riskserver.Reply.no;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class TaskApi {

    static class State {
        final Map<String, JsonObject> apps = new LinkedHashMap<>();
        /** user id -> app id -> accepted | discarded | done */
        final Map<String, Map<String, String>> tasks = new HashMap<>();
        final Map<String, List<JsonObject>> ratings = new HashMap<>();
    }

    static State state(RiskServer s) {
        return s.store.bag("tasks", () -> {
            State st = new State();
            Object[][] data = {{"com.example.notes", "随手记账", "工具", 50, 2.1}, {"com.example.runner", "每日跑步", "健康", 80, 1.6},
                    {"com.example.words", "单词卡片", "教育", 30, 3.2}};
            for (Object[] d : data) {
                String id = s.store.nextId();
                byte[] pkg = apk((String) d[0]);
                st.apps.put(id, Reply.obj("id", id, "packageName", d[0], "title", d[1], "category", d[2], "bonus", d[3].toString(),
                        "lastRate", d[4], "size", pkg.length + "B", "link", "/v1/files/" + s.store.putFile(pkg),
                        "logo", "/v1/files/" + s.store.image(d[0].hashCode()), "image1", "/v1/files/" + s.store.image(d[1].hashCode()),
                        "image2", "/v1/files/" + s.store.image(d[2].hashCode()), "requirement", "下载安装并打开一次，然后评分",
                        "intro", d[1] + "：一款" + d[2] + "类应用"));
            }
            return st;
        });
    }

    /** the held catalogue plus the apps of projects in market test that still have test funds (a package made when none was uploaded) */
    static Map<String, JsonObject> apps(RiskServer s) {
        Map<String, JsonObject> m = new LinkedHashMap<>(state(s).apps);
        for (ProsApi.Pro p : ProsApi.state(s.store).pros.values()) {
            if (p.i("status") != 3 || p.i("surplusInvestment") < ProsApi.PAY_PER_TESTER) continue;
            String id = p.o.get("id").getAsString();
            if (p.app == null) p.app = s.store.putFile(apk("startup." + id));
            m.put(id, Reply.obj("id", id, "packageName", "startup." + id, "title", p.o.get("name").getAsString(), "category", "创业项目",
                    "bonus", String.valueOf(ProsApi.PAY_PER_TESTER), "logo", p.o.get("image").getAsString(), "link", "/v1/files/" + p.app,
                    "size", s.store.files.get(p.app).length + "B", "image1", p.o.get("image").getAsString(), "image2", p.o.get("image").getAsString(),
                    "requirement", p.o.get("title1").getAsString(), "intro", p.o.get("content1").getAsString()));
        }
        return m;
    }

    static void register(RiskServer s) {
        State st = state(s);
        s.route("GET", "/v1/task/apps", in(r -> Reply.ok(list(s, r, null))));
        s.route("GET", "/v1/task/apps/mine", in(r -> Reply.ok(list(s, r, "mine"))));
        s.route("GET", "/v1/task/apps/next", in(r -> {
            Map<String, String> mine = mine(st, r);
            for (JsonObject a : apps(s).values()) {
                String t = mine.get(a.get("id").getAsString());
                if (t == null || t.equals("accepted")) return Reply.ok(r.abs(a));
            }
            return Reply.missing("暂无新任务");
        }));
        s.route("POST", "/v1/task/apps/{id}/accept", in(r -> {
            String id = r.param("id"), t = mine(st, r).get(id);
            if (!apps(s).containsKey(id) && t == null) return Reply.missing("任务不存在");
            if ("accepted".equals(t) || "done".equals(t)) return no("已接受过该任务");
            mine(st, r).put(id, "accepted");
            return Reply.ok();
        }));
        s.route("POST", "/v1/task/apps/{id}/discard", in(r -> {
            String id = r.param("id"), t = mine(st, r).get(id);
            if (!apps(s).containsKey(id) && t == null) return Reply.missing("任务不存在");
            if ("done".equals(t)) return no("任务已完成");
            mine(st, r).put(id, "discarded");
            return Reply.ok();
        }));
        s.route("POST", "/v1/task/apps/{id}/ratings", in(r -> {
            String id = r.param("id"), t = mine(st, r).get(id);
            if ("done".equals(t)) return no("已领取过该任务的奖励");
            if (!"accepted".equals(t)) return no("请先接受任务");
            JsonObject rate = Reply.obj("id", id, "user", r.user.id);
            for (String k : new String[]{"ui", "express", "function", "value"}) {
                int v = r.num(k);
                if (v < 1 || v > 5) return no("请为每一项打分");
                rate.addProperty(k, v);
            }
            rate.addProperty("returnVisit", r.num("returnVisit"));
            JsonObject app = apps(s).get(id);
            ProsApi.Pro p = ProsApi.state(s.store).pros.get(id);
            if (app == null) return no("任务已结束");
            if (p != null) {
                p.o.addProperty("surplusInvestment", p.i("surplusInvestment") - ProsApi.PAY_PER_TESTER);
                p.o.addProperty("completeUserCount", p.i("completeUserCount") + 1);
            }
            int bonus = app.get("bonus").getAsInt();
            r.user.appCoin += bonus;
            mine(st, r).put(id, "done");
            st.ratings.computeIfAbsent(id, k -> new ArrayList<>()).add(rate);
            return Reply.ok(Reply.obj("bonus", bonus, "appCoin", r.user.appCoin));
        }));
        s.route("GET", "/v1/task/apps/{id}/ratings", in(r -> {
            List<JsonObject> l = st.ratings.getOrDefault(r.param("id"), new ArrayList<>());
            JsonObject o = Reply.obj("id", r.param("id"), "count", l.size());
            JsonArray a = new JsonArray();
            for (String k : new String[]{"ui", "express", "function", "value", "returnVisit"}) {
                double sum = 0;
                for (JsonObject x : l) sum += x.get(k).getAsInt();
                o.addProperty(k, l.isEmpty() ? 0 : sum / l.size());
            }
            for (JsonObject x : l) a.add(x);
            o.add("results", a);
            return Reply.ok(o);
        }));
    }

    static Map<String, String> mine(State st, Req r) {
        return st.tasks.computeIfAbsent(r.user.id, k -> new HashMap<>());
    }

    static JsonObject list(RiskServer s, Req r, String which) {
        Map<String, String> mine = mine(state(s), r);
        JsonArray a = new JsonArray();
        for (JsonObject app : apps(s).values()) {
            String t = mine.get(app.get("id").getAsString());
            if (which != null && !"accepted".equals(t) && !"done".equals(t)) continue;
            JsonObject o = r.abs(app);
            if (t != null) o.addProperty("state", t);
            a.add(o);
        }
        return Reply.obj("results", a);
    }

    /** a small zip standing in for an app package */
    static byte[] apk(String pkg) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("AndroidManifest.txt"));
            z.write(("package=" + pkg + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            z.closeEntry();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
