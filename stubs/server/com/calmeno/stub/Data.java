/*
 * Stand-in for the app's API server (com.calmeno.livepush), used by the tests and the start command:
 * the in-memory data it serves (accounts, anchors' rooms, categories, sessions, update info, login ad).
 * The server is not available; nothing here comes from it.
 */
package com.calmeno.stub;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The server's data. Public fields, so a test can change them; ApiServer guards access with its lock. */
public class Data {
    public static final long SESSION_SECONDS = 30L * 24 * 3600;

    public static class Account {
        public String uid, username, passwordMd5, mobile, nickname, avatar, qqOpenid;
        public int experience, subscribers, level, entertainment;
        public String moneyOne = "0", moneyTwo = "0", fansName = "";
        public Room room; // null: not an anchor
    }

    public static class Room {
        public String cid, roomNumber, stream, streamKey, channel, notice, advance, gid, channelImg;
        public int noticeLimit = 15, advanceLimit = 30, micOpen = 1, views;
        public boolean live, gameLive, lotteryPower = true;
        public String screenType = "";
        public long liveSince;
        public List<String[]> qqGroups = new ArrayList<>(); // {qqtitle, qqnumber, qqkey}
    }

    public static class Category {
        public final String gid, cname;
        public final boolean recommended;
        Category(String gid, String cname, boolean recommended) { this.gid = gid; this.cname = cname; this.recommended = recommended; }
    }

    public static class Session {
        public final String token, uid;
        public final long expires; // unix seconds
        Session(String token, String uid, long expires) { this.token = token; this.uid = uid; this.expires = expires; }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>(); // by uid
    public final Map<String, Category> categories = new LinkedHashMap<>(); // by gid
    public final Map<String, Session> sessions = new LinkedHashMap<>(); // by access_token
    public String rtmpBase = "rtmp://127.0.0.1:1935/live/";
    public int nextUid = 1100;

    // update info (GET /channels/getUpdate.json); code 1 = the app's own versionCode, so no update by default
    public int updateCode = 1;
    public String updateVersion = "1.0", updateMsg = "1. Bug fixes";
    public boolean updateForce;

    // start-up ad (GET /channels/loginAd); null adImage = no ad
    public String adImage = "/ad/start.png", adTitle = "Welcome", adPage = "/ad/page.html";
    public int adSeconds = 3, adClick = 1, adChannel = 0;

    public Data() {
        category("1", "英雄联盟", true);
        category("2", "王者荣耀", true);
        category("3", "绝地求生", false);
        category("4", "户外", false);
        category("5", "娱乐", false);

        Account a = account("1001", "anchor", "123456", "13800000001", "测试主播");
        a.experience = 1200; a.subscribers = 35; a.level = 5; a.moneyOne = "12.5"; a.moneyTwo = "300"; a.fansName = "小明粉";
        a.qqOpenid = "QQOPENID0001";
        room(a, "2001", "8001", "2", "测试主播的直播间").qqGroups.add(new String[]{"粉丝一群", "123456789", "qqkey001"});
        account("1002", "viewer", "123456", "13800000002", "观众小王");
        Account n = account("1003", "nophone", "123456", "", "没手机的主播");
        room(n, "2003", "8003", "1", "没手机的直播间");
    }

    public Category category(String gid, String cname, boolean recommended) {
        Category c = new Category(gid, cname, recommended);
        categories.put(gid, c);
        return c;
    }

    public Account account(String uid, String username, String password, String mobile, String nickname) {
        Account a = new Account();
        a.uid = uid; a.username = username; a.passwordMd5 = password == null ? null : md5(password);
        a.mobile = mobile; a.nickname = nickname; a.avatar = "/img/avatar_" + uid + ".png";
        accounts.put(uid, a);
        return a;
    }

    public Room room(Account a, String cid, String roomNumber, String gid, String channel) {
        Room r = new Room();
        r.cid = cid; r.roomNumber = roomNumber; r.gid = gid; r.channel = channel;
        r.stream = "live_" + cid; r.streamKey = md5("stream" + cid).substring(0, 12);
        r.notice = "欢迎来到" + channel; r.advance = "每晚八点开播";
        r.channelImg = "/img/cover_" + cid + ".png";
        a.room = r;
        return r;
    }

    /** The account whose username or mobile is this login name, or null. */
    public Account byLogin(String name) {
        for (Account a : accounts.values())
            if (a.username.equals(name) || (!a.mobile.isEmpty() && a.mobile.equals(name))) return a;
        return null;
    }

    public Account byQq(String openid) {
        for (Account a : accounts.values()) if (openid.equals(a.qqOpenid)) return a;
        return null;
    }

    /** The room's RTMP push address: rtmpBase + stream + "?k=" + key (the app cuts it at "?k=" and at "###"). */
    public String pushUrl(Room r) {
        return rtmpBase + r.stream + "?k=" + r.streamKey;
    }

    /** The anchor whose push address, cut at "?k=", is this stream (also cut there), or null. */
    public Account byStream(String stream) {
        String s = stream.split("\\?k=")[0];
        for (Account a : accounts.values())
            if (a.room != null && (rtmpBase + a.room.stream).equals(s)) return a;
        return null;
    }

    public Session login(Account a) {
        String token = new BigInteger(130, new SecureRandom()).toString(32);
        Session s = new Session(token, a.uid, System.currentTimeMillis() / 1000 + SESSION_SECONDS);
        sessions.put(token, s);
        return s;
    }

    /** The account of a live session with this uid and access_token, or null. */
    public Account session(String uid, String accessToken) {
        Session s = sessions.get(accessToken);
        if (s == null || !s.uid.equals(uid) || s.expires < System.currentTimeMillis() / 1000) return null;
        return accounts.get(uid);
    }

    /** Lower-case hex MD5, as the app sends passwd. */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
