/*
 * Stand-in for the app's API server: the camera-live setup screen's endpoints (room detail, the
 * mic switch and the room cover upload, kept and served), and the live overlay's (Overlay).
 * Registered by ApiServer.
 */
package com.calmeno.stub;

import com.calmeno.stub.ApiServer.Req;
import com.calmeno.stub.Data.Account;
import com.calmeno.stub.Data.Room;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static com.calmeno.stub.ApiServer.obj;

public class LiveRoutes {
    private static int coverVersion;
    private static final String EXPIRED = "登录已过期，请重新登录";
    private static final Map<ApiServer, Overlay> OVERLAYS = Collections.synchronizedMap(new WeakHashMap<ApiServer, Overlay>());

    private LiveRoutes() {
    }

    public static void register(ApiServer s) {
        Data d = s.data;
        Overlay o = new Overlay(s);
        OVERLAYS.put(s, o);
        o.register();
        // Room detail for the live overlay; the anchor viewing his own room is its owner (manager 3).
        s.route("/channels/channelDetail", r -> {
            Account a = d.session(r.p("uid"), r.p("access_token"));
            Room m = a == null ? null : a.room;
            if (m == null || !m.cid.equals(r.p("cid"))) return obj("status", 0, "message", "房间不存在");
            Map<String, Object> data = obj("id", m.cid, "uid", a.uid, "cid", m.cid,
                    "username", a.nickname, "room_number", m.roomNumber, "views", String.valueOf(m.views), "manager", 3);
            o.detail(data, m.cid);
            return obj("status", 1, "message", "ok", "data", data);
        });
        // Platform-wide mic-link switch (conmicClose 1 = closed): open here.
        s.route("/plugs/appControl", r -> d.session(r.p("uid"), r.p("access_token")) == null
                ? obj("code", "101", "message", "登录已过期，请重新登录")
                : obj("code", "100", "message", "ok", "data", obj("conmicClose", 0)));
        // The room cover: the picture sent (multipart part channel_img) is served at the room's new address.
        s.route("/user/uploadChannelImg", r -> cover(s, r));
        s.route("/imageblur/upSqChannelImg", r -> cover(s, r));
    }

    private static Object cover(ApiServer s, ApiServer.Req r) {
        Account a = s.data.session(r.p("uid"), r.p("access_token"));
        if (a == null) return obj("code", "101", "message", "登录已过期，请重新登录");
        if (a.room == null) return obj("code", "102", "message", "您还不是主播");
        byte[] picture = r.picture("channel_img");
        if (picture == null) return obj("code", "103", "message", "请上传图片");
        a.room.channelImg = "/img/cover_" + a.room.cid + "_" + (++coverVersion) + ".jpg";
        s.keep(a.room.channelImg, picture);
        return obj("code", "100", "message", "封面上传成功");
    }

    /** The overlay's data of a server (made by register). */
    public static Overlay of(ApiServer s) {
        return OVERLAYS.get(s);
    }

    /**
     * While a camera live runs: the room's activities and the platform notice (channelDetail), its
     * nobles and name cards, mutes (kept in UserRoutes' list) and reports, linking two anchors'
     * mics and their PK. What each step changes for the other side reaches its room through the
     * chat stand-in: applications and answers (600001), link state (400003), PK invitations
     * (600002), the start (400004), scores (400005), the result (400006) and the end of the
     * punishment (400007).
     */
    public static class Overlay {
        public static final int PUNISH_SECONDS = 60;
        /** Gifts both rooms of a PK know, {id, name}. */
        public static final String[][] PK_GIFTS = {{"8", "火箭"}, {"23", "别墅"}, {"24", "跑车"}};

        /** A banner in a room (anchorShow "1" shows it to the anchor). */
        public static class Active {
            public String id, name, text, img, url, anchorShow = "1";
            public int isChannel;
        }

        /** A noble of a room. */
        public static class Noble {
            public String uid, nickname;
            public int level;
            public boolean online;
        }

        /** A report of a chat user. */
        public static class Report {
            public String cid, uid, userUid, msg;
        }

