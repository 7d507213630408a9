// Stands in for the app's backend server: the in-memory state of the replacement server.
package riskserver;

import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import javax.imageio.ImageIO;

public class Store {
    public static final long EXPIRES_IN = 2L * 3600 * 1000;

    public static class User {
        public String id, uid, phone, password, accessToken, refreshToken, installationId, name = "", nickname = "", idCard = "";
        public String sex = "", age = "", intro = "", venture = "", head = "";
        public boolean married;
        public int level = 3, authStatus, cash, appCoin = 100, contributionValue;
        public long updatedTime, createdTime = System.currentTimeMillis();
        public final Map<String, String> facts = new ConcurrentHashMap<>();
        public final List<JsonObject> banks = new ArrayList<>();
        /** person-to-person pushes waiting until a device holding this user's installation asks */
        public final List<JsonObject> pushes = new ArrayList<>();
    }

    public final Map<String, User> usersById = new ConcurrentHashMap<>(), usersByPhone = new ConcurrentHashMap<>();
    final Map<String, User> tokens = new ConcurrentHashMap<>(), refreshTokens = new ConcurrentHashMap<>();
    final Map<String, String> captchas = new ConcurrentHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> debts = new ConcurrentHashMap<>();
    public final List<String> feedbacks = new ArrayList<>();
    public int apkVersion = 1;
    private final Map<String, Object> bags = new ConcurrentHashMap<>();
    private long seq;

    public synchronized String nextId() {
        return String.valueOf(++seq);
    }

    public static String time(long ms) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(ms));
    }

    public User byToken(String t) {
        return t == null ? null : tokens.get(t);
    }

    /** the last SMS captcha issued for a phone (for tests) */
    public String lastCaptcha(String phone) {
        return captchas.get(phone == null ? "" : phone.trim());
    }

    public String putFile(byte[] b) {
        String id = nextId();
        files.put(id, b == null ? new byte[0] : b);
        return id;
    }

    /** a plain picture kept as a file; returns its file id */
    public String image(int seed) {
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(seed & 0xffffff));
        g.fillRect(0, 0, 160, 160);
        g.setColor(new Color(~seed & 0xffffff));
        g.fillOval(40, 40, 80, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return putFile(out.toByteArray());
    }

    /** keeps a person-to-person push (type, id) for the user, when there is one */
    void push(User u, String type, String id, String message) {
        if (u != null) u.pushes.add(Reply.obj("action", "cn.beltezo.risk.PUSH_MESSAGE_P2P", "type", type, "id", id, "message", message));
    }

    /** per-server state of an area, created on first use */
    @SuppressWarnings("unchecked")
    public synchronized <T> T bag(String key, Supplier<T> init) {
        return (T) bags.computeIfAbsent(key, k -> init.get());
    }

    /** a new token pair; earlier pairs stay valid (other sessions) */
    synchronized void issueTokens(User u) {
        u.accessToken = UUID.randomUUID().toString().replace("-", "");
        u.refreshToken = UUID.randomUUID().toString().replace("-", "");
        u.updatedTime = System.currentTimeMillis();
        tokens.put(u.accessToken, u);
        refreshTokens.put(u.refreshToken, u);
    }
}
