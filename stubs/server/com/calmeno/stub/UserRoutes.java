/*
 * Stand-in for the app's API server: the anchor's account screens' endpoints (profile, notice and
 * preview text, QQ fan groups, mute list, room managers, earnings, live history, messages, account
 * and password, registration and password reset with SMS codes and the captcha, real-name
 * verification). Registered by ApiServer; its own data is kept here, the accounts and rooms in
 * Data. The SMS codes and reset mails are not sent anywhere: they are kept in smsCodes and
 * mailsSent, where a test reads them as a user would read the phone or the mailbox.
 */
package com.calmeno.stub;

import com.calmeno.stub.ApiServer.Req;
import com.calmeno.stub.Data.Account;
import com.calmeno.stub.Data.Room;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

import static com.calmeno.stub.ApiServer.obj;

public class UserRoutes {
    public static final int PAGE_SIZE = 10;
    public static final int MAX_MANAGERS = 5;
    private static final String EXPIRED = "登录已过期，请重新登录";
    private static final Map<ApiServer, UserRoutes> ALL = Collections.synchronizedMap(new WeakHashMap<ApiServer, UserRoutes>());

    /** A user muted in an anchor's room; type "1" is for ever, else 24 hours. */
    public static class Mute {
        public String uid, nickname, type;
        public long time;
    }

    /** One live session (unix seconds) in a category. */
    public static class Live {
        public long start, end;
        public String gid;
    }

    /** Gifts of one day (add_date "yyyy-MM-dd"); a noble/guard opening (open_time); a message. */
    public static class Record {
        public String date, amount, title, text;
    }

    private final ApiServer server;
    private final Data data;
    private final SecureRandom random = new SecureRandom();
    private int avatarVersion;

    // by anchor uid
    public final Map<String, List<Mute>> mutes = new HashMap<>();
    public final Map<String, List<String[]>> managers = new HashMap<>(); // {nickname, times}
    public final Map<String, List<Live>> lives = new HashMap<>();
    public final Map<String, List<Record>> gifts = new HashMap<>();
    public final Map<String, List<Record>> nobles = new HashMap<>();
    public final Map<String, List<Record>> messages = new HashMap<>();
    public final Map<String, String> emails = new HashMap<>(); // uid -> e-mail address
    public final Map<String, String> smsCodes = new HashMap<>(); // mobile -> last code sent
    public final List<String> mailsSent = new ArrayList<>(); // addresses a reset mail went to
    private final Set<String> challenges = new LinkedHashSet<>(); // captcha challenges not used yet
    private final Map<String, String> certPages = new HashMap<>(); // verification page id -> uid
    public final Set<String> certified = new LinkedHashSet<>(); // uids that passed verification

    private UserRoutes(ApiServer s) {
        server = s;
        data = s.data;
        seed("1001");
    }

    /** The routes' data of a server. */
    public static UserRoutes of(ApiServer s) {
        return ALL.get(s);
    }

    public static void register(ApiServer s) {
        UserRoutes u = new UserRoutes(s);
        ALL.put(s, u);
        s.route("/anchorUser/surveyLive", u::surveyLive);
        s.route("/anchorUser/playrecord", u::playRecord);
        s.route("/user/setFansName", u::setFansName);
        s.route("/connectmic/changeAcceptStatus", u::changeAcceptStatus);
        s.route("/anchorUser/editNotice", r -> u.editText(r, true));
        s.route("/anchorUser/editAdvance", r -> u.editText(r, false));
        s.route("/anchorUser/editQQFans", u::editQQFans);
        s.route("/user/getgaglist", u::gagList);
        s.route("/anchorUser/getUserGagByNickname", u::gagByNickname);
        s.route("/user/delChannelGag", u::delChannelGag);
        s.route("/channels/getAdminUsers", u::adminUsers);
        s.route("/user/setRoomAdministrator", r -> u.setManager(r, true));
        s.route("/user/delRoomAdministrator", r -> u.setManager(r, false));
        s.route("/AnchorUser/giftsrecord", u::giftsRecord);
        s.route("/anchorUser/getNobleProfit", u::nobleProfit);
        s.route("/user/getMessageList", u::messageList);
        s.route("/user/uploadMobileImg", u::uploadAvatar);
        s.route("/user/checknickname", u::setNickname);
        s.route("/user/edit_passwd", u::editPassword);
        s.route("/userlogin/areaAll", r -> obj("status", 1, "data", areas()));
        s.route("/userlogin/checkSingleField", u::checkSingleField);
        s.route("/userlogin/mobilePostApi", u::sendRegisterCode);
        s.route("/userlogin/user_reg", u::register);
        s.route("/userlogin/findPwd", u::findPassword);
        s.route("/AnchorNew/createIniCode", u::createCertification);
        s.route("/AnchorNew/certPage", u::certPage);
        s.route("/AnchorNew/checkCertification", u::checkCertification);
        s.route("/channels/geet_response_str", u::captcha);
        s.route("/channels/geet_success_validate", u::captchaValidate);
    }