        /** A mic request (accepted: linked) from main to sub. */
        public static class Link {
            public Account main, sub;
            public String verifyKey;
            public boolean linked;
        }

        /** A PK between linked anchors, started by main; scores are the gifts' value in each room. */
        public static class Pk {
            public String order, type, giftId;
            public Account main, sub;
            public int minutes;
            public long mainScore, subScore;
            public String state = "invited"; // then fighting, punishing
        }

        private final ApiServer server;
        private final Data data;
        private int nextOrder = 1;
        public final Map<String, List<Active>> actives = new HashMap<>(); // by cid
        /** The platform notice: {title, content, h5 title, url}, or null; a url makes it clickable. */
        public String[] notice;
        public final Map<String, List<Noble>> nobles = new HashMap<>(); // by cid
        public final List<Report> reports = new ArrayList<>();
        public final List<Link> links = new ArrayList<>();
        public final List<Pk> pks = new ArrayList<>();

        Overlay(ApiServer s) {
            server = s;
            data = s.data;
            noble("2001", "3101", "土豪甲", 5, true);
            noble("2001", "3104", "贵族丁", 2, true);
            noble("2001", "3105", "贵族戊", 1, false);
        }

        public Noble noble(String cid, String uid, String nickname, int level, boolean online) {
            Noble n = new Noble();
            n.uid = uid;
            n.nickname = nickname;
            n.level = level;
            n.online = online;
            nobles.computeIfAbsent(cid, k -> new ArrayList<>()).add(n);
            return n;
        }

        public Active active(String cid, String name, String url) {
            Active a = new Active();
            List<Active> list = actives.computeIfAbsent(cid, k -> new ArrayList<>());
            a.id = String.valueOf(list.size() + 1);
            a.name = name;
            a.text = name;
            a.img = "/img/active_" + cid + "_" + a.id + ".png";
            a.url = url;
            list.add(a);
            return a;
        }

        void register() {
            server.route("/noble/getNoblesByAnchor", this::noblesByAnchor);
            server.route("/noble/getNameCard", this::nameCard);
            server.route("/user/setCommChannelGag", r -> gag(r, true));
            server.route("/user/delCommUserGag", r -> gag(r, false));
            server.route("/user/report", this::report);
            server.route("/connectmic/getAnchorList", this::anchorList);
            server.route("/channels/getSearchlist", this::searchList);
            server.route("/connectmic/beginConnectMic", this::beginConnectMic);
            server.route("/connectmic/respondCon", this::respondCon);
            server.route("/connectmic/cancelConMic", this::cancelConMic);
            server.route("/anchorPK/getPKSameGift", r -> session(r) == null ? obj("status", false, "message", EXPIRED)
                    : obj("status", true, "data", pkGifts()));
            server.route("/anchorPK/beginPK", this::beginPK);
            server.route("/anchorPK/respondPK", this::respondPK);
            server.route("/anchorPK/closePK", r -> pkStep(r, "fighting"));
            server.route("/anchorPK/closePunishTime", r -> pkStep(r, "punishing"));
        }

        /** The room detail's activities and notice. */
        void detail(Map<String, Object> m, String cid) {
            List<Object> list = new ArrayList<>();
            for (Active a : actives.getOrDefault(cid, new ArrayList<>()))
                list.add(obj("id", a.id, "activename", a.name, "activeText", a.text, "anchorShow", a.anchorShow,
                        "imgUrl", a.img, "url", a.url, "is_channel", a.isChannel));
            m.put("activeExist", list.isEmpty() ? 0 : 1);
            m.put("activeList", list);
            m.put("is_notice", notice == null ? 0 : 1);
            if (notice != null) m.put("noticeInfo", obj("notice_title", notice[0], "notice_content", notice[1],
                    "notice_h5_title", notice[2], "notice_url", notice[3], "is_click", notice[3] == null ? 0 : 1, "is_channel", 0));
        }

        private Account session(Req r) {
            return data.session(r.p("uid"), r.p("access_token"));
        }

