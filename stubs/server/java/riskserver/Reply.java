// Stands in for the app's backend server: a response of the in-memory replacement server.
package riskserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Reply {
    public final int status;
    public final byte[] body;
    public final String contentType;

    Reply(int status, byte[] body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
    }

    static Reply json(int status, JsonElement e) {
        return new Reply(status, e.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    public static Reply ok(JsonObject body) {
        return json(200, body);
    }

    public static Reply ok() {
        return ok(new JsonObject());
    }

    public static Reply fail(int status, String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return json(status, o);
    }

    public static Reply no(String msg) {
        return fail(422, "422", msg);
    }

    public static Reply missing(String msg) {
        return fail(404, "404", msg);
    }

    /** a login-required handler */
    public static Api in(Api a) {
        return r -> r.user == null ? fail(401, "401", "请先登录") : a.handle(r);
    }

    /** {"k1":v1,"k2":v2,...}; values are JsonElement, String, Number or Boolean */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? null : v.toString());
        }
        return o;
    }

    public static Reply bytes(byte[] b, String contentType) {
        return new Reply(200, b, contentType);
    }

    public static Reply image(byte[] b, String missing) {
        return b == null ? missing(missing) : bytes(b, "image/jpeg");
    }
}