    /** The anchor's seed data: 23 muted users, lives, gifts and 13 noble openings in this and last month, 23 messages. */
    private void seed(String uid) {
        long now = ApiServer.now();
        List<Mute> m = new ArrayList<>();
        for (int i = 1; i <= 23; i++) {
            Mute x = new Mute();
            x.uid = String.valueOf(3000 + i);
            x.nickname = String.format(Locale.US, "禁言用户%02d", i);
            x.type = i % 2 == 1 ? "1" : "0";
            x.time = now - i * 3600L;
            m.add(x);
        }
        mutes.put(uid, m);
        managers.put(uid, new ArrayList<String[]>());

        List<Live> l = new ArrayList<>();
        List<Record> g = new ArrayList<>();
        List<Record> n = new ArrayList<>();
        for (int back = 0; back <= 1; back++) {
            Calendar month = monthStart(back);
            // this month: days 1, 2 (twice, one in another category) and 3; last month: days 1 and 2
            int days = back == 0 ? 3 : 2;
            for (int day = 1; day <= days; day++) {
                l.add(live(month, day, 10, 120, "2"));
                g.add(record(day(month, day), String.format(Locale.US, "%d.50", day * 10), null, null));
            }
            if (back == 0) l.add(live(month, 2, 20, 45, "1"));
            for (int i = 0; i < (back == 0 ? 13 : 2); i++) {
                Calendar c = (Calendar) month.clone();
                c.add(Calendar.HOUR_OF_DAY, 12 + i);
                n.add(record(format("yyyy-MM-dd HH:mm:ss", c.getTimeInMillis() / 1000), (88 + i) + ".00", null, null));
            }
        }
        lives.put(uid, l);
        gifts.put(uid, g);
        nobles.put(uid, n);

        List<Record> msg = new ArrayList<>();
        for (int i = 23; i >= 1; i--) {
            msg.add(record(null, null, "系统消息" + i, "这是第" + i + "条系统消息"));
            msg.get(msg.size() - 1).date = format("yyyy-MM-dd HH:mm", now - (23 - i) * 86400L);
        }
        messages.put(uid, msg);
        emails.put(uid, "anchor@example.com");
    }

