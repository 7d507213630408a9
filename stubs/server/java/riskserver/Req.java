// Stands in for the app's backend server: a parsed request of the in-memory replacement server.
package riskserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public String method, host;
    public final Map<String, String> pathParams = new HashMap<>(), query = new HashMap<>(), form = new HashMap<>();
    public JsonObject body = new JsonObject();
    public byte[] file;
    public String token;
    public Store.User user;

    public String param(String name) {
        if (pathParams.containsKey(name)) return pathParams.get(name);
        if (query.containsKey(name)) return query.get(name);
        JsonElement e = body.get(name);
        if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return form.get(name);
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null ? def : v;
    }

    /** the value as a number: 0 when absent, -1 when it is not a number */
    public double dbl(String name) {
        try {
            return Double.parseDouble(param(name, "0"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public int num(String name) {
        return (int) dbl(name);
    }

    /** absolute URL on this server for a path such as /v1/files/3 */
    public String url(String p) {
        return "http://" + (host == null ? "127.0.0.1" : host) + p;
    }

    /** a copy whose server paths ("/v1/...") become absolute URLs */
    public JsonObject abs(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("/v1/")) c.addProperty(e.getKey(), url(e.getValue().getAsString()));
        }
        return c;
    }
}
