/*
 * Builds a process-wide set of lookup tables that turn numeric levels and chat tokens into Android
 * drawable resource ids. The nested holder class creates a single instance the first time
 * getInstance is called. Its constructor fills all six tables once, and nothing in the class adds
 * or removes entries afterwards. Five tables are SparseIntArray keyed by int, and one is an
 * insertion-ordered String map keyed by tokens such as "[f:12]". Every getter hands back the live
 * table itself, so all callers share one copy, and a change made by one caller is seen by every
 * other.
 */
package com.calmeno.websocket.message;

import android.util.SparseIntArray;

import com.calmeno.websocket.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class ImageResUtil {

    /**
     * Keys 1 to 100, each mapped to the level drawable of the same number. There is no key 0, so
     * get(0) returns the SparseIntArray default of 0, not a drawable.
     */
    private SparseIntArray levelMap = new SparseIntArray();
    /**
     * Public and also returned by getFaceMap, so the same LinkedHashMap can be reached both ways.
     * LinkedHashMap keeps the order in which entries were put, and that order is what a caller
     * sees when iterating.
     */
    public Map<String, Integer> faceMap = new LinkedHashMap<>();
    /**
     * Keys 0 to 30. Unlike levelMap it includes key 0, so a zero level still resolves to
     * icon_fans_level_0.
     */
    private SparseIntArray fansLevelMap = new SparseIntArray();
    /**
     * Keys 1 to 30, each mapped to the chat_fans_select drawable of the same number. It is read
     * through getchatFansIconMap.
     */
    private SparseIntArray chatFansIconMap = new SparseIntArray();
    /**
     * Keys 1 to 30, paired by key with chatFansIconMap. The exception is key 1, which maps to
     * chat_fans_none instead of an unselect drawable.
     */
    private SparseIntArray chatFansUnSelectIconMap = new SparseIntArray();
    /**
     * Keys 1 to 7 only, so any other key reads as 0 through get(int).
     */
    private SparseIntArray messageNobleMap = new SparseIntArray();

    /**
     * Private, so the holder is the only place an instance is made. Field initializers run before
     * this body, so each table already exists when its init method fills it. Each init call
     * touches its own table, so their order does not change the result.
     */
    private ImageResUtil() {
        initLevelMap();
        initFansLevelMap();
        initFaceMap();
       initMessageNobleMap();
        initFansSelectMap();
        initFansUnSelectMap();
    }

    /**
     * Returns the live table, not a copy. get(key) yields 0 for a key outside 0 to 30, while
     * get(key, fallback) lets the caller choose the value for that case.
     */
    public SparseIntArray getFansLevelMap() {
        return fansLevelMap;
    }

    /**
     * Live table keyed 1 to 100. For example, get(37) gives R.drawable.level_37 and get(101) gives
     * 0.
     */
    public SparseIntArray getLevelMap() {
        return levelMap;
    }

    /**
     * Returns the same object as the public faceMap field. get returns null for a token that was
     * never put, such as "[f:65]", so unboxing the result straight into an int throws a
     * NullPointerException. Check with containsKey or test for null first.
     */
    public Map<String, Integer> getFaceMap(){
        return faceMap;
    }

    /**
     * Live table keyed 1 to 7. For example, get(3) gives R.drawable.noble_level_3 and get(8) gives
     * 0.
     */
    public SparseIntArray getMessageNobleMap() {
        return messageNobleMap;
    }

    /**
     * Live table of the select icons, keyed 1 to 30. get(0) gives 0 because no key 0 is stored.
     */
    public SparseIntArray getchatFansIconMap() {
        return chatFansIconMap;
    }

    /**
     * Live table of the unselect icons. Reading the same key here and from getchatFansIconMap
     * gives a matching pair: key 5 gives chat_fans_unselect_5 here and chat_fans_select_5 there.
     */
    public SparseIntArray getchatFansUnSelectIconMap() {
        return chatFansUnSelectIconMap;
    }

    /**
     * Initialization-on-demand holder: the JVM runs this class's static initializer once, on first
     * access. The instance is therefore built lazily, and class-initialization locking keeps two
     * threads from building it twice.
     */
    private static class IImageResUtilHolder {
        private static final ImageResUtil instance = new ImageResUtil();
    }

    /**
     * The first call loads the holder class and runs the constructor, so the cost of filling the
     * tables is paid then rather than when ImageResUtil itself loads. Later calls return the same
     * object.
     */
    public static ImageResUtil getInstance() {
        return IImageResUtilHolder.instance;
    }

    /**
     * Fills 31 entries, keys 0 to 30, each mapped to the icon_fans_level drawable with the same
     * number.
     */
    private void initFansLevelMap() {
        /*
        粉丝等级资源
         */
        fansLevelMap.put(0, R.drawable.icon_fans_level_0);
        fansLevelMap.put(1, R.drawable.icon_fans_level_1);
        fansLevelMap.put(2, R.drawable.icon_fans_level_2);
        fansLevelMap.put(3,R.drawable.icon_fans_level_3);
        fansLevelMap.put(4,R.drawable.icon_fans_level_4);
        fansLevelMap.put(5,R.drawable.icon_fans_level_5);
        fansLevelMap.put(6,R.drawable.icon_fans_level_6);
        fansLevelMap.put(7,R.drawable.icon_fans_level_7);
        fansLevelMap.put(8,R.drawable.icon_fans_level_8);
        fansLevelMap.put(9,R.drawable.icon_fans_level_9);
        fansLevelMap.put(10,R.drawable.icon_fans_level_10);
        fansLevelMap.put(11,R.drawable.icon_fans_level_11);
        fansLevelMap.put(12,R.drawable.icon_fans_level_12);
        fansLevelMap.put(13,R.drawable.icon_fans_level_13);
        fansLevelMap.put(14,R.drawable.icon_fans_level_14);
        fansLevelMap.put(15,R.drawable.icon_fans_level_15);
        fansLevelMap.put(16,R.drawable.icon_fans_level_16);
        fansLevelMap.put(17,R.drawable.icon_fans_level_17);
        fansLevelMap.put(18,R.drawable.icon_fans_level_18);
        fansLevelMap.put(19,R.drawable.icon_fans_level_19);
        fansLevelMap.put(20,R.drawable.icon_fans_level_20);
        fansLevelMap.put(21,R.drawable.icon_fans_level_21);
        fansLevelMap.put(22,R.drawable.icon_fans_level_22);
        fansLevelMap.put(23,R.drawable.icon_fans_level_23);
        fansLevelMap.put(24,R.drawable.icon_fans_level_24);
        fansLevelMap.put(25,R.drawable.icon_fans_level_25);
        fansLevelMap.put(26,R.drawable.icon_fans_level_26);
        fansLevelMap.put(27,R.drawable.icon_fans_level_27);
        fansLevelMap.put(28,R.drawable.icon_fans_level_28);
        fansLevelMap.put(29,R.drawable.icon_fans_level_29);
        fansLevelMap.put(30,R.drawable.icon_fans_level_30);
    }

    /**
     * Fills keys 1 to 100 in ascending order with the level drawable of the same number. A level
     * above 100 or below 1 has no entry and reads as 0.
     */
    private void initLevelMap() {
        levelMap.put(1, R.drawable.level_1);
        levelMap.put(2, R.drawable.level_2);
        levelMap.put(3, R.drawable.level_3);
        levelMap.put(4, R.drawable.level_4);
        levelMap.put(5, R.drawable.level_5);
        levelMap.put(6, R.drawable.level_6);
        levelMap.put(7, R.drawable.level_7);
        levelMap.put(8, R.drawable.level_8);
        levelMap.put(9, R.drawable.level_9);
        levelMap.put(10, R.drawable.level_10);
        levelMap.put(11, R.drawable.level_11);
        levelMap.put(12, R.drawable.level_12);
        levelMap.put(13, R.drawable.level_13);
        levelMap.put(14, R.drawable.level_14);
        levelMap.put(15, R.drawable.level_15);
        levelMap.put(16, R.drawable.level_16);
        levelMap.put(17, R.drawable.level_17);
        levelMap.put(18, R.drawable.level_18);
        levelMap.put(19, R.drawable.level_19);
        levelMap.put(20, R.drawable.level_20);
        levelMap.put(21, R.drawable.level_21);
        levelMap.put(22, R.drawable.level_22);
        levelMap.put(23, R.drawable.level_23);
        levelMap.put(24, R.drawable.level_24);
        levelMap.put(25, R.drawable.level_25);
        levelMap.put(26, R.drawable.level_26);
        levelMap.put(27, R.drawable.level_27);
        levelMap.put(28, R.drawable.level_28);
        levelMap.put(29, R.drawable.level_29);
        levelMap.put(30, R.drawable.level_30);
        levelMap.put(31, R.drawable.level_31);
        levelMap.put(32, R.drawable.level_32);
        levelMap.put(33, R.drawable.level_33);
        levelMap.put(34, R.drawable.level_34);
        levelMap.put(35, R.drawable.level_35);
        levelMap.put(36, R.drawable.level_36);
        levelMap.put(37, R.drawable.level_37);
        levelMap.put(38, R.drawable.level_38);
        levelMap.put(39, R.drawable.level_39);
        levelMap.put(40, R.drawable.level_40);
        levelMap.put(41, R.drawable.level_41);
        levelMap.put(42, R.drawable.level_42);
        levelMap.put(43, R.drawable.level_43);
        levelMap.put(44, R.drawable.level_44);
        levelMap.put(45, R.drawable.level_45);
        levelMap.put(46, R.drawable.level_46);
        levelMap.put(47, R.drawable.level_47);
        levelMap.put(48, R.drawable.level_48);
        levelMap.put(49, R.drawable.level_49);
        levelMap.put(50, R.drawable.level_50);
        levelMap.put(51, R.drawable.level_51);
        levelMap.put(52, R.drawable.level_52);
        levelMap.put(53, R.drawable.level_53);
        levelMap.put(54, R.drawable.level_54);
        levelMap.put(55, R.drawable.level_55);
        levelMap.put(56, R.drawable.level_56);
        levelMap.put(57, R.drawable.level_57);
        levelMap.put(58, R.drawable.level_58);
        levelMap.put(59, R.drawable.level_59);
        levelMap.put(60, R.drawable.level_60);
        levelMap.put(61, R.drawable.level_61);
        levelMap.put(62, R.drawable.level_62);
        levelMap.put(63, R.drawable.level_63);
        levelMap.put(64, R.drawable.level_64);
        levelMap.put(65, R.drawable.level_65);
        levelMap.put(66, R.drawable.level_66);
        levelMap.put(67, R.drawable.level_67);
        levelMap.put(68, R.drawable.level_68);
        levelMap.put(69, R.drawable.level_69);
        levelMap.put(70, R.drawable.level_70);
        levelMap.put(71, R.drawable.level_71);
        levelMap.put(72, R.drawable.level_72);
        levelMap.put(73, R.drawable.level_73);
        levelMap.put(74, R.drawable.level_74);
        levelMap.put(75, R.drawable.level_75);
        levelMap.put(76, R.drawable.level_76);
        levelMap.put(77, R.drawable.level_77);
        levelMap.put(78, R.drawable.level_78);
        levelMap.put(79, R.drawable.level_79);
        levelMap.put(80, R.drawable.level_80);
        levelMap.put(81, R.drawable.level_81);
        levelMap.put(82, R.drawable.level_82);
        levelMap.put(83, R.drawable.level_83);
        levelMap.put(84, R.drawable.level_84);
        levelMap.put(85, R.drawable.level_85);
        levelMap.put(86, R.drawable.level_86);
        levelMap.put(87, R.drawable.level_87);
        levelMap.put(88, R.drawable.level_88);
        levelMap.put(89, R.drawable.level_89);
        levelMap.put(90, R.drawable.level_90);
        levelMap.put(91, R.drawable.level_91);
        levelMap.put(92, R.drawable.level_92);
        levelMap.put(93, R.drawable.level_93);
        levelMap.put(94, R.drawable.level_94);
        levelMap.put(95, R.drawable.level_95);
        levelMap.put(96, R.drawable.level_96);
        levelMap.put(97, R.drawable.level_97);
        levelMap.put(98, R.drawable.level_98);
        levelMap.put(99, R.drawable.level_99);
        levelMap.put(100, R.drawable.level_100);
    }
    /**
     * Maps chat tokens of the form "[f:N]" to drawables, using the exact token string as key. A
     * lookup must match the brackets, the f: prefix and the number with no padding or spaces, so
     * "[f:07]" does not find the "[f:7]" entry.
     */
    private void initFaceMap(){
        // Insertion order starts here at "[f:0]" and rises by token number, which is also the
        // order in which iteration returns the entries.
        faceMap.put("[f:0]", R.drawable.a0);
        faceMap.put("[f:1]", R.drawable.a1);
        faceMap.put("[f:2]", R.drawable.a2);
        faceMap.put("[f:3]", R.drawable.a3);
        faceMap.put("[f:4]", R.drawable.a4);
        faceMap.put("[f:5]", R.drawable.a5);
        faceMap.put("[f:6]", R.drawable.a6);
        faceMap.put("[f:7]", R.drawable.a7);
        faceMap.put("[f:8]", R.drawable.a8);
        faceMap.put("[f:9]", R.drawable.a9);
        faceMap.put("[f:10]", R.drawable.a10);
        faceMap.put("[f:11]", R.drawable.a11);
        faceMap.put("[f:12]", R.drawable.a12);
        faceMap.put("[f:13]", R.drawable.a13);
        faceMap.put("[f:14]", R.drawable.a14);
        faceMap.put("[f:15]", R.drawable.a15);
        faceMap.put("[f:16]", R.drawable.a16);
        faceMap.put("[f:17]", R.drawable.a17);
        faceMap.put("[f:18]", R.drawable.a18);
        faceMap.put("[f:19]", R.drawable.a19);
        faceMap.put("[f:20]", R.drawable.a20);
        faceMap.put("[f:21]", R.drawable.a21);
        faceMap.put("[f:22]", R.drawable.a22);
        faceMap.put("[f:23]", R.drawable.a23);
        faceMap.put("[f:24]", R.drawable.a24);
        faceMap.put("[f:25]", R.drawable.a25);
        faceMap.put("[f:26]", R.drawable.a26);
        faceMap.put("[f:27]", R.drawable.a27);
        faceMap.put("[f:28]", R.drawable.a28);
        faceMap.put("[f:29]", R.drawable.a29);
        faceMap.put("[f:30]", R.drawable.a30);
        faceMap.put("[f:31]", R.drawable.a31);
        faceMap.put("[f:32]", R.drawable.a32);
        faceMap.put("[f:33]", R.drawable.a33);
        faceMap.put("[f:34]", R.drawable.a34);
        faceMap.put("[f:35]", R.drawable.a35);
        faceMap.put("[f:36]", R.drawable.a36);
        faceMap.put("[f:37]", R.drawable.a37);
        faceMap.put("[f:38]", R.drawable.a38);
        faceMap.put("[f:39]", R.drawable.a39);
        faceMap.put("[f:40]", R.drawable.a40);
        faceMap.put("[f:41]", R.drawable.a41);
        faceMap.put("[f:42]", R.drawable.a42);
        faceMap.put("[f:43]", R.drawable.a43);
        faceMap.put("[f:44]", R.drawable.a44);
        faceMap.put("[f:45]", R.drawable.a45);
        faceMap.put("[f:46]", R.drawable.a46);
        faceMap.put("[f:47]", R.drawable.a47);
        faceMap.put("[f:48]", R.drawable.a48);
        faceMap.put("[f:49]", R.drawable.a49);
        faceMap.put("[f:50]", R.drawable.a50);
        faceMap.put("[f:51]", R.drawable.a51);
        faceMap.put("[f:52]", R.drawable.a52);
        faceMap.put("[f:53]", R.drawable.a53);
        faceMap.put("[f:54]", R.drawable.a54);
        faceMap.put("[f:55]", R.drawable.a55);
        faceMap.put("[f:56]", R.drawable.a56);
        faceMap.put("[f:57]", R.drawable.a57);
        faceMap.put("[f:58]", R.drawable.a58);
        faceMap.put("[f:59]", R.drawable.a59);
        faceMap.put("[f:60]", R.drawable.a60);
        faceMap.put("[f:61]", R.drawable.a61);
        faceMap.put("[f:62]", R.drawable.a62);
        faceMap.put("[f:63]", R.drawable.a63);
        faceMap.put("[f:64]", R.drawable.a64);
        // Token "[f:65]" is not put, so the run jumps from 64 to 66 and a lookup of "[f:65]"
        // returns null.
        faceMap.put("[f:66]", R.drawable.a66);
        faceMap.put("[f:67]", R.drawable.a67);
        faceMap.put("[f:68]", R.drawable.a68);
        faceMap.put("[f:69]", R.drawable.a69);
        // Token "[f:70]" is likewise skipped, so the tokens 0 to 103 give 102 entries rather than
        // 104.
        faceMap.put("[f:71]", R.drawable.a71);
        faceMap.put("[f:72]", R.drawable.a72);
        faceMap.put("[f:73]", R.drawable.a73);
        faceMap.put("[f:74]", R.drawable.a74);
        faceMap.put("[f:75]", R.drawable.a75);
        faceMap.put("[f:76]", R.drawable.a76);
        faceMap.put("[f:77]", R.drawable.a77);
        faceMap.put("[f:78]", R.drawable.a78);
        faceMap.put("[f:79]", R.drawable.a79);
        faceMap.put("[f:80]", R.drawable.a80);
        faceMap.put("[f:81]", R.drawable.a81);
        faceMap.put("[f:82]", R.drawable.a82);
        faceMap.put("[f:83]", R.drawable.a83);
        faceMap.put("[f:84]", R.drawable.a84);
        faceMap.put("[f:85]", R.drawable.a85);
        faceMap.put("[f:86]", R.drawable.a86);
        faceMap.put("[f:87]", R.drawable.a87);
        faceMap.put("[f:88]", R.drawable.a88);
        faceMap.put("[f:89]", R.drawable.a89);
        faceMap.put("[f:90]", R.drawable.a90);
        faceMap.put("[f:91]", R.drawable.a91);
        faceMap.put("[f:92]", R.drawable.a92);
        faceMap.put("[f:93]", R.drawable.a93);
        faceMap.put("[f:94]", R.drawable.a94);
        faceMap.put("[f:95]", R.drawable.a95);
        faceMap.put("[f:96]", R.drawable.a96);
        faceMap.put("[f:97]", R.drawable.a97);
        faceMap.put("[f:98]", R.drawable.a98);
        faceMap.put("[f:99]", R.drawable.a99);
        faceMap.put("[f:100]", R.drawable.a100);
        faceMap.put("[f:101]", R.drawable.a101);
        faceMap.put("[f:102]", R.drawable.a102);
        faceMap.put("[f:103]", R.drawable.a103);
        // The one key outside the 0 to 103 run, mapped to a drawable not named in the aN pattern.
        // It is put last, so it comes last when the map is iterated, after "[f:103]", for 103
        // entries in all.
        faceMap.put("[f:965]", R.drawable.xiandou);
    }

    /**
     * Fills keys 1 to 7 with the noble_level drawables of the same number. There is no key 0 and
     * nothing above 7.
     */
    private void initMessageNobleMap() {
        if (messageNobleMap == null) {
            messageNobleMap = new SparseIntArray();
        }
        // Keys start at 1, so a caller holding a zero-based index must add one before calling get.
        messageNobleMap.put(1,R.drawable.noble_level_1);
        messageNobleMap.put(2,R.drawable.noble_level_2);
        messageNobleMap.put(3,R.drawable.noble_level_3);
        messageNobleMap.put(4,R.drawable.noble_level_4);
        messageNobleMap.put(5,R.drawable.noble_level_5);
        messageNobleMap.put(6,R.drawable.noble_level_6);
        messageNobleMap.put(7,R.drawable.noble_level_7);
    }

    /**
     * Fills keys 1 to 30, the same key range as initFansSelectMap, so both tables can be read with
     * one key.
     */
    private void initFansUnSelectMap() {
        if (chatFansUnSelectIconMap == null) {
            chatFansUnSelectIconMap = new SparseIntArray();
        }
        // Key 1 is the one entry here that breaks the chat_fans_unselect pattern.
        chatFansUnSelectIconMap.put(1, R.drawable.chat_fans_none);
        chatFansUnSelectIconMap.put(2, R.drawable.chat_fans_unselect_2);
        chatFansUnSelectIconMap.put(3, R.drawable.chat_fans_unselect_3);
        chatFansUnSelectIconMap.put(4, R.drawable.chat_fans_unselect_4);
        chatFansUnSelectIconMap.put(5, R.drawable.chat_fans_unselect_5);
        chatFansUnSelectIconMap.put(6, R.drawable.chat_fans_unselect_6);
        chatFansUnSelectIconMap.put(7, R.drawable.chat_fans_unselect_7);
        chatFansUnSelectIconMap.put(8, R.drawable.chat_fans_unselect_8);
        chatFansUnSelectIconMap.put(9, R.drawable.chat_fans_unselect_9);
        chatFansUnSelectIconMap.put(10, R.drawable.chat_fans_unselect_10);
        chatFansUnSelectIconMap.put(11, R.drawable.chat_fans_unselect_11);
        chatFansUnSelectIconMap.put(12, R.drawable.chat_fans_unselect_12);
        chatFansUnSelectIconMap.put(13, R.drawable.chat_fans_unselect_13);
        chatFansUnSelectIconMap.put(14, R.drawable.chat_fans_unselect_14);
        chatFansUnSelectIconMap.put(15, R.drawable.chat_fans_unselect_15);
        chatFansUnSelectIconMap.put(16, R.drawable.chat_fans_unselect_16);
        chatFansUnSelectIconMap.put(17, R.drawable.chat_fans_unselect_17);
        chatFansUnSelectIconMap.put(18, R.drawable.chat_fans_unselect_18);
        chatFansUnSelectIconMap.put(19, R.drawable.chat_fans_unselect_19);
        chatFansUnSelectIconMap.put(20, R.drawable.chat_fans_unselect_20);
        chatFansUnSelectIconMap.put(21, R.drawable.chat_fans_unselect_21);
        chatFansUnSelectIconMap.put(22, R.drawable.chat_fans_unselect_22);
        chatFansUnSelectIconMap.put(23, R.drawable.chat_fans_unselect_23);
        chatFansUnSelectIconMap.put(24, R.drawable.chat_fans_unselect_24);
        chatFansUnSelectIconMap.put(25, R.drawable.chat_fans_unselect_25);
        chatFansUnSelectIconMap.put(26, R.drawable.chat_fans_unselect_26);
        chatFansUnSelectIconMap.put(27, R.drawable.chat_fans_unselect_27);
        // Key 29 is put before 28 here. SparseIntArray keeps its keys sorted whatever the
        // insertion order, so get, keyAt and valueAt see 28 before 29, exactly as in the select
        // table.
        chatFansUnSelectIconMap.put(29, R.drawable.chat_fans_unselect_29);
        chatFansUnSelectIconMap.put(28, R.drawable.chat_fans_unselect_28);
        chatFansUnSelectIconMap.put(30, R.drawable.chat_fans_unselect_30);
    }

    /**
     * Fills keys 1 to 30 in ascending order with the chat_fans_select drawable of the same number.
     * The constructor calls this before initFansUnSelectMap, though neither method reads the
     * other's table.
     */
    private void initFansSelectMap() {
        if (chatFansIconMap == null) {
            chatFansIconMap = new SparseIntArray();
        }
        // Key 1 here is a numbered select drawable, whereas the unselect table gives key 1 the
        // chat_fans_none drawable.
        chatFansIconMap.put(1, R.drawable.chat_fans_select_1);
        chatFansIconMap.put(2, R.drawable.chat_fans_select_2);
        chatFansIconMap.put(3, R.drawable.chat_fans_select_3);
        chatFansIconMap.put(4, R.drawable.chat_fans_select_4);
        chatFansIconMap.put(5, R.drawable.chat_fans_select_5);
        chatFansIconMap.put(6, R.drawable.chat_fans_select_6);
        chatFansIconMap.put(7, R.drawable.chat_fans_select_7);
        chatFansIconMap.put(8, R.drawable.chat_fans_select_8);
        chatFansIconMap.put(9, R.drawable.chat_fans_select_9);
        chatFansIconMap.put(10, R.drawable.chat_fans_select_10);
        chatFansIconMap.put(11, R.drawable.chat_fans_select_11);
        chatFansIconMap.put(12, R.drawable.chat_fans_select_12);
        chatFansIconMap.put(13, R.drawable.chat_fans_select_13);
        chatFansIconMap.put(14, R.drawable.chat_fans_select_14);
        chatFansIconMap.put(15, R.drawable.chat_fans_select_15);
        chatFansIconMap.put(16, R.drawable.chat_fans_select_16);
        chatFansIconMap.put(17, R.drawable.chat_fans_select_17);
        chatFansIconMap.put(18, R.drawable.chat_fans_select_18);
        chatFansIconMap.put(19, R.drawable.chat_fans_select_19);
        chatFansIconMap.put(20, R.drawable.chat_fans_select_20);
        chatFansIconMap.put(21, R.drawable.chat_fans_select_21);
        chatFansIconMap.put(22, R.drawable.chat_fans_select_22);
        chatFansIconMap.put(23, R.drawable.chat_fans_select_23);
        chatFansIconMap.put(24, R.drawable.chat_fans_select_24);
        chatFansIconMap.put(25, R.drawable.chat_fans_select_25);
        chatFansIconMap.put(26, R.drawable.chat_fans_select_26);
        chatFansIconMap.put(27, R.drawable.chat_fans_select_27);
        chatFansIconMap.put(28, R.drawable.chat_fans_select_28);
        chatFansIconMap.put(29, R.drawable.chat_fans_select_29);
        chatFansIconMap.put(30, R.drawable.chat_fans_select_30);
    }
}
