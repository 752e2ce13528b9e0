/*
 * Stand-in for the app's API server (com.calmeno.livepush), used by the tests and the start command.
 * The real server is not available. This one keeps its data in memory (see Data), answers in the JSON
 * shapes the app's beans read, and listens on 127.0.0.1 only. It does not check the `token` signature.
 */
package com.calmeno.stub;

import com.calmeno.stub.Data.Account;
import com.calmeno.stub.Data.Category;
import com.calmeno.stub.Data.Room;
import com.calmeno.stub.Data.Session;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApiServer {
    /** One endpoint: returns the object to send as JSON. */
    public interface Handler {
        Object handle(Req r);
    }

    /**
     * A parsed request: path lower-cased with one leading slash; query and form parameters in arrival
     * order; a multipart body's parts by name, each as the bytes sent.
     */
    public static final class Req {
        public final String method, path, base;
        public final Map<String, List<String>> params;
        public final Map<String, byte[]> parts;

        Req(String method, String path, String base, Map<String, List<String>> params, Map<String, byte[]> parts) {
            this.method = method; this.path = path; this.base = base; this.params = params; this.parts = parts;
        }

        /** The picture an upload sent in part name (the app sends the JPEG in Base64), or null if none came. */
        public byte[] picture(String name) {
            byte[] p = parts.get(name);
            return p == null || p.length == 0 ? null : Base64.getDecoder().decode(p);
        }

        /** First value of a parameter, or "". */
        public String p(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? "" : v.get(0);
        }

        /** A path on this server as an absolute URL, built from the Host the client used. */
        public String url(String path) {
            return path == null || path.isEmpty() || path.contains("://") ? path : base + path;
        }
    }

    public static final String HUOMAO_STR = "{\"v\":1,\"s\":\"calmeno-stub\"}";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String EXPIRED = "登录已过期，请重新登录";

    public final Data data = new Data();
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Map<String, List<String>>> lastParams = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final byte[] apk = apk();
    private volatile String chatAddress = "ws://127.0.0.1:8801/sub";
    private HttpServer server;
    private ExecutorService pool;

    public ApiServer() {
        route("/channels/getUpdate.json", this::update);
        route("/plugs/getHuomaoStr", r -> obj("code", "100", "message", "ok", "data", HUOMAO_STR));
        route("/channels/loginAd", this::loginAd);
        route("/userlogin/user_login", this::userLogin);
        route("/User/getUserInfo", this::userInfo);
        route("/userlogin/qqconnectCallback", this::qqLogin);
        route("/chat/goimConf", r -> obj("host", chatAddress));
        route("/stream/getAnchorStream", this::anchorStream);
        route("/plugs/pushMobileGame", this::pushMobileGame);
        route("/user/gamekinds", this::gameKinds);
        route("/user/editRoomInfo", this::editRoomInfo);
        route("/user/pushStreamForMobile", this::pushStreamForMobile);
        route("/User/closeLive", this::closeLive);
        ChatRoutes.register(this);
        LiveRoutes.register(this);
        ActiveRoutes.register(this);
        UserRoutes.register(this);
        ScreenRoutes.register(this);
        LotteryRoutes.register(this);
    }

    /** Adds or replaces an endpoint (matched case-insensitively, with or without a leading slash). */
    public void route(String path, Handler h) {
        routes.put(normalize(path), h);
    }

    // ---------------------------------------------------------------- endpoints

    private Object update(Req r) {
        Data d = data;
        return obj("status", 1, "message", "ok", "data", obj("code", d.updateCode, "version", d.updateVersion,
                "version_size", apk.length + "B", "update_msg", d.updateMsg, "download", r.url("/download/app.apk"),
                "is_force", d.updateForce ? 1 : 0));
    }

    private Object loginAd(Req r) {
        Data d = data;
        Object ad = d.adImage == null ? null : obj("displaySecond", d.adSeconds, "img", r.url(d.adImage),
                "is_click", d.adClick, "is_channel", d.adChannel, "title", d.adTitle, "img_url", r.url(d.adPage));
        return obj("status", 1, "message", "ok", "timeStamp", now(), "enterLabel", 0,
                "enterModelArr", new ArrayList<>(), "data", ad);
    }

    private Object userLogin(Req r) {
        String name = r.p("username"), passwd = r.p("passwd");
        if (name.isEmpty() || passwd.isEmpty()) return obj("status", 0, "message", "请输入账号和密码", "timeStamp", now());
        Account a = data.byLogin(name);
        if (a == null || a.passwordMd5 == null || !a.passwordMd5.equalsIgnoreCase(passwd))
            return obj("status", 0, "message", "用户名或密码错误", "timeStamp", now());
        Session s = data.login(a);
        return obj("status", 1, "message", "登录成功", "uid", a.uid, "access_token", s.token,
                "expires_time", String.valueOf(s.expires), "mobile", a.mobile, "timeStamp", now());
    }

    private Object userInfo(Req r) {
        Account a = data.session(r.p("uid"), r.p("access_token"));
        if (a == null) return obj("status", 0, "message", EXPIRED, "timeStamp", now());
        Room m = a.room;
        Category c = m == null ? null : data.categories.get(m.gid);
        Map<String, Object> u = obj("uid", a.uid, "gid", m == null ? "" : m.gid, "id", m == null ? "" : m.cid,
                "avatar", r.url(a.avatar), "mobile", a.mobile, "username", a.nickname, "name", a.username,
                "channelImg", m == null ? "" : r.url(m.channelImg), "room_number", m == null ? "" : m.roomNumber,
                "stream_address", m == null ? "" : data.pushUrl(m), "channel", m == null ? "" : m.channel,
                "subscriber_count", a.subscribers, "anchor_experience", a.experience, "fansName", a.fansName,
                "cname", c == null ? "" : c.cname, "level", a.level, "is_entertainment", a.entertainment,
                "ye", 0, "poor", 0, "money_one", a.moneyOne, "money_two", a.moneyTwo, "is_noble", 0,
                "noble_protect", 0, "protect_num", "0", "protected_num", "0");
        return obj("status", 1, "message", "ok", "timeStamp", now(), "data", u);
    }

    /** QQ login: finds the account linked to qq_openid, or makes one (no mobile, not an anchor). */
    private Object qqLogin(Req r) {
        String openid = r.p("qq_openid");
        if (openid.isEmpty()) return obj("message", "QQ 授权失败");
        Account a = data.byQq(openid);
        if (a == null) {
            String nick = r.p("nickName").isEmpty() ? "QQ用户" : r.p("nickName");
            a = data.account(String.valueOf(data.nextUid++), "qq_" + openid, null, "", nick);
            a.qqOpenid = openid;
            if (!r.p("headimg").isEmpty()) a.avatar = r.p("headimg");
        }
        Session s = data.login(a);
        return obj("uid", a.uid, "access_token", s.token, "expires_time", String.valueOf(s.expires),
                "mobile", a.mobile, "message", "登录成功");
    }

    private Object anchorStream(Req r) {
        Account a = data.session(r.p("uid"), r.p("access_token"));
        if (a == null) return obj("code", "101", "message", EXPIRED);
        Room m = a.room;
        if (m == null) return obj("code", "102", "message", "您还不是主播");
        List<Object> groups = new ArrayList<>();
        for (String[] g : m.qqGroups) groups.add(obj("qqtitle", g[0], "qqnumber", g[1], "qqkey", g[2]));
        Category c = data.categories.get(m.gid);
        return obj("code", "100", "message", "ok", "data", obj("power", m.lotteryPower,
                "streamList", Collections.singletonList(obj("name", "TX", "stream", data.pushUrl(m))),
                "notice", m.notice, "noticeLimit", m.noticeLimit, "advance", m.advance, "advanceLimit", m.advanceLimit,
                "id", m.cid, "qq_count", groups.size(), "qq_groups", groups, "cname", c == null ? "" : c.cname,
                "gid", m.gid, "conmicInfo", obj("con_mic_auth", 1, "is_open_conmic", m.micOpen,
                        "conmicPlatStatus", 1, "startTime", "10:00", "endTime", "23:59")));
    }

    /** Screen-capture live: the app tells the server which push address (cut at "?k=") goes live. */
    private Object pushMobileGame(Req r) {
        Account a = data.byStream(r.p("stream"));
        if (a == null) return obj("code", "101", "msg", "推流地址无效");
        a.room.gameLive = true;
        return obj("code", "100", "msg", "ok");
    }

    private Object gameKinds(Req r) {
        List<Object> rec = new ArrayList<>(), all = new ArrayList<>();
        boolean ok = data.session(r.p("uid"), r.p("access_token")) != null;
        for (Category c : ok ? data.categories.values() : Collections.<Category>emptyList()) {
            if (c.recommended) rec.add(obj("gid", c.gid, "cname", c.cname));
            all.add(obj("gid", c.gid, "cname", c.cname));
        }
        return obj("status", ok ? 1 : 0, "code", ok ? "100" : "101", "message", ok ? "ok" : EXPIRED,
                "data", obj("rec", rec, "gamesList", all));
    }

    /** Room title (form field channel). */
    private Object editRoomInfo(Req r) {
        Account a = data.session(r.p("uid"), r.p("access_token"));
        if (a == null) return obj("status", 0, "message", EXPIRED);
        if (a.room == null) return obj("status", 0, "message", "您还不是主播");
        String channel = r.p("channel").trim();
        if (channel.isEmpty()) return obj("status", 0, "message", "房间名称不能为空");
        a.room.channel = channel;
        return obj("status", 1, "message", "修改成功");
    }

    /** Start of a phone/screen live: sets the room's category (gid) and screen type. */
    private Object pushStreamForMobile(Req r) {
        Account a = data.session(r.p("uid"), r.p("access_token"));
        if (a == null) return obj("status", 0, "message", EXPIRED);
        Room m = a.room;
        if (m == null || !m.cid.equals(r.p("cid"))) return obj("status", 0, "message", "房间不存在");
        if (!data.categories.containsKey(r.p("gid"))) return obj("status", 0, "message", "请选择直播分类");
        m.gid = r.p("gid");
        m.screenType = r.p("screenType");
        m.live = true;
        m.liveSince = now();
        return obj("status", 1, "message", "ok");
    }

    /**
     * End of a live: the summary. The live's whole minutes since startTime (or since
     * pushStreamForMobile) are added to the account's experience; experience and subs_count are the
     * account's totals after the live, which the app compares with its figures from the start;
     * moneyAdd is the value of the gifts the room got since the start.
     */
    private Object closeLive(Req r) {
        Account a = data.session(r.p("uid"), r.p("access_token"));
        if (a == null) return obj("code", "101", "message", EXPIRED);
        Room m = a.room;
        if (m == null || !m.cid.equals(r.p("cid"))) return obj("code", "102", "message", "房间不存在");
        long start = r.p("startTime").matches("\\d{1,12}") ? Long.parseLong(r.p("startTime")) : 0;
        if (start <= 0) start = m.liveSince; // the app sends "0" when it has no start time
        int minutes = start <= 0 ? 0 : (int) Math.max(0, (now() - start) / 60);
        a.experience += minutes;
        m.live = false;
        m.gameLive = false;
        return obj("code", "100", "message", "ok", "data",
                obj("experience", a.experience, "moneyAdd", start <= 0 ? 0.0 : ScreenRoutes.of(this).given(m.cid, start),
                        "subs_count", a.subscribers, "views", m.views));
    }

    // ---------------------------------------------------------------- settings for tests

    public synchronized void setUpdate(int code, String version, boolean force) {
        data.updateCode = code;
        data.updateVersion = version;
        data.updateForce = force;
    }

    /** The chat server's websocket address that /chat/goimConf hands out. */
    public void setChatAddress(String address) {
        chatAddress = address;
    }

    /** Every request so far, as "METHOD /path?name=value&..." (values decoded, query then form). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The parameters (first value of each) of the last request to this path, or null if none came. */
    public synchronized Map<String, String> lastParams(String path) {
        Map<String, List<String>> p = lastParams.get(normalize(path));
        if (p == null) return null;
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : p.entrySet()) m.put(e.getKey(), e.getValue().get(0));
        return m;
    }

    // ---------------------------------------------------------------- HTTP

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.createContext("/", this::exchange);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        server = null;
        pool = null;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = normalize(ex.getRequestURI().getPath());
            Map<String, List<String>> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            String rawType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String type = rawType.toLowerCase();
            byte[] body = readAll(ex.getRequestBody());
            if (type.startsWith("application/x-www-form-urlencoded"))
                parse(new String(body, StandardCharsets.UTF_8), params);
            Map<String, byte[]> parts = type.startsWith("multipart/form-data") ? parts(rawType, body) : new LinkedHashMap<>();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
            Req r = new Req(method, path, base, params, parts);

            Handler h;
            synchronized (this) {
                StringBuilder line = new StringBuilder(method).append(' ').append(ex.getRequestURI().getPath());
                String sep = "?";
                for (Map.Entry<String, List<String>> e : params.entrySet())
                    for (String v : e.getValue()) { line.append(sep).append(e.getKey()).append('=').append(v); sep = "&"; }
                requests.add(line.toString());
                lastParams.put(path, params);
                h = routes.get(path);
            }
            byte[] picture;
            if (h != null) {
                Object answer;
                synchronized (this) { answer = h.handle(r); }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/download/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if ((path.startsWith("/ad/") || path.startsWith("/img/")) && (picture = image(path)) != null) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", picture);
            } else if (path.startsWith("/ad/") && path.endsWith(".html")) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + data.adTitle + "</title></head><body><h1>"
                        + data.adTitle + "</h1></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "application/json; charset=utf-8",
                        GSON.toJson(obj("status", 0, "code", "404", "message", "no such endpoint: " + path)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(obj("status", 0, "code", "500", "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** "/User//getUserInfo/" and "anchorUser/x" become "/user/getuserinfo" and "/anchoruser/x". */
    static String normalize(String path) {
        String p = ("/" + (path == null ? "" : path)).replaceAll("/+", "/").toLowerCase();
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static void parse(String text, Map<String, List<String>> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** A multipart/form-data body's parts by name (boundary from the Content-Type), each as the bytes sent. */
    private static Map<String, byte[]> parts(String type, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!boundary.find()) return parts;
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : text.split(Pattern.quote("--" + boundary.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    /** A JSON object from name/value pairs, in order; null values are left out. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Serves picture (what an upload sent) at path, a path on this server under /img/. */
    public synchronized void keep(String path, byte[] picture) {
        images.put(normalize(path), picture);
    }

    /** The picture kept at path, else for a .png path one made up for it, else null. */
    private synchronized byte[] image(String path) {
        int color = path.hashCode() & 0xffffff;
        return !path.endsWith(".png") ? images.get(path) : images.computeIfAbsent(path, p -> p.startsWith("/ad/") ? png(360, 640, color, 0x202020) : png(128, 128, color, 0xffffff));
    }

    /** A valid RGB PNG with a vertical gradient from top to bottom colour. */
    static byte[] png(int w, int h, int top, int bottom) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0); // filter: none
                for (int x = 0; x < w; x++)
                    for (int shift = 16; shift >= 0; shift -= 8) {
                        int a = (top >> shift) & 0xff, b = (bottom >> shift) & 0xff;
                        raw.write(a + (b - a) * y / Math.max(1, h - 1));
                    }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream dz = new DeflaterOutputStream(z)) { dz.write(raw.toByteArray()); }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt(body.length);
        d.write(t);
        d.write(body);
        d.writeInt((int) crc.getValue());
    }

    /** Some bytes for the update download: a zip with one text entry (not an installable APK). */
    private static byte[] apk() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write("Update package served by the stand-in API server.\n".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        ApiServer s = new ApiServer();
        if (args.length > 1) s.setChatAddress(args[1]);
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8800);
        System.out.println("ApiServer listening on http://127.0.0.1:" + s.getPort());
        Thread.currentThread().join();
    }
}