        private Room room(String cid) {
            Account a = anchor(cid);
            return a == null ? null : a.room;
        }

        private Account anchor(String cid) {
            for (Account a : data.accounts.values()) if (a.room != null && a.room.cid.equals(cid)) return a;
            return null;
        }

        private String nickname(String uid, String cid) {
            Account a = data.accounts.get(uid);
            if (a != null) return a.nickname;
            for (Noble n : nobles.getOrDefault(cid, new ArrayList<>())) if (n.uid.equals(uid)) return n.nickname;
            return "用户" + uid;
        }

        private Noble nobleOf(String uid, String cid) {
            for (Noble n : nobles.getOrDefault(cid, new ArrayList<>())) if (n.uid.equals(uid)) return n;
            return null;
        }

        private Map<String, Object> nobleRow(Req r, Noble n) {
            return obj("uid", n.uid, "nickname", n.nickname, "level", n.level, "status", 1,
                    "img", r.url("/img/avatar_" + n.uid + ".png"));
        }

        // ------------------------------------------------------------ nobles, user card, mute, report

        /** Online nobles, then offline ones, the higher level first ("200" is this endpoint's success code). */
        private Object noblesByAnchor(Req r) {
            if (session(r) == null) return obj("code", "101", "message", EXPIRED);
            Account anchor = data.accounts.get(r.p("anchor_id"));
            if (anchor == null || anchor.room == null) return obj("code", "102", "message", "主播不存在");
            List<Noble> all = new ArrayList<>(nobles.getOrDefault(anchor.room.cid, new ArrayList<>()));
            all.sort((a, b) -> b.level - a.level);
            List<Object> online = new ArrayList<>(), offline = new ArrayList<>();
            for (Noble n : all) (n.online ? online : offline).add(nobleRow(r, n));
            return obj("code", "200", "message", "ok", "data", obj("online_nobles", online, "offline_nobles", offline,
                    "isOpen", all.isEmpty() ? 0 : 1));
        }

        /** A user's card in room cid: level, fan badge, room manager (self.is_fg), mute and noble state. */
        private Object nameCard(Req r) {
            if (session(r) == null) return obj("message", EXPIRED);
            String uid = r.p("noble_uid"), cid = r.p("cid");
            Account anchor = anchor(cid);
            if (anchor == null) return obj("message", "房间不存在");
            Map<String, Object> extend = extend(cid, uid);
            Map<String, Object> gag = null;
            for (UserRoutes.Mute m : UserRoutes.of(server).mutes.getOrDefault(anchor.uid, new ArrayList<>()))
                if (m.uid.equals(uid)) gag = obj("getgagtype", obj("type", "1".equals(m.type) ? "0" : "24"));
            Account a = data.accounts.get(uid);
            return obj("data", obj("user", obj("uid", uid, "name", nickname(uid, cid), "level", a == null ? 1 : Math.max(1, a.level),
                            "avatar", r.url("/img/avatar_" + uid + ".png")),
                    "fans", obj("name", anchor.fansName, "level", 1), "self", obj("is_fg", "1".equals(extend.get("is_fg")) ? 1 : 0),
                    "gagtype", gag, "extend", extend, "badge", new ArrayList<>()));
        }

        /**
         * User uid's standing in room cid, as the user card and every chat speaker carry it: the
         * room's anchor (is_zb), one of its managers (is_fg), its noble (is_noble, noble_info);
         * no platform managers (is_cg) here.
         */
        public Map<String, Object> extend(String cid, String uid) {
            Account anchor = anchor(cid);
            String name = nickname(uid, cid);
            boolean manager = false;
            for (String[] m : UserRoutes.of(server).managers.getOrDefault(anchor == null ? "" : anchor.uid, new ArrayList<>()))
                manager |= m[0].equals(name);
            Noble n = nobleOf(uid, cid);
            return obj("is_cg", "0", "is_fg", manager ? "1" : "0", "is_zb", anchor != null && uid.equals(anchor.uid) ? "1" : "0",
                    "is_noble", n == null ? "0" : "1", "noble_info", n == null ? null : obj("level", String.valueOf(n.level), "status", "1"));
        }

