// Stands in for the app's backend server: system parameters, update check, feedback and push installations; and for the
// AVOS push cloud, which hands an installation the pushes waiting for the user who registered it last.
package riskserver;

import com.google.gson.JsonArray;

class MiscApi {
    // minPeriod, maxPeriod (months), highest monthly rate in percent
    private static final int[][] RATES = {{1, 12, 2}, {13, 120, 2}};

    static void register(RiskServer s) {
        Store st = s.store;
        s.route("GET", "/v1/parameters", r -> {
            JsonArray a = new JsonArray();
            for (int[] x : RATES) a.add(Reply.obj("minPeriod", x[0], "maxPeriod", x[1], "rate", (double) x[2]));
            return Reply.ok(Reply.obj("rates", a));
        });
        s.route("GET", "/v1/checkupdate", r -> Reply.ok(Reply.obj("version", st.apkVersion)));
        s.route("POST", "/v1/feedback", r -> {
            String text = r.param("content", "").trim();
            if (text.isEmpty()) return Reply.no("请输入反馈内容");
            st.feedbacks.add((r.user == null ? "" : r.user.phone + ": ") + text);
            return Reply.ok();
        });
        s.route("POST", "/v1/push/install", Reply.in(r -> {
            String id = r.param("installationId", "").trim();
            if (id.isEmpty()) return Reply.no("缺少推送安装号");
            for (Store.User u : st.usersById.values()) if (id.equals(u.installationId)) u.installationId = null;
            r.user.installationId = id;
            return Reply.ok();
        }));
        s.route("GET", "/v1/push/{installationId}", r -> {
            JsonArray a = new JsonArray();
            for (Store.User u : st.usersById.values()) {
                if (!r.param("installationId").equals(u.installationId)) continue;
                u.pushes.forEach(a::add);
                u.pushes.clear();
            }
            return Reply.ok(Reply.obj("pushes", a));
        });
    }
}
