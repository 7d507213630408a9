// Stands in for the app's backend server: third-party service (PS) categories, providers and messages.
package riskserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class PsApi {
    private static final String[][] TYPES = {{"1", "借贷服务", "贷款机构为您匹配合适的借款方案"}, {"2", "法律服务", "律师为您提供法律咨询与诉讼服务"}, {"3", "债后服务", "催收、还款提醒等债后管理服务"}};
    // type, id, name, linkman, phone, address, ways, then fact key/value pairs
    private static final String[][] PROVIDERS = {
            {"1", "p1", "诚信小额贷款公司", "王经理", "02112345678", "上海市浦东新区世纪大道100号", "信用贷款", "debtRange", "1万-50万", "interestRates", "月息0.8%起", "requirements", "身份证、半年银行流水", "features", "最快当天放款"},
            {"1", "p2", "安居抵押贷款中心", "李经理", "01087654321", "北京市朝阳区建国路88号", "抵押贷款", "debtRange", "10万-500万", "interestRates", "月息0.5%起", "requirements", "房产证、身份证", "features", "额度高、期限长"},
            {"1", "p3", "众信金融服务", "赵经理", "075523456789", "深圳市福田区深南大道6008号", "信用贷款,抵押贷款", "debtRange", "5万-200万", "interestRates", "月息0.6%起", "requirements", "身份证、收入证明", "features", "信用抵押均可"},
            {"2", "p4", "正义律师事务所", "张律师", "02887654321", "成都市锦江区红星路二段1号", "", "staffName", "张律师", "professionalFields", "民间借贷纠纷", "serviceRange", "咨询、起诉、执行", "licenseNo", "15101200910000001"},
            {"2", "p5", "明理律师事务所", "陈律师", "02066668888", "广州市天河区天河路208号", "", "staffName", "陈律师", "professionalFields", "合同纠纷、债务追讨", "serviceRange", "法律咨询、律师函", "licenseNo", "14401200810000002"},
            {"3", "p6", "安心债务管理公司", "刘主管", "02765432100", "武汉市江汉区解放大道690号", "", "serviceRange", "还款提醒、协商还款", "features", "合法合规"}};

    static void register(RiskServer s) {
        Store st = s.store;
        Map<String, JsonObject> queries = st.bag("ps.queries", ConcurrentHashMap::new);
        Map<String, Integer> cursors = st.bag("ps.cursors", ConcurrentHashMap::new);
        s.route("GET", "/v1/ps/category", r -> {
            JsonArray a = new JsonArray();
            for (String[] t : TYPES) a.add(Reply.obj("type", Integer.parseInt(t[0]), "name", t[1], "intro", t[2], "debt", "1".equals(t[0])));
            return Reply.ok(Reply.obj("results", a));
        });
        s.route("POST", "/v1/ps/debt/query", Reply.in(r -> {
            if (RiskServer.empty(r.param("purpose")) || RiskServer.empty(r.param("debtWay"))) return Reply.no("请选择借款用途和方式");
            String id = st.nextId();
            queries.put(id, Reply.obj("userId", r.user.id, "purpose", r.param("purpose"), "debtWay", r.param("debtWay"), "amount", r.param("amount", ""), "dueTime", r.param("dueTime", "")));
            return Reply.ok(Reply.obj("id", id));
        }));
        s.route("GET", "/v1/ps/user/debt/{queryId}", Reply.in(r -> {
            JsonObject q = queries.get(r.param("queryId"));
            if (q == null) return Reply.missing("借款需求不存在");
            return next(cursors, r.user.id + "/q" + r.param("queryId"), "1", q.get("debtWay").getAsString());
        }));
        s.route("GET", "/v1/ps/user/{type}", Reply.in(r -> next(cursors, r.user.id + "/t" + r.param("type"), r.param("type"), null)));
        s.route("POST", "/v1/ps/message", Reply.in(r -> {
            String[] p = provider(r.param("id", ""));
            String text = r.param("message", "").trim();
            if (p == null) return Reply.missing("服务商不存在");
            if (text.isEmpty()) return Reply.no("请输入消息内容");
            return Reply.ok(Reply.obj("message", reply(p, text)));
        }));
    }

    private static Reply next(Map<String, Integer> cursors, String key, String type, String way) {
        int from = cursors.getOrDefault(key, 0);
        for (int i = from; i < PROVIDERS.length; i++) {
            String[] p = PROVIDERS[i];
            if (!p[0].equals(type) || way != null && !p[6].contains(way)) continue;
            cursors.put(key, i + 1);
            JsonArray facts = new JsonArray();
            for (int k = 7; k + 1 < p.length; k += 2) facts.add(Reply.obj("key", p[k], "value", p[k + 1]));
            return Reply.ok(Reply.obj("id", p[1], "name", p[2], "linkman", p[3], "phone", p[4], "address", p[5],
                    "intro", p[2] + "，联系人" + p[3], "serviceRange", fact(p, "serviceRange"), "features", fact(p, "features"), "facts", facts));
        }
        cursors.put(key, PROVIDERS.length);
        return Reply.ok(Reply.obj("success", false));
    }

    private static String reply(String[] p, String text) {
        if (text.matches(".*(利率|利息|费用).*") && !fact(p, "interestRates").isEmpty()) return "我们的利率：" + fact(p, "interestRates");
        if (text.matches(".*(条件|要求|材料|资料).*") && !fact(p, "requirements").isEmpty()) return "需要准备：" + fact(p, "requirements");
        if (text.matches(".*(额度|多少钱|能贷).*") && !fact(p, "debtRange").isEmpty()) return "可贷额度：" + fact(p, "debtRange");
        if (text.matches(".*(地址|在哪).*")) return "我们的地址：" + p[5];
        if (text.matches(".*(电话|联系).*")) return "请拨打" + p[4] + "联系" + p[3];
        return "您好，我是" + p[2] + "的" + p[3] + "，已收到您的消息“" + text + "”，稍后与您联系。";
    }

    private static String[] provider(String id) {
        for (String[] p : PROVIDERS) if (p[1].equals(id)) return p;
        return null;
    }

    private static String fact(String[] p, String key) {
        for (int k = 7; k + 1 < p.length; k += 2) if (p[k].equals(key)) return p[k + 1];
        return "";
    }
}