        /** Mutes (status 24: a day, 0: for ever) or unmutes user_id in the anchor's room, and tells the room. */
        private Object gag(Req r, boolean on) {
            Account a = session(r);
            if (a == null || a.room == null || !a.room.cid.equals(r.p("cid")))
                return obj("status", 0, "message", a == null ? EXPIRED : "房间不存在");
            String uid = r.p("user_id");
            List<UserRoutes.Mute> mutes = UserRoutes.of(server).mutes.computeIfAbsent(a.uid, k -> new ArrayList<>());
            UserRoutes.Mute found = null;
            for (UserRoutes.Mute m : mutes) if (m.uid.equals(uid)) found = m;
            String name = nickname(uid, a.room.cid);
            if (on) {
                if (uid.equals(a.uid)) return obj("status", 0, "message", "不能禁言自己");
                if (found != null) return obj("status", 0, "message", "该用户已被禁言");
                if (!r.p("status").equals("24") && !r.p("status").equals("0")) return obj("status", 0, "message", "参数错误");
                UserRoutes.Mute m = new UserRoutes.Mute();
                m.uid = uid;
                m.nickname = name;
                m.type = r.p("status").equals("0") ? "1" : "0";
                m.time = ApiServer.now();
                mutes.add(0, m);
            } else {
                if (found == null) return obj("status", 0, "message", "该用户未被禁言");
                mutes.remove(found);
            }
            post(a.room.cid, ChatServer.notice(uid, name, on ? "100" : "101"));
            return obj("status", 1, "message", on ? "禁言成功" : "解除禁言成功");
        }

        private Object report(Req r) {
            Account a = session(r);
            if (a == null) return obj("status", 0, "message", EXPIRED);
            if (r.p("user_uid").equals(a.uid)) return obj("status", 0, "message", "不能举报自己哦");
            if (room(r.p("cid")) == null) return obj("status", 0, "message", "房间不存在");
            Report x = new Report();
            x.cid = r.p("cid");
            x.uid = a.uid;
            x.userUid = r.p("user_uid");
            x.msg = r.p("msg");
            reports.add(x);
            return obj("status", 1, "message", "举报成功");
        }

        // ------------------------------------------------------------ mic link

        private Link link(Account a) {
            for (Link l : links) if (l.linked && (l.main == a || l.sub == a)) return l;
            return null;
        }

        /** An anchor as the mic lists show it. */
        private Map<String, Object> anchorRow(Req r, Account a, boolean search) {
            String conmic = link(a) == null ? "0" : "1", pk = pk(a) == null ? "0" : "1";
            String avatar = r.url(a.avatar);
            return search ? obj("id", a.room.cid, "uid", a.uid, "nickname", a.nickname, "headimg", obj("normal", avatar),
                    "views", String.valueOf(a.room.views), "is_conmic", conmic, "is_pk", pk)
                    : obj("uid", Integer.parseInt(a.uid), "cid", a.room.cid, "nickname", a.nickname, "headimg", avatar,
                    "views", String.valueOf(a.room.views), "is_conmic", conmic, "is_pk", pk);
        }

        /** The other anchors live now who take mic requests. */
        private Object anchorList(Req r) {
            Account me = session(r);
            if (me == null) return obj("code", "101", "message", EXPIRED);
            List<Object> rows = new ArrayList<>();
            for (Account a : data.accounts.values())
                if (a != me && a.room != null && a.room.live && a.room.micOpen == 1) rows.add(anchorRow(r, a, false));
            return obj("code", "100", "message", "ok", "data", rows);
        }

        /** Anchors whose nickname or room number holds kw. */
        private Object searchList(Req r) {
            if (data.sessions.get(r.p("access_token")) == null) return obj("code", "101", "message", EXPIRED);
            List<Object> rows = new ArrayList<>();
            String kw = r.p("kw").trim();
            for (Account a : data.accounts.values())
                if (a.room != null && !kw.isEmpty() && (a.nickname.contains(kw) || a.room.roomNumber.equals(kw)))
                    rows.add(anchorRow(r, a, true));
            return obj("code", "100", "message", "ok", "data", obj("list", rows));
        }

