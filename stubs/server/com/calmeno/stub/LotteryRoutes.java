/*
 * Stand-in for the app's API server: the screen live's lottery. The platform gifts a lottery can
 * give or ask for (/anchor/getFullPlatformGift), launching one (/anchor/launch; a platform-gift
 * prize is paid from the anchor's 猫币, money_one: "余额不足" when they don't reach), its status
 * (/anchor/getLotteryStatus) and the anchor's record (/anchorUser/drawRecord). When a lottery's
 * time is up the server draws its winners at random among the room's chat users (those who spoke
 * or came in, as the chat stand-in saw them; not the anchor), as many as the prize count, and
 * posts the result (700002) to the room, as it posts the start (700001). Registered by ApiServer.
 */
package com.calmeno.stub;

import com.calmeno.stub.ApiServer.Req;
import com.calmeno.stub.Data.Account;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static com.calmeno.stub.ApiServer.obj;

public class LotteryRoutes {
    public static final int PAGE_SIZE = 10;
    /** Platform gifts {id, name, price in 猫币}. */
    public static final String[][] GIFTS = {{"1", "仙豆", "0"}, {"2", "爱心", "0"}, {"5", "荧光棒", "1"},
            {"6", "么么哒", "5"}, {"24", "跑车", "300"}, {"8", "火箭", "500"}, {"23", "别墅", "1000"}};
    /** Premise codes 1..4. */
    public static final String[] PREMISES = {"全部水友", "已订阅水友", "平台等级大于10级", "粉丝等级大于6级"};
    private static final int[] PERIODS = {5, 10, 20, 30, 1440};
    private static final String EXPIRED = "登录已过期，请重新登录";
    private static final Map<ApiServer, LotteryRoutes> ALL = Collections.synchronizedMap(new WeakHashMap<ApiServer, LotteryRoutes>());
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "lottery-draw");
        t.setDaemon(true);
        return t;
    });

    /** One lottery, as launched; status "start" until drawn, then "end" with its winners. */
    public static class Lottery {
        public int id;
        public String uid, cid, type, premise, joinType, content, joinGiftId, joinNum, giftNum, giftName, giftId, receive;
        public int period;
        public long createTime, openTime;
        public String status = "start";
        public List<String> winners = new ArrayList<>();
    }

    private final ApiServer server;
    private final Data data;
    public final List<Lottery> lotteries = new ArrayList<>();
    public Random random = new Random();

    private LotteryRoutes(ApiServer s) {
        server = s;
        data = s.data;
    }

    public static LotteryRoutes of(ApiServer s) {
        return ALL.get(s);
    }

    public static void register(ApiServer s) {
        LotteryRoutes x = new LotteryRoutes(s);
        ALL.put(s, x);
        s.route("/anchor/getFullPlatformGift", x::gifts);
        s.route("/anchor/launch", x::launch);
        s.route("/anchor/getLotteryStatus", x::status);
        s.route("/anchorUser/drawRecord", x::record);
    }

    private Object gifts(Req r) {
        if (data.session(r.p("uid"), r.p("access_token")) == null) return obj("code", "101", "message", EXPIRED);
        List<Object> list = new ArrayList<>();
        for (String[] g : GIFTS) list.add(obj("id", g[0], "name", g[1], "price", g[2], "img", r.url(img(g[0]))));
        return obj("code", "200", "message", "ok", "data", list);
    }

    /** Form field lottery: {room_number, type, premise, period, join_method{...}, gift{...}}. */
    private Object launch(Req r) {
        Account a = data.session(r.p("uid"), r.p("access_token"));
        if (a == null) return obj("code", 101, "message", EXPIRED);
        JsonObject j, join, gift;
        try {
            j = new JsonParser().parse(r.p("lottery")).getAsJsonObject();
            join = j.getAsJsonObject("join_method");
            gift = j.getAsJsonObject("gift");
        } catch (RuntimeException e) {
            return obj("code", 400, "message", "抽奖参数错误");
        }
        if (a.room == null || !a.room.roomNumber.equals(s(j, "room_number"))) return obj("code", 6003, "message", "房间不存在");
        if (running(a.room.cid) != null) return obj("code", 6001, "message", "已有抽奖正在进行");
        Lottery l = new Lottery();
        l.uid = a.uid;
        l.cid = a.room.cid;
        l.type = s(j, "type");
        l.premise = s(j, "premise");
        l.joinType = s(join, "type");
        l.content = s(join, "content");
        l.joinGiftId = s(join, "gift_id");
        l.joinNum = s(join, "num");
        l.giftNum = s(gift, "num");
        l.giftName = s(gift, "name");
        l.giftId = s(gift, "gift_id");
        l.receive = s(gift, "receive");
        l.period = number(s(j, "period"));
        String wrong = !l.type.equals("cus") && !l.type.equals("platform_gift") ? "抽奖类型错误"
                : number(l.premise) < 1 || number(l.premise) > PREMISES.length ? "请选择抽奖前提"
                : !period(l.period) ? "请选择抽奖时长"
                : l.joinType.equals("barrage") ? (l.content.isEmpty() || l.content.length() > 20 ? "弹幕口令为1到20个字" : null)
                : !l.joinType.equals("gift") ? "参与方式错误"
                : gift(l.joinGiftId) == null ? "请选择参与礼物"
                : number(l.joinNum) < 1 || number(l.joinNum) > 10 ? "礼物数量为1到10个" : null;
        if (wrong == null) {
            wrong = number(l.giftNum) < 1 || number(l.giftNum) > 10 ? "奖品数量为1到10个"
                    : l.type.equals("platform_gift") && gift(l.giftId) == null ? "请选择奖品礼物"
                    : l.giftName.isEmpty() || l.giftName.length() > 20 ? "奖品名称为1到20个字"
                    : l.receive.isEmpty() ? "领取方式不能为空" : null;
        }
        if (wrong != null) return obj("code", 6000, "message", wrong);
        if (l.type.equals("platform_gift")) {
            // the prize gifts are bought from the anchor's 猫币 now
            BigDecimal cost = new BigDecimal(gift(l.giftId)[2]).multiply(new BigDecimal(l.giftNum));
            BigDecimal money = new BigDecimal(a.moneyOne);
            if (money.compareTo(cost) < 0) return obj("code", 6002, "message", "余额不足");
            a.moneyOne = money.subtract(cost).stripTrailingZeros().toPlainString();
        } else {
            l.giftId = ""; // a custom prize is no platform gift, whatever gift_id says
        }
        l.id = lotteries.size() + 1;
        l.createTime = ApiServer.now();
        l.openTime = l.createTime + l.period * 60L;
        lotteries.add(l);
        TIMER.schedule(() -> {
            synchronized (server) {
                if (l.status.equals("start")) draw(l);
            }
        }, l.period * 60L, TimeUnit.SECONDS);
        post(l.cid, obj("code", "700001", "time", l.createTime, "lottery", obj("cid", l.cid, "lottery", info(l))));
        return obj("code", 200, "message", "发起抽奖成功");
    }

    private Object status(Req r) {
        Account a = data.session(r.p("uid"), r.p("access_token"));
        if (a == null) return obj("code", 101, "status", false, "message", EXPIRED);
        if (a.room == null || !a.room.roomNumber.equals(r.p("room_number")))
            return obj("code", 6003, "status", false, "message", "房间不存在");
        Lottery l = null;
        for (Lottery x : lotteries) if (x.cid.equals(a.room.cid)) l = x;
        if (l != null && l.status.equals("start") && l.openTime <= ApiServer.now()) draw(l);
        return obj("code", 200, "status", true, "message", "ok", "data", l == null ? null : info(l));
    }

    /** The anchor's lotteries that are drawn, the newest first, PAGE_SIZE a page. */
    private Object record(Req r) {
        Account a = data.session(r.p("uid"), r.p("access_token"));
        if (a == null) return obj("code", 101, "message", EXPIRED);
        List<Lottery> done = new ArrayList<>();
        for (Lottery l : lotteries) if (l.uid.equals(a.uid) && l.status.equals("end")) done.add(0, l);
        int page = Math.max(1, number(r.p("page")));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(done.size(), page * PAGE_SIZE); i++) {
            Lottery l = done.get(i);
            List<Object> winners = new ArrayList<>();
            for (String name : l.winners) winners.add(obj("username", name));
            list.add(obj("create_time", String.valueOf(l.createTime), "winners", winners,
                    "gift", obj("name", l.giftName, "url", l.giftId.isEmpty() ? null : r.url(img(l.giftId)))));
        }
        return obj("code", 200, "message", "ok",
                "data", obj("total_page", (done.size() + PAGE_SIZE - 1) / PAGE_SIZE, "list", list));
    }

    /** Draws room cid's running lottery now, as when its time is up; returns it (null: none runs). */
    public Lottery draw(String cid) {
        synchronized (server) {
            Lottery l = running(cid);
            if (l != null) draw(l);
            return l;
        }
    }

    private void draw(Lottery l) {
        List<String> users = new ArrayList<>();
        ChatServer chat = ChatRoutes.chat(server);
        if (chat != null) {
            for (Map.Entry<String, String> u : chat.users(l.cid).entrySet())
                if (!u.getKey().equals(l.uid)) users.add(u.getValue());
        }
        Collections.shuffle(users, random);
        l.winners = new ArrayList<>(users.subList(0, Math.min(users.size(), number(l.giftNum))));
        l.status = "end";
        List<Object> winners = new ArrayList<>();
        for (String name : l.winners) winners.add(obj("username", name));
        Map<String, Object> result = info(l);
        result.put("winners", winners);
        post(l.cid, obj("code", "700002", "time", ApiServer.now(), "lottery", obj("cid", l.cid, "lottery", result)));
    }

    private Lottery running(String cid) {
        for (Lottery l : lotteries) if (l.cid.equals(cid) && l.status.equals("start")) return l;
        return null;
    }

    /**
     * A lottery as getLotteryStatus's data (LotteryStatusBean.DataBean); the chat messages carry it
     * as {"cid", "lottery": this}, where the app reads lottery.winners.
     */
    private Map<String, Object> info(Lottery l) {
        String[] g = gift(l.joinGiftId);
        Object giftInfo = l.joinType.equals("gift") && g != null ? obj("name", g[1], "img", img(g[0])) : null;
        return obj("cid", l.cid, "lottery_id", l.id, "type", l.type, "status", l.status,
                "gift", obj("num", l.giftNum, "name", l.giftName, "gift_id", l.giftId, "receive", l.receive),
                "premise", obj("type", l.premise, "name", PREMISES[number(l.premise) - 1]),
                "join_method", obj("type", l.joinType, "content", l.joinType.equals("barrage") ? l.content : null,
                        "gift_id", l.joinType.equals("gift") ? l.joinGiftId : null, "num", l.joinType.equals("gift") ? l.joinNum : null,
                        "gift_info", giftInfo),
                "period", l.period, "open_time", l.openTime, "now", ApiServer.now(), "create_time", l.createTime);
    }

    private void post(String cid, Object message) {
        ChatServer chat = ChatRoutes.chat(server);
        if (chat != null) chat.post(cid, message);
    }

    private static String[] gift(String id) {
        for (String[] g : GIFTS) if (g[0].equals(id)) return g;
        return null;
    }

    private static String img(String giftId) {
        return "/img/gift_" + giftId + ".png";
    }

    private static boolean period(int minutes) {
        for (int p : PERIODS) if (p == minutes) return true;
        return false;
    }

    private static int number(String s) {
        return s.matches("\\d{1,9}") ? Integer.parseInt(s) : -1;
    }

    /** A member as text ("" when absent or null). */
    private static String s(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? "" : o.get(name).getAsString();
    }
}
