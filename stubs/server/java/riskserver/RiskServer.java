// Stands in for the app's backend server: an in-memory replacement of it on the JDK's HTTP server.
package riskserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class RiskServer {
    public final Store store = new Store();
    private final List<Object[]> routes = new CopyOnWriteArrayList<>();
    private HttpServer http;
    private final java.util.concurrent.ExecutorService pool = Executors.newCachedThreadPool();

    public RiskServer() {
        route("GET", "/v1/files/{id}", r -> Reply.image(store.files.get(r.param("id")), "文件不存在"));
        AccountApi.register(this);
        ProfileApi.register(this);
        DebtApi.register(this);
        RiskQueryApi.register(this);
        PsApi.register(this);
        MiscApi.register(this);
        ProsApi.register(this);
        TaskApi.register(this);
        GameApi.register(this);
        InvestApi.register(this);
        WalletApi.register(this);
    }

    public static RiskServer start(int port) {
        RiskServer s = new RiskServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.http.createContext("/", s::serve);
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        RiskServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("RiskServer: http://127.0.0.1:" + s.port());
    }

    public void route(String method, String pattern, Api api) {
        routes.add(new Object[]{method, pattern.split("/"), api});
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(500, "500", "服务器错误");
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(reply.body);
        }
    }

    private Reply dispatch(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.host = ex.getRequestHeaders().getFirst("Host");
        String[] segs = ex.getRequestURI().getRawPath().split("/");
        for (int i = 0; i < segs.length; i++) segs[i] = dec(segs[i].replace("+", "%2B"));
        decodeForm(ex.getRequestURI().getRawQuery(), r.query);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) {
            multipart(raw, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(raw, StandardCharsets.UTF_8), r.form);
        } else if (raw.length > 0) {
            try {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
        }
        Object[] best = null;
        String bestScore = "";
        for (Object[] rt : routes) {
            String[] p = (String[]) rt[1];
            if (!rt[0].equals(r.method) || p.length != segs.length) continue;
            StringBuilder score = new StringBuilder();
            for (int i = 0; i < p.length && score != null; i++) {
                if (p[i].startsWith("{")) score.append('0');
                else if (p[i].equals(segs[i])) score.append('1');
                else score = null;
            }
            if (score != null && score.toString().compareTo(bestScore) > 0) {
                best = rt;
                bestScore = score.toString();
            }
        }
        if (best == null) return Reply.missing("接口不存在");
        String[] p = (String[]) best[1];
        for (int i = 0; i < p.length; i++) {
            if (p[i].startsWith("{")) r.pathParams.put(p[i].substring(1, p[i].length() - 1), segs[i]);
        }
        r.token = ex.getRequestHeaders().getFirst("accessToken");
        if (empty(r.token)) r.token = r.param("accessToken");
        r.user = store.byToken(r.token);
        synchronized (store) { // one handler at a time on the shared state
            return ((Api) best[2]).handle(r);
        }
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void decodeForm(String q, Map<String, String> into) {
        if (empty(q)) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) into.put(dec(kv), "");
            else into.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
    }

    private static void multipart(byte[] raw, String boundary, Req r) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String name = attr(head, "name");
            if (attr(head, "filename") != null) {
                if (r.file == null) r.file = bytes;
            } else if (name != null) {
                r.form.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }
}
