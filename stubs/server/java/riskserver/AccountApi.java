// Stands in for the app's backend server: captcha, register, login, token refresh and passwords.
package riskserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Random;

class AccountApi {
    private static final Random RANDOM = new Random();

    static void register(RiskServer s) {
        Store st = s.store;
        s.route("POST", "/v1/validate/request/sms", r -> {
            String phone = phone(r);
            if (!phone.matches("1\\d{10}")) return Reply.fail(422, "020150", "电话号码无效");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.captchas.put(phone, code);
            System.out.println("[RiskServer] 验证码 " + phone + " (" + r.param("type", "") + "): " + code);
            return Reply.ok();
        });
        s.route("POST", "/v1/register", r -> {
            String phone = phone(r), pwd = r.param("password", "");
            if (!phone.matches("1\\d{10}")) return Reply.fail(422, "020150", "电话号码无效");
            if (st.usersByPhone.containsKey(phone)) return Reply.fail(422, "020110", "该号码已被使用");
            if (pwd.length() < 6 || pwd.length() > 16) return Reply.fail(422, "020230", "密码长度有误");
            Reply bad = checkCaptcha(st, r, phone);
            if (bad != null) return bad;
            String invite = r.param("inviteCode", "");
            Store.User inviter = null;
            if (!invite.isEmpty()) {
                for (Store.User u : st.usersById.values()) if (invite.equals(u.uid)) inviter = u;
                if (inviter == null) return Reply.fail(422, "020170", "邀请码不存在");
            }
            Store.User u = new Store.User();
            u.id = st.nextId();
            u.uid = String.valueOf(100000 + Integer.parseInt(u.id));
            u.phone = phone;
            u.password = pwd;
            st.usersById.put(u.id, u);
            st.usersByPhone.put(phone, u);
            if (inviter != null) inviter.contributionValue += 10;
            return Reply.ok();
        });
        s.route("POST", "/v1/login", r -> {
            Store.User u = st.usersByPhone.get(phone(r));
            if (u == null) return Reply.fail(422, "020150", "该手机号尚未注册");
            if (!u.password.equals(r.param("password"))) return Reply.fail(422, "020299", "密码错误");
            st.issueTokens(u);
            JsonObject o = tokens(u);
            JsonObject user = tokens(u);
            user.addProperty("id", u.id);
            user.addProperty("phone", u.phone);
            user.add("facts", new JsonArray());
            o.add("user", user);
            return Reply.ok(o);
        });
        s.route("POST", "/v1/token/refresh", r -> {
            Store.User u = st.refreshTokens.remove(r.param("refreshToken", ""));
            if (u == null) return Reply.fail(401, "401", "登录已过期，请重新登录");
            if (r.token != null) st.tokens.remove(r.token, u);
            st.issueTokens(u);
            JsonObject o = tokens(u);
            o.addProperty("id", u.id);
            o.addProperty("phone", u.phone);
            return Reply.ok(o);
        });
        s.route("POST", "/v1/password/reset", r -> {
            String phone = phone(r), pwd = r.param("password", "");
            Store.User u = st.usersByPhone.get(phone);
            if (u == null) return Reply.fail(422, "020150", "该手机号尚未注册");
            if (pwd.length() < 6 || pwd.length() > 16) return Reply.fail(422, "020230", "密码长度有误");
            Reply bad = checkCaptcha(st, r, phone);
            if (bad != null) return bad;
            u.password = pwd;
            return Reply.ok();
        });
        s.route("POST", "/v1/password/change", Reply.in(r -> {
            String pwd = r.param("newPassword", "");
            if (!r.user.password.equals(r.param("oldPassword"))) return Reply.fail(422, "020299", "原密码错误");
            if (pwd.length() < 6 || pwd.length() > 16) return Reply.fail(422, "020230", "密码长度有误");
            r.user.password = pwd;
            return Reply.ok();
        }));
        s.route("GET", "/v1/user/check/{phone}", r -> Reply.ok(Reply.obj("exists", st.usersByPhone.containsKey(r.param("phone").trim()))));
    }

    static String phone(Req r) {
        return r.param("phone", "").trim();
    }

    private static Reply checkCaptcha(Store st, Req r, String phone) {
        String code = r.param("code", "").trim();
        if (code.isEmpty() || !code.equals(st.lastCaptcha(phone))) return Reply.fail(422, "020400", "验证码错误");
        st.captchas.remove(phone);
        return null;
    }

    private static JsonObject tokens(Store.User u) {
        return Reply.obj("accessToken", u.accessToken, "refreshToken", u.refreshToken, "expiresIn", Store.EXPIRES_IN,
                "createdTime", Store.time(u.createdTime), "updatedTime", Store.time(u.updatedTime));
    }
}