    private static Calendar monthStart(int monthsBack) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MONTH, -monthsBack);
        return c;
    }

    private static Live live(Calendar month, int day, int hour, int minutes, String gid) {
        Calendar c = (Calendar) month.clone();
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        Live l = new Live();
        l.start = c.getTimeInMillis() / 1000;
        l.end = l.start + minutes * 60L;
        l.gid = gid;
        return l;
    }

    private static String day(Calendar month, int day) {
        Calendar c = (Calendar) month.clone();
        c.set(Calendar.DAY_OF_MONTH, day);
        return format("yyyy-MM-dd", c.getTimeInMillis() / 1000);
    }

    private static Record record(String date, String amount, String title, String text) {
        Record r = new Record();
        r.date = date;
        r.amount = amount;
        r.title = title;
        r.text = text;
        return r;
    }

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** "yyyy-MM" of the request's year and month ("2024", "3" gives "2024-03"), or null. */
    private static String month(Req r) {
        if (!r.p("year").matches("\\d{4}") || !r.p("month").matches("\\d{1,2}")) return null;
        return String.format(Locale.US, "%s-%02d", r.p("year"), Integer.parseInt(r.p("month")));
    }

    private Account session(Req r) {
        return data.session(r.p("uid"), r.p("access_token"));
    }

    private Account byNickname(String nickname) {
        for (Account a : data.accounts.values()) if (a.nickname.equals(nickname)) return a;
        return null;
    }

    private Account byMobile(String mobile) {
        for (Account a : data.accounts.values()) if (!mobile.isEmpty() && mobile.equals(a.mobile)) return a;
        return null;
    }

    private static <T> List<T> list(Map<String, List<T>> m, String uid) {
        List<T> l = m.get(uid);
        if (l == null) m.put(uid, l = new ArrayList<>());
        return l;
    }

    private static <T> List<T> page(List<T> all, String page) {
        int p = page.matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(page)) : 1;
        int from = Math.min(all.size(), (p - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static int pages(List<?> all) {
        return (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /** 8 to 14 characters, not only digits: the apps' password rule. */
    private static boolean goodPassword(String p) {
        return p.length() >= 8 && p.length() <= 14 && !p.matches("\\d+");
    }

    private String newCode(String mobile) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    // ---------------------------------------------------------------- live history

    /** Lives of the anchor in the month "yyyy-MM". */
    private List<Live> livesIn(String uid, String month) {
        List<Live> l = new ArrayList<>();
        for (Live x : list(lives, uid)) if (format("yyyy-MM", x.start).equals(month)) l.add(x);
        return l;
    }

    private static String duration(long seconds) {
        return seconds / 3600 + "小时" + seconds % 3600 / 60 + "分";
    }

    private static Map<String, Object> hms(long seconds) {
        return obj("hour", seconds / 3600, "minute", seconds % 3600 / 60, "second", seconds % 60);
    }

    /** Per category: time live and days with a live; allDay counts the days of the whole month. */
    private Object surveyLive(Req r) {
        Account a = session(r);
        String month = month(r);
        if (a == null || month == null) return obj("status", 0, "message", a == null ? EXPIRED : "参数错误", "allDay", 0);
        Map<String, long[]> seconds = new LinkedHashMap<>();
        Map<String, Set<String>> days = new LinkedHashMap<>();
        Set<String> allDays = new LinkedHashSet<>();
        for (Live x : livesIn(a.uid, month)) {
            String day = format("yyyy-MM-dd", x.start);
            if (!seconds.containsKey(x.gid)) {
                seconds.put(x.gid, new long[1]);
                days.put(x.gid, new LinkedHashSet<String>());
            }
            seconds.get(x.gid)[0] += x.end - x.start;
            days.get(x.gid).add(day);
            allDays.add(day);
        }
        List<Object> list = new ArrayList<>();
        for (String gid : seconds.keySet()) {
            Data.Category c = data.categories.get(gid);
            list.add(obj("cname", c == null ? "" : c.cname, "alltime", duration(seconds.get(gid)[0]), "active", days.get(gid).size()));
        }
        return obj("status", 1, "message", "ok", "allDay", allDays.size(), "data", list);
    }

    /** The month's lives grouped by day, newest day first. */
    private Object playRecord(Req r) {
        Account a = session(r);
        String month = month(r);
        if (a == null || month == null) return obj("code", "101", "status", false, "message", a == null ? EXPIRED : "参数错误");
        Map<String, List<Live>> byDay = new TreeMap<>(Collections.<String>reverseOrder());
        long total = 0;
        for (Live x : livesIn(a.uid, month)) {
            list(byDay, format("yyyy-MM-dd", x.start)).add(x);
            total += x.end - x.start;
        }
        List<Object> days = new ArrayList<>();
        for (Map.Entry<String, List<Live>> e : byDay.entrySet()) {
            long sum = 0;
            List<Object> details = new ArrayList<>();
            for (Live x : e.getValue()) {
                sum += x.end - x.start;
                details.add(obj("id", String.valueOf(x.start), "stream_id", String.valueOf(x.start), "uid", a.uid,
                        "stream", a.room == null ? "" : a.room.stream, "start_time", String.valueOf(x.start),
                        "end_time", String.valueOf(x.end), "len", String.valueOf(x.end - x.start), "addtime", String.valueOf(x.end)));
            }
            days.add(obj("day", e.getKey(), "when_long", hms(sum), "list", details));
        }
        return obj("code", "100", "status", true, "message", "处理成功", "timeStamp", ApiServer.now(), "data",
                obj("date", month, "total_len", total, "total_gift", 0, "total_time", hms(total), "list", days));
    }

    // ---------------------------------------------------------------- profile

    private Object setFansName(Req r) {
        Account a = session(r);
        if (a == null) return obj("code", 401, "message", EXPIRED);
        String name = r.p("fansname").trim();
        if (name.isEmpty()) return obj("code", 400, "message", "粉丝昵称不能为空");
        a.fansName = name;
        return obj("code", 200, "message", "修改成功");
    }

    /** acceptStatus 1 opens the room to mic-link requests, -1 closes it. */
    private Object changeAcceptStatus(Req r) {
        Account a = session(r);
        if (a == null || a.room == null) return obj("code", "101", "message", a == null ? EXPIRED : "您还不是主播");
        boolean open = "1".equals(r.p("acceptStatus"));
        if (!open && !"-1".equals(r.p("acceptStatus"))) return obj("code", "102", "message", "参数错误");
        a.room.micOpen = open ? 1 : 0;
        return obj("code", "100", "message", open ? "已开启连麦" : "已关闭连麦");
    }

    /** The notice or the preview text: 2 up to the room's limit of characters. */
    private Object editText(Req r, boolean notice) {
        Account a = session(r);
        if (a == null || a.room == null) return obj("code", "101", "message", a == null ? EXPIRED : "您还不是主播");
        Room m = a.room;
        String text = r.p(notice ? "notice" : "advance").trim();
        int limit = notice ? m.noticeLimit : m.advanceLimit;
        if (text.length() < 2 || text.length() > limit) return obj("code", "102", "message", "请输入2-" + limit + "个字");
        if (notice) m.notice = text;
        else m.advance = text;
        return obj("code", "100", "message", "修改成功");
    }

    /** The whole list of groups, replacing the room's: [{qqtitle, qqkey, qqnumber}, ...]. */
    private Object editQQFans(Req r) {
        Account a = session(r);
        if (a == null || a.room == null) return obj("code", "101", "message", a == null ? EXPIRED : "您还不是主播");
        List<Map<String, String>> groups;
        try {
            groups = new Gson().fromJson(r.p("qq_group"), new TypeToken<List<Map<String, String>>>() {}.getType());
        } catch (RuntimeException e) {
            groups = null;
        }
        if (groups == null) return obj("code", "102", "message", "QQ群数据有误");
        List<String[]> list = new ArrayList<>();
        for (Map<String, String> g : groups) {
            String title = String.valueOf(g.get("qqtitle")), number = String.valueOf(g.get("qqnumber")), key = String.valueOf(g.get("qqkey"));
            if (title.trim().isEmpty() || !number.matches("\\d{5,12}") || key.trim().isEmpty())
                return obj("code", "102", "message", "QQ群号有误：" + number);
            list.add(new String[]{title, number, key});
        }
        a.room.qqGroups = list;
        return obj("code", "100", "message", "保存成功");
    }

    // ---------------------------------------------------------------- mute list

    private List<Mute> roomMutes(Account a, String cid) {
        return a == null || a.room == null || !a.room.cid.equals(cid) ? null : list(mutes, a.uid);
    }

    private static Map<String, Object> mute(Mute m) {
        return obj("uid", m.uid, "nickname", m.nickname, "time", String.valueOf(m.time), "type", m.type);
    }

    private Object gagList(Req r) {
        Account a = session(r);
        List<Mute> all = roomMutes(a, r.p("cid"));
        if (all == null) return obj("code", "101", "message", a == null ? EXPIRED : "房间不存在");
        List<Object> rows = new ArrayList<>();
        for (Mute m : page(all, r.p("page"))) rows.add(mute(m));
        return obj("code", "100", "message", "ok", "data", obj("total_page", pages(all), "list", rows));
    }

    private Object gagByNickname(Req r) {
        Account a = session(r);
        if (a == null || a.room == null) return obj("code", "101", "message", a == null ? EXPIRED : "您还不是主播");
        List<Object> rows = new ArrayList<>();
        for (Mute m : list(mutes, a.uid)) if (m.nickname.contains(r.p("nickname"))) rows.add(mute(m));
        return obj("code", "100", "message", "ok", "data", rows);
    }

    /** "4000" is this endpoint's success code. */
    private Object delChannelGag(Req r) {
        Account a = session(r);
        List<Mute> all = roomMutes(a, r.p("cid"));
        if (all == null) return obj("code", "101", "message", a == null ? EXPIRED : "房间不存在");
        for (Mute m : all) {
            if (m.uid.equals(r.p("user_uid"))) {
                all.remove(m);
                return obj("code", "4000", "message", "解除禁言成功");
            }
        }
        return obj("code", "4001", "message", "该用户未被禁言");
    }

    // ---------------------------------------------------------------- room managers

    private Object adminUsers(Req r) {
        Account a = session(r);
        if (a == null || a.room == null || !a.room.cid.equals(r.p("cid"))) return obj("maxCount", MAX_MANAGERS);
        List<Object> rows = new ArrayList<>();
        for (String[] m : list(managers, a.uid)) rows.add(obj("nickname", m[0], "times", m[1]));
        return obj("maxCount", MAX_MANAGERS, "data", rows);
    }

    /** Adds or removes a manager of the anchor's room, by nickname (form) or user_id. */
    private Object setManager(Req r, boolean add) {
        Account a = session(r);
        if (a == null || a.room == null) return obj("status", 0, "message", a == null ? EXPIRED : "您还不是主播");
        Account t = r.p("nickname").isEmpty() ? data.accounts.get(r.p("user_id")) : byNickname(r.p("nickname").trim());
        if (t == null) return obj("status", 0, "message", "用户不存在");
        List<String[]> list = list(managers, a.uid);
        String[] found = null;
        for (String[] m : list) if (m[0].equals(t.nickname)) found = m;
        if (!add) {
            if (found == null) return obj("status", 0, "message", "该用户不是房管");
            list.remove(found);
            return obj("status", 1, "message", "已取消房管");
        }
        if (t == a) return obj("status", 0, "message", "不能设置自己为房管");
        if (found != null) return obj("status", 0, "message", "该用户已是房管");
        if (list.size() >= MAX_MANAGERS) return obj("status", 0, "message", "房管人数已达上限");
        list.add(new String[]{t.nickname, String.valueOf(ApiServer.now())});
        return obj("status", 1, "message", "设置成功");
    }

    // ---------------------------------------------------------------- earnings

    private Object giftsRecord(Req r) {
        Account a = session(r);
        String month = month(r);
        if (a == null || month == null) return obj("status", 0, "message", a == null ? EXPIRED : "参数错误", "total_money", "0.00");
        List<Object> rows = new ArrayList<>();
        double total = 0;
        for (Record g : list(gifts, a.uid)) {
            if (g.date.startsWith(month)) {
                rows.add(obj("add_date", g.date, "money_num", g.amount));
                total += Double.parseDouble(g.amount);
            }
        }
        return obj("status", 1, "message", "ok", "total_money", String.format(Locale.US, "%.2f", total), "data", rows);
    }

    private Object nobleProfit(Req r) {
        Account a = session(r);
        String month = month(r);
        if (a == null || month == null) return obj("status", 0, "message", a == null ? EXPIRED : "参数错误");
        List<Record> all = new ArrayList<>();
        for (Record n : list(nobles, a.uid)) if (n.date.startsWith(month)) all.add(n);
        List<Object> rows = new ArrayList<>();
        for (Record n : page(all, r.p("page"))) rows.add(obj("open_time", n.date, "anchor_profit", n.amount));
        return obj("status", 1, "message", "ok", "data", obj("list", rows));
    }

    // ---------------------------------------------------------------- messages

    private Object messageList(Req r) {
        Account a = session(r);
        if (a == null) return obj("code", "101", "message", EXPIRED);
        List<Record> all = list(messages, a.uid);
        List<Object> rows = new ArrayList<>();
        for (Record m : page(all, r.p("page"))) rows.add(obj("title", m.title, "message", m.text, "time", m.date));
        return obj("code", "100", "message", "ok", "data", obj("total_page", pages(all), "messageList", rows));
    }

    // ---------------------------------------------------------------- account

    /** A new avatar: the picture sent (multipart part avatar) is served at the account's new address. */
    private Object uploadAvatar(Req r) {
        Account a = session(r);
        if (a == null) return obj("status", 0, "message", EXPIRED);
        byte[] picture = r.picture("avatar");
        if (picture == null) return obj("status", 0, "message", "请上传图片");
        a.avatar = "/img/avatar_" + a.uid + "_" + (++avatarVersion) + ".jpg";
        server.keep(a.avatar, picture);
        return obj("status", 1, "message", "头像上传成功");
    }

    private Object setNickname(Req r) {
        Account a = session(r);
        if (a == null) return obj("status", 0, "message", EXPIRED);
        String nick = r.p("nick_name").trim();
        if (nick.isEmpty()) return obj("status", 0, "message", "昵称不能为空");
        Account other = byNickname(nick);
        if (other != null && other != a) return obj("status", 0, "message", "该昵称已被使用");
        a.nickname = nick;
        return obj("status", 1, "message", "昵称修改成功");
    }

    /** old_pwd is the MD5 of the current password, new_pwd and confirm_pwd the new one as typed. */
    private Object editPassword(Req r) {
        Account a = session(r);
        if (a == null) return obj("status", 0, "code", "101", "message", EXPIRED);
        if (a.passwordMd5 == null || !a.passwordMd5.equalsIgnoreCase(r.p("old_pwd")))
            return obj("status", 0, "code", "102", "message", "原密码错误");
        if (r.p("new_pwd").isEmpty() || !r.p("new_pwd").equals(r.p("confirm_pwd")))
            return obj("status", 0, "code", "103", "message", "两次输入的密码不一致");
        a.passwordMd5 = Data.md5(r.p("new_pwd"));
        return obj("status", 1, "code", "100", "message", "密码修改成功");
    }

    // ---------------------------------------------------------------- registration, reset

    /** ac=mobile: whether the number can still be registered. */
    private Object checkSingleField(Req r) {
        if (!r.p("mobile").matches("\\d{5,15}")) return obj("status", false, "code", "101", "message", "手机号格式有误");
        if (byMobile(r.p("mobile")) != null) return obj("status", false, "code", "102", "message", "该手机号已注册");
        return obj("status", true, "code", "100", "message", "该手机号可以注册");
    }

    private Object sendRegisterCode(Req r) {
        String mobile = r.p("mobile");
        if (!mobile.matches("\\d{5,15}")) return obj("status", false, "code", "101", "message", "手机号格式有误");
        if (byMobile(mobile) != null) return obj("status", false, "code", "102", "message", "该手机号已注册");
        newCode(mobile);
        return obj("status", true, "code", "100", "message", "验证码已发送");
    }

    /** A new account named by its mobile number; code "100" when made. */
    private Object register(Req r) {
        String mobile = r.p("mobile"), nick = r.p("nick_name").trim(), pwd = r.p("user_pwd");
        if (byMobile(mobile) != null) return obj("code", "102", "message", "该手机号已注册");
        if (r.p("mobile_code").isEmpty() || !r.p("mobile_code").equals(smsCodes.get(mobile)))
            return obj("code", "103", "message", "验证码错误");
        if (nick.isEmpty() || byNickname(nick) != null) return obj("code", "104", "message", "该昵称已被使用");
        if (!pwd.equals(r.p("confirm_pwd"))) return obj("code", "105", "message", "两次输入的密码不一致");
        if (!goodPassword(pwd)) return obj("code", "106", "message", "密码必须在8-14位之间,且不能为纯数字");
        smsCodes.remove(mobile);
        data.account(String.valueOf(data.nextUid++), mobile, pwd, mobile, nick);
        return obj("code", "100", "message", "注册成功");
    }

    /** act send_mobile (an SMS code), save_mobile (a new password with it), send_email (a reset mail). */
    private Object findPassword(Req r) {
        String act = r.p("act");
        if ("send_email".equals(act)) {
            for (Map.Entry<String, String> e : emails.entrySet()) {
                if (e.getValue().equalsIgnoreCase(r.p("email").trim())) {
                    mailsSent.add(e.getValue());
                    return obj("code", "100", "message", "重置密码邮件已发送，请查收");
                }
            }
            return obj("code", "102", "message", "该邮箱未绑定帐号");
        }
        Account a = byMobile(r.p("mobile"));
        if (a == null) return obj("code", "102", "message", "该手机号未注册");
        if ("send_mobile".equals(act)) {
            newCode(a.mobile);
            return obj("code", "100", "message", "验证码已发送");
        }
        if (!"save_mobile".equals(act)) return obj("code", "101", "message", "参数错误");
        if (r.p("mobile_yzm").isEmpty() || !r.p("mobile_yzm").equals(smsCodes.get(a.mobile)))
            return obj("code", "103", "message", "验证码错误");
        if (!r.p("tel_pwd").equals(r.p("tel_pwd2"))) return obj("code", "105", "message", "两次输入的密码不一致");
        if (!goodPassword(r.p("tel_pwd"))) return obj("code", "106", "message", "密码必须在8-14位之间,且不能为纯数字");
        smsCodes.remove(a.mobile);
        a.passwordMd5 = Data.md5(r.p("tel_pwd"));
        return obj("code", "100", "message", "密码重置成功");
    }

    // ---------------------------------------------------------------- real-name verification

    /** The page the payment app opens (certPage); an empty url with the reason when the data is wrong. */
    private Object createCertification(Req r) {
        Account a = session(r);
        if (a == null) return obj("url", "", "message", EXPIRED);
        if (r.p("user_name").trim().isEmpty()) return obj("url", "", "message", "姓名不能为空");
        if (!r.p("user_card").matches("\\d{17}[\\dXx]")) return obj("url", "", "message", "身份证号码格式有误");
        if (!r.p("qq").matches("\\d{5,13}")) return obj("url", "", "message", "QQ号格式有误");
        String id = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        certPages.put(id, a.uid);
        return obj("url", r.url("/AnchorNew/certPage?id=" + id), "message", "ok");
    }

    /** Opened in the payment app: the verification is passed. */
    private Object certPage(Req r) {
        String uid = certPages.remove(r.p("id"));
        if (uid == null) return obj("status", false, "message", "认证链接已失效");
        certified.add(uid);
        return obj("status", true, "message", "认证完成，请返回应用");
    }

    /** true once passed; the account then has a room and can go live. */
    private Object checkCertification(Req r) {
        Account a = session(r);
        if (a == null || !certified.contains(a.uid)) return obj("status", false);
        if (a.room == null) data.room(a, "2" + a.uid, "8" + a.uid, "5", a.nickname + "的直播间");
        return obj("status", true);
    }

    // ---------------------------------------------------------------- captcha

    private Object captcha(Req r) {
        String challenge = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        challenges.add(challenge);
        return obj("success", 1, "gt", "stub-gt", "challenge", challenge);
    }

    /** The second check: status "1" for a challenge handed out and not used yet, with a validate. */
    private Object captchaValidate(Req r) {
        if (!challenges.remove(r.p("geetest_challenge")) || r.p("geetest_validate").isEmpty())
            return obj("status", "0", "message", "验证失败，请重试");
        return obj("status", "1", "message", "验证通过");
    }

    /** The area codes the registration screen offers. */
    private static List<Object> areas() {
        List<Object> l = new ArrayList<>();
        String[][] a = {{"大陆", "+86"}, {"香港", "+852"}, {"澳门", "+853"}, {"台湾", "+886"}, {"美国", "+1"}};
        for (String[] x : a) l.add(obj("country", x[0], "number", x[1]));
        return l;
    }
}
