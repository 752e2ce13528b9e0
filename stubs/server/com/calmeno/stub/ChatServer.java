/*
 * Stand-in for the app's chat (websocket) server, used by the tests: the real one is not available.
 * It speaks the protocol as com.calmeno.websocket.connect.ConnectionManager writes it, on 127.0.0.1:
 * binary frames of packets [u32 packLen][u16 headerLen 16][u16 version 1][u32 op][u32 seq][JSON body].
 * op 7 (auth, body {"Uid" : uid,"Rid" : cid}) puts the connection in room cid and is answered by op 8;
 * op 2 (heartbeat) is answered by op 3. What a test or the API stand-in posts into a room goes to the
 * room's connections as one op-5 frame holding one packet per message; a speaker's message (speak,
 * gift, join) goes with the speaker's standing in the room (extend) from the attached API's data.
 */
package com.calmeno.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.calmeno.stub.ApiServer.obj;

public class ChatServer {
    public static final int OP_HEARTBEAT = 2;
    public static final int OP_HEARTBEAT_REPLY = 3;
    public static final int OP_MESSAGE = 5;
    public static final int OP_AUTH = 7;
    public static final int OP_AUTH_REPLY = 8;

    private static final Gson GSON = new Gson();
    private static final Pattern AUTH = Pattern.compile("\"Uid\"\\s*:\\s*\"?([^,\"}\\s]*)\"?\\s*,\\s*\"Rid\"\\s*:\\s*\"?([^,\"}\\s]*)\"?");

    /** Room (cid) of each authenticated connection. */
    private final Map<WebSocket, String> rooms = new ConcurrentHashMap<>();
    private final List<String> received = new ArrayList<>();
    /** Per room (cid): who spoke or came in there (uid -> name), from the messages posted to it. */
    private final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    private String imageBase = "";
    private ApiServer api;
    private Server server;

    public synchronized void start(int port) throws InterruptedException {
        server = new Server(port);
        server.setReuseAddr(true);
        server.start();
        if (!server.started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("chat server did not start");
        }
    }

    public int getPort() {
        return server.getPort();
    }

    /** The address /chat/goimConf hands out. */
    public String address() {
        return "ws://127.0.0.1:" + getPort() + "/sub";
    }

    /**
     * Makes the API stand-in hand out this server's address and lets its routes post here
     * (ChatRoutes.chat); gift images then come from the API stand-in's /img/, and each speaker's
     * standing in the room (extend) from its data.
     */
    public void attach(ApiServer api) {
        this.api = api;
        api.setChatAddress(address());
        imageBase = "http://127.0.0.1:" + api.getPort() + "/img/";
        ChatRoutes.attach(api, this);
    }

    public synchronized void stop() throws InterruptedException {
        if (server != null) {
            server.stop(1000);
        }
        server = null;
        rooms.clear();
    }

    /** Authenticated connections in room cid. */
    public int members(String cid) {
        int n = 0;
        for (String room : rooms.values()) if (room.equals(cid)) n++;
        return n;
    }

    /** Every packet received so far, as "op body" (e.g. "7 {\"Uid\" : 1001,\"Rid\" : 2001}"). */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /** Closes room cid's connections from the server side, as a dropped link; returns how many. */
    public int drop(String cid) {
        int n = 0;
        for (Map.Entry<WebSocket, String> e : rooms.entrySet()) {
            if (e.getValue().equals(cid)) {
                rooms.remove(e.getKey());
                e.getKey().close();
                n++;
            }
        }
        return n;
    }