        /** The address a room's stream is played from. */
        private String playUrl(Room m) {
            return data.rtmpBase + m.stream;
        }

        private Map<String, Object> conMic(Req r, String code, Account from, String isCancel, String micType, String key) {
            return obj("code", code, "time", ApiServer.now(), "conMic", obj("user", obj("uid", from.uid, "name", from.nickname,
                            "avatar", r.url(from.avatar)), "channel", obj("cid", from.room.cid, "views", from.room.views),
                    "conMic", obj("isCancel", isCancel, "micType", micType, "verifyKey", key)));
        }

        /** Asks sub_uid for a mic link (is_cancel 1 takes the request back); 102 says why not. */
        private Object beginConnectMic(Req r) {
            Account me = session(r);
            if (me == null) return obj("code", "101", "message", EXPIRED);
            Account sub = data.accounts.get(r.p("sub_uid"));
            Link pending = null;
            for (Link l : links) if (!l.linked && l.main == me && l.sub == sub) pending = l;
            if ("1".equals(r.p("is_cancel"))) {
                if (pending == null) return obj("code", "102", "message", "没有待取消的连麦请求");
                links.remove(pending);
                post(sub.room.cid, conMic(r, "600001", me, "1", "10001", pending.verifyKey));
                return obj("code", "100", "message", "已取消连麦请求");
            }
            String refused = me.room == null ? "您还不是主播" : sub == null || sub.room == null ? "主播不存在"
                    : sub == me ? "不能和自己连麦" : !sub.room.live ? "对方未开播" : sub.room.micOpen != 1 ? "对方未开启连麦"
                    : link(me) != null ? "您正在连麦中" : link(sub) != null ? "对方正在连麦中"
                    : pending != null ? "已向对方发送过请求" : null;
            if (refused != null) return obj("code", "102", "message", refused);
            Link l = new Link();
            l.main = me;
            l.sub = sub;
            l.verifyKey = Data.md5(me.uid + "-" + sub.uid + "-" + System.nanoTime()).substring(0, 16);
            links.add(l);
            post(sub.room.cid, conMic(r, "600001", me, "0", "10000", l.verifyKey));
            return obj("code", "100", "message", "连麦请求已发送", "data", obj("streamUrl", playUrl(sub.room), "scale", 0.5625));
        }

        /** sub answers main's request (response 1 links both, -1 refuses). */
        private Object respondCon(Req r) {
            Account me = session(r);
            if (me == null) return obj("code", "101", "message", EXPIRED);
            Link l = null;
            for (Link x : links)
                if (!x.linked && x.sub == me && x.main.uid.equals(r.p("main_uid")) && x.verifyKey.equals(r.p("verify_key"))) l = x;
            if (l == null) return obj("code", "102", "message", "连麦请求已失效");
            if ("1".equals(r.p("response"))) {
                if (link(l.main) != null || link(me) != null) return obj("code", "102", "message", "对方正在连麦中");
                l.linked = true;
                post(l.main.room.cid, conMic(r, "400003", me, "0", "20000", l.verifyKey));
                post(me.room.cid, conMic(r, "400003", l.main, "0", "20000", l.verifyKey));
                return obj("code", "100", "message", "连麦成功", "data", obj("streamUrl", playUrl(l.main.room)));
            }
            links.remove(l);
            post(l.main.room.cid, conMic(r, "600001", me, "1", "20001", l.verifyKey));
            return obj("code", "100", "message", "已拒绝连麦");
        }

        /** Ends the link with other_uid (and its PK); the other room is told. */
        private Object cancelConMic(Req r) {
            Account me = session(r);
            if (me == null) return obj("code", "101", "message", EXPIRED);
            Link l = link(me);
            Account other = l == null ? null : l.main == me ? l.sub : l.main;
            if (other == null || !other.uid.equals(r.p("other_uid"))) return obj("code", "102", "message", "当前没有连麦");
            links.remove(l);
            pks.remove(pk(me));
            post(other.room.cid, conMic(r, "400003", me, "1", "20002", l.verifyKey));
            return obj("code", "100", "message", "已断开连麦");
        }

