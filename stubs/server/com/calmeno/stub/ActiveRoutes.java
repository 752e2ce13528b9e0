/*
 * Stand-in for the app's API server: the in-app web page's endpoint (GET /channels/shareChannel),
 * answered from the rooms in Data.
 */
package com.calmeno.stub;

import com.calmeno.stub.ApiServer.Req;
import com.calmeno.stub.Data.Account;

public class ActiveRoutes {
    private ActiveRoutes() {
    }

    public static void register(ApiServer s) {
        s.route("/channels/shareChannel", r -> shareChannel(s.data, r));
    }

    /**
     * The share card of a page shown for a room (cid): the page's name (activityName) as title, else
     * the room's title; the anchor and room as text; the room's cover as image.
     */
    private static Object shareChannel(Data data, Req r) {
        for (Account a : data.accounts.values()) {
            if (a.room != null && a.room.cid.equals(r.p("cid"))) {
                String title = r.p("activityName").isEmpty() ? a.room.channel : r.p("activityName");
                return ApiServer.obj("status", 1, "message", "ok", "data", ApiServer.obj("title", title,
                        "content", a.nickname + "正在直播：" + a.room.channel, "image", r.url(a.room.channelImg)));
            }
        }
        return ApiServer.obj("status", 0, "message", "房间不存在");
    }
}
