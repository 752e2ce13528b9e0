/*
 * Stand-in for the app's API server: its link to the chat stand-in (ChatServer). Routes that make
 * something happen in a room find the room's chat server with chat(s) and post the message there;
 * /stub/chat/post lets whoever drives the stand-ins post one (form or query: cid, message = the
 * message's JSON, e.g. {"code":"900001","system":{...}}). Registered by ApiServer.
 */
package com.calmeno.stub;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import static com.calmeno.stub.ApiServer.obj;

public class ChatRoutes {
    private static final Map<ApiServer, ChatServer> CHATS = Collections.synchronizedMap(new WeakHashMap<>());

    private ChatRoutes() {
    }

    public static void register(ApiServer s) {
        s.route("/stub/chat/post", r -> {
            ChatServer chat = chat(s);
            if (chat == null) return obj("status", 0, "message", "no chat server");
            if (r.p("cid").isEmpty() || r.p("message").isEmpty()) return obj("status", 0, "message", "cid and message");
            return obj("status", 1, "message", "ok", "sent", chat.post(r.p("cid"), ChatServer.parse(r.p("message"))));
        });
    }

    /** The chat server attached to s, or null. */
    public static ChatServer chat(ApiServer s) {
        return CHATS.get(s);
    }

    static void attach(ApiServer s, ChatServer chat) {
        CHATS.put(s, chat);
    }
}