        // ------------------------------------------------------------ PK

        private Pk pk(Account a) {
            for (Pk p : pks) if (p.main == a || p.sub == a) return p;
            return null;
        }

        private List<Object> pkGifts() {
            List<Object> list = new ArrayList<>();
            for (String[] g : PK_GIFTS) list.add(obj("id", Integer.parseInt(g[0]), "name", g[1]));
            return list;
        }

        private static String giftName(String id) {
            for (String[] g : PK_GIFTS) if (g[0].equals(id)) return g[1];
            return null;
        }

        private Map<String, Object> pkMessage(String code, String key, Object body) {
            return obj("code", code, "time", ApiServer.now(), key, body);
        }

        /** Invites the linked anchor sub_uid (pkTime minutes; rule 1 beans, 2 all gifts, 3 gift_id), or takes it back. */
        private Object beginPK(Req r) {
            Account me = session(r);
            if (me == null) return obj("status", false, "message", EXPIRED);
            Link l = link(me);
            Account sub = l == null ? null : l.main == me ? l.sub : l.main;
            Pk p = pk(me);
            if ("1".equals(r.p("is_cancel"))) {
                if (p == null || p.main != me || !p.state.equals("invited")) return obj("status", false, "message", "没有待取消的PK");
                pks.remove(p);
                post(p.sub.room.cid, pkMessage("600002", "conMicPK", obj("conMic", obj("micType", "30001", "pk_order", p.order))));
                return obj("status", true, "message", "已取消PK");
            }
            int minutes = r.p("pkTime").matches("\\d{1,2}") ? Integer.parseInt(r.p("pkTime")) : 0;
            String type = r.p("pkRuleType");
            String refused = sub == null || !sub.uid.equals(r.p("sub_uid")) ? "连麦后才能发起PK" : p != null ? "正在PK中"
                    : minutes < 1 || minutes > 60 ? "PK时长应该在1~60分钟之间" : !type.matches("[123]") ? "PK规则不正确"
                    : type.equals("3") && giftName(r.p("gift_id")) == null ? "请选择PK礼物" : null;
            if (refused != null) return obj("status", false, "message", refused);
            p = new Pk();
            p.order = "PK" + (nextOrder++);
            p.main = me;
            p.sub = sub;
            p.minutes = minutes;
            p.type = type;
            p.giftId = type.equals("3") ? r.p("gift_id") : "";
            pks.add(p);
            String rule = type.equals("3") ? giftName(p.giftId) : "";
            post(sub.room.cid, pkMessage("600002", "conMicPK", obj("conMic", obj("micType", "30000",
                    "time", String.valueOf(minutes), "pk_order", p.order, "type", type, "giftname", rule))));
            return obj("status", true, "message", "PK邀请已发送");
        }

        /** The invited anchor answers (1 starts the fight in both rooms, -1 refuses). */
        private Object respondPK(Req r) {
            Account me = session(r);
            if (me == null) return obj("status", false, "message", EXPIRED);
            Pk p = pk(me);
            if (p == null || p.sub != me || !p.state.equals("invited") || !p.order.equals(r.p("orderid"))
                    || !p.main.uid.equals(r.p("main_uid")))
                return obj("status", false, "message", "PK邀请已失效");
            if (!"1".equals(r.p("response"))) {
                pks.remove(p);
                post(p.main.room.cid, pkMessage("600002", "conMicPK", obj("conMic", obj("micType", "40001", "pk_order", p.order))));
                return obj("status", true, "message", "已拒绝PK");
            }
            p.state = "fighting";
            String gift = p.type.equals("1") ? "仙豆" : p.type.equals("2") ? "礼物" : giftName(p.giftId);
            Map<String, Object> start = pkMessage("400004", "conMicPK", obj("anchorPK", obj("type", p.type,
                    "giftInfo", obj("name", gift, "img", p.type.equals("3") ? "gift_" + p.giftId + ".png" : ""),
                    "pk_order", p.order, "punishTime", String.valueOf(PUNISH_SECONDS), "time", String.valueOf(p.minutes * 60))));
            post(p.main.room.cid, start);
            post(p.sub.room.cid, start);
            return obj("status", true, "message", "PK开始");
        }