    /**
     * Sends the messages ({"code": ..., "<key>": payload, ...}) to room cid's connections in one op-5
     * frame; returns how many connections got it. A speaker's message without its extend gets it,
     * as the real server sends it.
     */
    public int post(String cid, Object... messages) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        for (Object m : messages) {
            JsonObject json = GSON.toJsonTree(m).getAsJsonObject();
            note(cid, json);
            extend(cid, json);
            byte[] p = packet(OP_MESSAGE, GSON.toJson(json));
            frame.write(p, 0, p.length);
        }
        int n = 0;
        for (Map.Entry<WebSocket, String> e : rooms.entrySet()) {
            if (e.getValue().equals(cid) && e.getKey().isOpen()) {
                e.getKey().send(frame.toByteArray());
                n++;
            }
        }
        return n;
    }

    /** Who spoke (100001) or came in (400001, 400011) in room cid so far: uid -> name, the first first. */
    public Map<String, String> users(String cid) {
        Map<String, String> u = users.get(cid);
        return u == null ? new LinkedHashMap<>() : new LinkedHashMap<>(u);
    }

    private void note(String cid, JsonObject m) {
        for (String key : new String[]{"speak", "join"}) {
            JsonElement e = m.get(key);
            JsonElement u = e != null && e.isJsonObject() ? e.getAsJsonObject().get("user") : null;
            if (u != null && u.isJsonObject() && u.getAsJsonObject().has("uid") && u.getAsJsonObject().has("name")) {
                users.computeIfAbsent(cid, c -> Collections.synchronizedMap(new LinkedHashMap<>()))
                        .put(u.getAsJsonObject().get("uid").getAsString(), u.getAsJsonObject().get("name").getAsString());
            }
        }
    }

    /** The speaker's standing in room cid (anchor, room manager, noble) from the attached API's data. */
    private void extend(String cid, JsonObject m) {
        LiveRoutes.Overlay o = api == null ? null : LiveRoutes.of(api);
        for (String key : new String[]{"speak", "gift", "join"}) {
            JsonElement e = m.get(key);
            JsonObject s = e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
            JsonElement u = s == null ? null : s.get("user");
            if (o != null && u != null && u.isJsonObject() && u.getAsJsonObject().has("uid") && !s.has("extend")) {
                synchronized (api) {
                    s.add("extend", GSON.toJsonTree(o.extend(cid, u.getAsJsonObject().get("uid").getAsString())));
                }
            }
        }
    }

    // ---------------------------------------------------------------- messages

    /** 100001: a chat line from user uid/name in room cid. */
    public static Map<String, Object> speak(String cid, String uid, String name, String msg) {
        return obj("code", "100001", "time", ApiServer.now(), "speak", obj("user", user(uid, name),
                "channel", obj("cid", cid), "barrage", obj("msg", msg, "type", 1)));
    }

    /**
     * 300001: count pieces of gift giftId (price each) from user uid/name to room cid's anchor; a
     * non-null effect asks for the full-screen effect. The image is giftId.png on the API stand-in.
     */
    public Map<String, Object> gift(String cid, String uid, String name, String giftId, String giftName,
                                    int count, double price, String effect) {
        return obj("code", "300001", "time", ApiServer.now(), "gift", obj("user", user(uid, name),
                "channel", obj("cid", cid), "gift", obj("gift_id", giftId, "name", giftName,
                        "img", "gift_" + giftId + ".png", "resource_path", imageBase, "num", count,
                        "before_count", 0, "current_count", count, "price", price, "screen_effect", effect)));
    }

    /** 900001: a notice about user uid/name; type 100 muted, 101 unmuted, 200/201 room manager set/unset. */
    public static Map<String, Object> notice(String uid, String name, String type) {
        return obj("code", "900001", "time", ApiServer.now(), "system", obj("user", user(uid, name),
                "system", obj("type", type)));
    }

    private static Map<String, Object> user(String uid, String name) {
        return obj("uid", uid, "name", name, "level", 1);
    }

    // ---------------------------------------------------------------- protocol

    static byte[] packet(int op, String body) {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(16 + b.length).putInt(16 + b.length).putShort((short) 16).putShort((short) 1)
                .putInt(op).putInt(1).put(b).array();
    }

    private synchronized void log(int op, String body) {
        received.add(op + " " + body);
    }

    private void handle(WebSocket conn, ByteBuffer data) {
        while (data.remaining() >= 16) {
            int start = data.position();
            int packLen = data.getInt();
            int headerLen = data.getShort();
            data.getShort();
            int op = data.getInt();
            data.getInt();
            if (packLen < 16 || headerLen < 16 || start + packLen > data.limit()) {
                return;
            }
            byte[] b = new byte[packLen - headerLen];
            data.position(start + headerLen);
            data.get(b);
            String body = new String(b, StandardCharsets.UTF_8);
            log(op, body);
            if (op == OP_AUTH) {
                Matcher m = AUTH.matcher(body);
                if (m.find()) {
                    rooms.put(conn, m.group(2));
                    conn.send(packet(OP_AUTH_REPLY, ""));
                } else {
                    conn.close();
                }
            } else if (op == OP_HEARTBEAT) {
                conn.send(packet(OP_HEARTBEAT_REPLY, ""));
            }
        }
    }

    private class Server extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Server(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            rooms.remove(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            // the protocol is binary only
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer message) {
            handle(conn, message);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }
    }

    /** Runs on its own: java ... com.calmeno.stub.ChatServer [port]. */
    public static void main(String[] args) throws Exception {
        ChatServer s = new ChatServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8801);
        System.out.println("ChatServer listening on " + s.address());
        Thread.currentThread().join();
    }

    /** For ChatRoutes: a message given as JSON text. */
    static JsonObject parse(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }
}
