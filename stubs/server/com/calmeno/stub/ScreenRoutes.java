/*
 * Stand-in for the app's API server: the screen live's endpoints, the room's fan rankings by the
 * value of their gifts over the last day, the last week and all time (/channels/getRankListDay,
 * Week, All). Registered by ApiServer; its gifts are kept here. The overlay's room-manager buttons
 * use UserRoutes' /user/setRoomAdministrator and /user/delRoomAdministrator.
 */
package com.calmeno.stub;

import com.calmeno.stub.ApiServer.Req;
import com.calmeno.stub.Data.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static com.calmeno.stub.ApiServer.obj;

public class ScreenRoutes {
    /** Places a ranking shows. */
    public static final int RANK_SIZE = 10;
    private static final long DAY = 24 * 3600L;
    private static final Map<ApiServer, ScreenRoutes> ALL = Collections.synchronizedMap(new WeakHashMap<ApiServer, ScreenRoutes>());

    /** A gift of amount coins from user uid/nickname to room cid at time (unix seconds). */
    public static class Gift {
        public String cid, uid, nickname;
        public double amount;
        public long time;
    }

    private final Data data;
    public final List<Gift> gifts = new ArrayList<>();
    /** Noble level of a user (absent: not a noble). */
    public final Map<String, Integer> nobles = new HashMap<>();

    private ScreenRoutes(ApiServer s) {
        data = s.data;
        long now = ApiServer.now();
        give("2001", "1002", "观众小王", 500, now - 2 * 3600);
        give("2001", "3101", "土豪甲", 3000, now - 3 * DAY);
        give("2001", "3101", "土豪甲", 200, now - 1800);
        give("2001", "3102", "路人乙", 100, now - 3600);
        give("2001", "3102", "路人乙", 50, now - 26 * 3600);
        give("2001", "3103", "老粉丙", 5000, now - 40 * DAY);
        nobles.put("3101", 5);
    }

    /** The routes' data of a server. */
    public static ScreenRoutes of(ApiServer s) {
        return ALL.get(s);
    }

    public static void register(ApiServer s) {
        ScreenRoutes x = new ScreenRoutes(s);
        ALL.put(s, x);
        s.route("/channels/getRankListDay", r -> x.rank(r, DAY));
        s.route("/channels/getRankListWeek", r -> x.rank(r, 7 * DAY));
        s.route("/channels/getRankListAll", r -> x.rank(r, 0));
    }

    public synchronized Gift give(String cid, String uid, String nickname, double amount, long time) {
        Gift g = new Gift();
        g.cid = cid;
        g.uid = uid;
        g.nickname = nickname;
        g.amount = amount;
        g.time = time;
        gifts.add(g);
        return g;
    }

    /** The value of the gifts room cid got from time `from` (unix seconds) on. */
    public synchronized double given(String cid, long from) {
        double sum = 0;
        for (Gift g : gifts) if (g.cid.equals(cid) && g.time >= from) sum += g.amount;
        return sum;
    }

    /** Givers of room cid in [from, to), the most given first, as {uid, nickname, total}. */
    private List<Object[]> ranking(String cid, long from, long to) {
        Map<String, Object[]> byUid = new LinkedHashMap<>();
        for (Gift g : gifts) {
            if (!g.cid.equals(cid) || g.time < from || g.time >= to) continue;
            Object[] row = byUid.get(g.uid);
            if (row == null) byUid.put(g.uid, row = new Object[]{g.uid, g.nickname, 0.0});
            row[2] = (Double) row[2] + g.amount;
        }
        List<Object[]> rows = new ArrayList<>(byUid.values());
        rows.sort((a, b) -> Double.compare((Double) b[2], (Double) a[2]));
        return rows;
    }

    private static int place(List<Object[]> ranking, String uid) {
        for (int i = 0; i < ranking.size(); i++) if (ranking.get(i)[0].equals(uid)) return i;
        return -1;
    }

    /**
     * The ranking over the last `period` seconds (0: all time). status compares each place with the
     * period before (all time: with the ranking before the last day): 1 up (or new), 2 down, 3 same.
     * fan_lv_new grows by one per 100 coins the fan has given the room in all.
     */
    private synchronized Object rank(Req r, long period) {
        String cid = r.p("cid");
        long now = ApiServer.now() + 1;
        List<Object[]> ranking = ranking(cid, period == 0 ? 0 : now - period, now);
        List<Object[]> before = period == 0 ? ranking(cid, 0, now - DAY) : ranking(cid, now - 2 * period, now - period);
        List<Object[]> total = ranking(cid, 0, now);
        String fansName = "";
        for (Account a : data.accounts.values()) if (a.room != null && a.room.cid.equals(cid)) fansName = a.fansName;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < Math.min(RANK_SIZE, ranking.size()); i++) {
            Object[] row = ranking.get(i);
            String uid = (String) row[0];
            int was = place(before, uid);
            Account a = data.accounts.get(uid);
            Integer noble = nobles.get(uid);
            list.add(obj("nickname", row[1], "headimg", r.url(a != null ? a.avatar : "/img/avatar_" + uid + ".png"),
                    "fanname", fansName, "fan_lv_new", 1 + (int) ((Double) total.get(place(total, uid))[2] / 100),
                    "is_noble", noble == null ? "0" : "1", "noble_level", noble == null ? "0" : String.valueOf(noble),
                    "status", was < 0 || was > i ? 1 : was < i ? 2 : 3));
        }
        return obj("code", "100", "message", "ok", "data", list);
    }
}