        /** The starter ends the fight (both rooms get the result) or the punishment (both get its end). */
        private Object pkStep(Req r, String from) {
            Account me = session(r);
            if (me == null) return obj("status", false, "message", EXPIRED);
            Pk p = pk(me);
            if (p == null || !p.order.equals(r.p("orderid")) || !p.state.equals(from))
                return obj("status", false, "message", "PK已结束");
            Map<String, Object> m;
            if (from.equals("fighting")) {
                p.state = "punishing";
                m = pkMessage("400006", "conMicPKClose", obj("giftPKClose", obj("main_cid", p.main.room.cid,
                        "main_score", String.valueOf(p.mainScore), "sub_cid", p.sub.room.cid, "sub_score", String.valueOf(p.subScore))));
            } else {
                pks.remove(p);
                m = pkMessage("400007", "conMicPKPunishClose", obj());
            }
            post(p.main.room.cid, m);
            post(p.sub.room.cid, m);
            return obj("status", true, "message", "ok");
        }

        /**
         * A viewer (uid, nickname) gives count pieces of gift giftId (price each) in room cid: the
         * room sees the gift, the fan ranking counts it, and during a PK whose rule takes the gift
         * both rooms see the new score.
         */
        public void gift(String cid, String uid, String nickname, String giftId, int count, double price) {
            synchronized (server) {
                ChatServer chat = ChatRoutes.chat(server);
                String name = giftName(giftId) == null ? "礼物" + giftId : giftName(giftId);
                if (chat != null) chat.post(cid, chat.gift(cid, uid, nickname, giftId, name, count, price, null));
                ScreenRoutes.of(server).give(cid, uid, nickname, count * price, ApiServer.now());
                Account a = anchor(cid);
                Pk p = a == null ? null : pk(a);
                if (p == null || !p.state.equals("fighting") || p.type.equals("1") || p.type.equals("3") && !p.giftId.equals(giftId))
                    return;
                long score = (long) (count * price);
                long total = p.main == a ? (p.mainScore += score) : (p.subScore += score);
                Map<String, Object> m = pkMessage("400005", "conMicPKGift", obj("giftPK", obj("cid", cid, "fans", String.valueOf(total))));
                post(p.main.room.cid, m);
                post(p.sub.room.cid, m);
            }
        }

        /** A viewer opens (or raises) a noble in room cid: he is its noble, online, and the room sees it (800004). */
        public void openNoble(String cid, String uid, String nickname, int level) {
            synchronized (server) {
                Noble n = nobleOf(uid, cid);
                if (n == null) n = noble(cid, uid, nickname, level, true);
                n.level = level;
                n.online = true;
                post(cid, obj("code", "800004", "time", ApiServer.now(), "noble", obj("cid", cid, "price", level * 1000,
                        "user", obj("uid", uid, "name", nickname), "noble_info", obj("level", level, "status", 1, "type", 1, "openType", 1))));
            }
        }

        /** A noble of room cid comes in: he is online, and the room sees him enter (400011). */
        public void nobleEnters(String cid, String uid) {
            synchronized (server) {
                Noble n = nobleOf(uid, cid);
                n.online = true;
                post(cid, obj("code", "400011", "time", ApiServer.now(), "join", obj("user", obj("uid", uid, "name", n.nickname, "level", 1),
                        "channel", obj("cid", cid), "extend", obj("is_noble", 1, "noble_info", obj("level", n.level, "status", 1)))));
            }
        }

        private void post(String cid, Object message) {
            ChatServer chat = ChatRoutes.chat(server);
            if (chat != null) chat.post(cid, message);
        }
    }
}
