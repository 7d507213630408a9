// Stands in for the app's backend server: a parsed request of the in-memory replacement server.
package riskserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public String method, path, host;
    public final Map<String, String> pathParams = new HashMap<>(), query = new HashMap<>(), form = new HashMap<>();
    public JsonObject body = new JsonObject();
    public byte[] file;
    public String fileName;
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

    /** absolute URL on this server for a path such as /v1/files/3 */
    public String url(String p) {
        return "http://" + (host == null ? "127.0.0.1" : host) + p;
    }
}
