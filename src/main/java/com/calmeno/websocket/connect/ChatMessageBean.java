package com.calmeno.websocket.connect;

import com.calmeno.huomao.bean.BadgeBean;
import com.calmeno.huomao.bean.Winners;

import java.io.Serializable;
import java.util.List;

/**
 * One chat event: the message code (six digits from the server, "01".."04" and "000001" made by
 * the client) and the payload that ConnectionManager parsed for that code. Payload classes are
 * inner classes whose field names are the JSON keys of the server's message, so Gson fills them
 * directly; they are Serializable because screens pass them in Bundles.
 */
public class ChatMessageBean implements Serializable {

    /**
     * Compare as a string: client-made codes such as "000001" and "01" lose their leading zeros as
     * numbers.
     */
    private String code;
    /**
     * Held as the base type. Readers cast it to the subclass the code names, so a code and method
     * that disagree fail at the cast.
     */
    private Method method;
    private long time;
    private int platform;

    /**
     * Lets a bean be made empty and then filled through the setters.
     */
    public ChatMessageBean() {
    }

    public ChatMessageBean(String code, Method method) {
        this.code = code;
        this.method = method;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * Base type of every payload.
     */
    public class Method implements Serializable {
    }

    /**
     * Like every payload class here, this is an inner class, not a static one. Each instance
     * therefore refers to an enclosing ChatMessageBean, and Java serialization writes that object
     * too. This is why ChatMessageBean itself must stay Serializable.
     */
    public class User implements Serializable {
        /**
         * Field names must match the JSON keys exactly, as nothing renames them. A renamed field
         * silently stays null or 0.
         */
        private String uid;
        private String name;
        private String avatar;
        /**
         * Gson leaves int fields at 0 when the key is absent, here and in every payload, so 0 also
         * means "not sent".
         */
        private int level;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getLevel() {
            return level;
        }
    }

    public class Channel implements Serializable {
        private String cid;
        private int views;

        public String getCid() {
            return cid;
        }

        public int getViews() {
            return views;
        }
    }

    /**
     * The sender's roles in the room: anchor (is_zb), room manager (is_fg), super manager (is_cg),
     * noble (is_noble, with noble_info).
     */
    public class Extend implements Serializable {
        private int is_zb;
        private int is_fg;
        private int is_cg;
        private int is_noble;
        private NobleInfo noble_info;

        public int getIs_zb() {
            return is_zb;
        }

        public int getIs_fg() {
            return is_fg;
        }

        public void setIs_fg(int is_fg) {
            this.is_fg = is_fg;
        }

        public int getIs_cg() {
            return is_cg;
        }

        public int getIs_noble() {
            return is_noble;
        }

        public NobleInfo getNoble_info() {
            return noble_info;
        }
    }

    /**
     * A noble rank: level 1..7, status 1 = active, type 1 = opened / 2 = renewed, openType 2 =
     * renewal, price as text.
     */
    public class NobleInfo implements Serializable {
        private int level;
        private int status;
        private int type;
        private int openType;
        /**
         * Text here, while Noble.price is a double. The same kind of amount has two types, so
         * convert before comparing.
         */
        private String price;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public int getOpenType() {
            return openType;
        }

        public String getPrice() {
            return price;
        }
    }

    /**
     * The sender's fan badge in this room; strongfan 1 selects the strong-fan tag.
     */
    public class Fans implements Serializable {
        private int level;
        private String name;
        private int strongfan;

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public int getStrongfan() {
            return strongfan;
        }
    }

    /**
     * Levels a gift raised: the fan badge (fans.info) and the platform level (platform).
     */
    public class Upgrade implements Serializable {
        /**
         * Either part is null when its key is absent. Check before reading fans.info or
         * platform.level.
         */
        private UpFans fans;
        private Platform platform;

        public UpFans getFans() {
            return fans;
        }

        public Platform getPlatform() {
            return platform;
        }

        public class UpFans implements Serializable {
            private Info info;

            public Info getInfo() {
                return info;
            }
        }

        public class Info implements Serializable {
            private int level;
            private String name;

            public int getLevel() {
                return level;
            }

            public String getName() {
                return name;
            }
        }

        public class Platform implements Serializable {
            private int level;

            public int getLevel() {
                return level;
            }
        }
    }

    /**
     * Coloured banner text with a head image and background: the scrolling broadcasts.
     */
    public class BannerWords implements Serializable {
        private List<TextBean> text;
        private Img img;
        private String isTarget;

        public List<TextBean> getText() {
            return text;
        }

        public Img getImg() {
            return img;
        }

        public String getIsTarget() {
            return isTarget;
        }

        public class TextBean implements Serializable {
            private String text;
            private String color;

            public String getText() {
                return text;
            }

            public String getColor() {
                return color;
            }
        }

        public class Img implements Serializable {
            private String head;
            private String background;
            private String resource_path;
            private int head_height;

            public String getHead() {
                return head;
            }

            public String getBackground() {
                return background;
            }

            public String getResource_path() {
                return resource_path;
            }

            public int getHead_height() {
                return head_height;
            }
        }
    }

    /**
     * Fields shared by the messages a viewer sends (chat lines, gifts, combos, beans, nobles).
     */
    public class UserMethod extends Method {
        /**
         * Each part is null when its key is absent, so a message without fans, badge or upgrade
         * data leaves those null.
         */
        private User user;
        private Channel channel;
        private Extend extend;
        private Fans fans;
        private List<BadgeBean> badge;
        private Upgrade upgrade;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public Channel getChannel() {
            return channel;
        }

        public void setChannel(Channel channel) {
            this.channel = channel;
        }

        public Extend getExtend() {
            return extend;
        }

        public Fans getFans() {
            return fans;
        }

        public List<BadgeBean> getBadge() {
            return badge;
        }

        public Upgrade getUpgrade() {
            return upgrade;
        }

        public void setUpgrade(Upgrade upgrade) {
            this.upgrade = upgrade;
        }
    }

    /**
     * 100001: a chat line; barrage.type 600 is also shown as a danmaku, 300 with dazzle 1 in
     * colours.
     */
    public class Speak extends UserMethod {
        private Barrage barrage;
        /**
         * Separate from the enclosing bean's time. Setting one leaves the other unchanged.
         */
        private long time;
        private String gagType;

        public Barrage getBarrage() {
            return barrage;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setGagType(String gagType) {
            this.gagType = gagType;
        }
    }

    public class Barrage implements Serializable {
        private String msg;
        private String color;
        private int type;
        private int dazzle;

        public String getMsg() {
            return msg;
        }

        public String getColor() {
            return color;
        }

        public int getType() {
            return type;
        }

        public int getDazzle() {
            return dazzle;
        }
    }

    /**
     * 300001 / 300002: a gift to the anchor.
     */
    public class Gift extends UserMethod {
        /**
         * Field and class share the name gift. Java keeps type and field names apart, so getGift()
         * returns an instance of the inner class gift.
         */
        private gift gift;

        public gift getGift() {
            return gift;
        }

        /**
         * The gift: its image is resource_path + img; current_count is the running combo count,
         * before_count the count before this send and num what this send added; price is per
         * piece; screen_effect names a full-screen effect (played by gift_id) when present;
         * max_display / min_display are the banner's longest and shortest time on screen in ms.
         */
        public class gift implements Serializable {
            private String gift_id;
            private String name;
            private String img;
            private String resource_path;
            /**
             * For example, before_count 10 and num 5 give current_count 15.
             */
            private int current_count;
            private int before_count;
            private int num;
            /**
             * Per piece, so this send is worth price × num, e.g. 2.5 × 4 = 10.0. Being a double,
             * sums can pick up rounding error.
             */
            private double price;
            private String screen_effect;
            /**
             * Both are in ms and 0 when absent, so check them before using them as a display
             * range.
             */
            private int max_display;
            private int min_display;
            private BannerWords bannerWords;

            public String getGift_id() {
                return gift_id;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getResource_path() {
                return resource_path;
            }

            public int getCurrent_count() {
                return current_count;
            }

            public int getBefore_count() {
                return before_count;
            }

            public int getNum() {
                return num;
            }

            public double getPrice() {
                return price;
            }

            public String getScreen_effect() {
                return screen_effect;
            }

            public int getMax_display() {
                return max_display;
            }

            public int getMin_display() {
                return min_display;
            }

            public BannerWords getBannerWords() {
                return bannerWords;
            }
        }
    }

    /**
     * 300007: a combo (连击) count.
     */
    public class Batter extends UserMethod {
        private BatterCount batterCount;

        public BatterCount getBatterCount() {
            return batterCount;
        }

        public class BatterCount implements Serializable {
            private String name;
            private String img;
            private String resource_path;
            private int batter_count;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getResource_path() {
                return resource_path;
            }

            public int getBatter_count() {
                return batter_count;
            }
        }
    }

    /**
     * 300005: beans (仙豆) given to the anchor.
     */
    public class Beans extends UserMethod {
        private Bean bean;

        public Bean getBean() {
            return bean;
        }
    }

    /**
     * Same counts as Gift.gift; beans have no price.
     */
    public class Bean implements Serializable {
        /**
         * A separate class from Gift.gift, so a field added to one does not appear in the other.
         */
        private String name;
        private String img;
        private String resource_path;
        private int current_count;
        private int before_count;
        private int num;
        private int max_display;
        private int min_display;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getResource_path() {
            return resource_path;
        }

        public int getCurrent_count() {
            return current_count;
        }

        public int getBefore_count() {
            return before_count;
        }

        public int getNum() {
            return num;
        }

        public int getMax_display() {
            return max_display;
        }

        public int getMin_display() {
            return min_display;
        }
    }

    /**
     * 300003 / 300004: a treasure box handed out and picked up.
     */
    public class Box extends Method {
        private GetBox getBox;

        public GetBox getGetBox() {
            return getBox;
        }
    }

    public class GetBox implements Serializable {
        /**
         * The getter names put "get" before field names that already begin with it.
         * getGetTreasureNickname reads getTreasureNickname, and getGetBean reads getBean.
         * getTreasureNickname reads treasureNickname.
         */
        private String getTreasureNickname;
        private String treasureNickname;
        private String propName;
        /**
         * The bean count, as text.
         */
        private String getBean;

        public String getGetTreasureNickname() {
            return getTreasureNickname;
        }

        public String getTreasureNickname() {
            return treasureNickname;
        }

        public String getPropName() {
            return propName;
        }

        public String getGetBean() {
            return getBean;
        }
    }

    /**
     * 400001 / 400011: a viewer came into the room (400011: a noble).
     */
    public class Join extends UserMethod {
        /**
         * false when the key is absent.
         */
        private boolean self;

        public boolean isSelf() {
            return self;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }
    }

    /**
     * 900001 / 910000: a notice about a user; system.type 100/102 muted, 101 unmuted, 200 made room
     * manager, 201 no longer room manager.
     */
    public class System extends Method {
        /**
         * Inside ChatMessageBean this class hides java.lang.System. Code in this file must write
         * java.lang.System to reach the platform class.
         */
        private User user;
        private SystemInfo system;

        public User getUser() {
            return user;
        }

        public SystemInfo getSystem() {
            return system;
        }
    }

    public class SystemInfo implements Serializable {
        /**
         * Text, so compare it with "100" and the other codes as strings, not numbers.
         */
        private String type;

        public String getType() {
            return type;
        }
    }

    /**
     * 999998: the room's viewer count.
     */
    public class Hot extends Method {
        /**
         * Text, not a number; parse it before any arithmetic.
         */
        private String viewNum;

        public String getViewNum() {
            return viewNum;
        }
    }

    /**
     * 600001 / 400003: a mic-link request or state.
     */
    public class ConMic extends UserMethod {
        private ConMicInfo conMic;

        public ConMicInfo getConMic() {
            return conMic;
        }
    }

    public class ConMicInfo implements Serializable {
        /**
         * Text flags; compare them as strings.
         */
        private String isCancel;
        private String micType;
        private String verifyKey;

        public String getIsCancel() {
            return isCancel;
        }

        public String getMicType() {
            return micType;
        }

        public String getVerifyKey() {
            return verifyKey;
        }
    }

    /**
     * 600002 / 400004: a PK request (conMic) or its start (anchorPK).
     */
    public class conMicPK extends Method {
        /**
         * Same JSON key as ConMic.conMic but a different shape. The message code decides which
         * class reads it.
         */
        private PKInfo conMic;
        /**
         * Field and class share the name anchorPK, as with gift in Gift.
         */
        private anchorPK anchorPK;

        public PKInfo getConMic() {
            return conMic;
        }

        public anchorPK getAnchorPK() {
            return anchorPK;
        }

        /**
         * type 1 = beans, 2 = all gifts, otherwise the gift named giftname; time in minutes.
         */
        public class PKInfo implements Serializable {
            private String micType;
            /**
             * Minutes as text: "5" becomes 5 × 60 000 = 300 000 ms once parsed.
             */
            private String time;
            private String pk_order;
            private String type;
            private String giftname;

            public String getMicType() {
                return micType;
            }

            public String getTime() {
                return time;
            }

            public String getPk_order() {
                return pk_order;
            }

            public String getType() {
                return type;
            }

            public String getGiftname() {
                return giftname;
            }
        }

        public class anchorPK implements Serializable {
            private String type;
            private GiftInfo giftInfo;
            private String pk_order;
            private String punishTime;
            private String time;

            public String getType() {
                return type;
            }

            public GiftInfo getGiftInfo() {
                return giftInfo;
            }

            public String getPk_order() {
                return pk_order;
            }

            public String getPunishTime() {
                return punishTime;
            }

            public String getTime() {
                return time;
            }
        }

        public class GiftInfo implements Serializable {
            private String name;
            private String img;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }
        }
    }

    /**
     * 400005: PK score of one side.
     */
    public class conMicPKGift extends Method {
        private GiftPK giftPK;

        public GiftPK getGiftPK() {
            return giftPK;
        }

        public class GiftPK implements Serializable {
            private String cid;
            /**
             * The side's score arrives in fans, as text; parse it before comparing.
             */
            private String fans;

            public String getCid() {
                return cid;
            }

            public String getFans() {
                return fans;
            }
        }
    }

    /**
     * 400006: PK finished, with both sides' scores.
     */
    public class conMicPKClose extends Method {
        private GiftPKClose giftPKClose;

        public GiftPKClose getGiftPKClose() {
            return giftPKClose;
        }

        public class GiftPKClose implements Serializable {
            private String main_cid;
            /**
             * Scores are text. Compare them as numbers: in string order, "1000" sorts before
             * "900".
             */
            private String main_score;
            private String sub_cid;
            private String sub_score;

            public String getMain_cid() {
                return main_cid;
            }

            public String getMain_score() {
                return main_score;
            }

            public String getSub_cid() {
                return sub_cid;
            }

            public String getSub_score() {
                return sub_score;
            }
        }
    }

    /**
     * 400007: PK punishment time over.
     */
    public class conMicPKPunishClose extends Method {
    }

    /**
     * 800002: a broadcast line.
     */
    public class Broadcast extends Method {
        private BannerWords bannerWords;

        public BannerWords getBannerWords() {
            return bannerWords;
        }
    }

    /**
     * 800004 / 800005: a noble rank opened or renewed in room cid.
     */
    public class Noble extends UserMethod {
        /**
         * The room of the noble event, kept apart from channel.cid in UserMethod.
         */
        private String cid;
        private double price;
        /**
         * Separate from extend.noble_info in UserMethod. This one holds the rank that was opened
         * or renewed.
         */
        private NobleInfo noble_info;
        private BannerWords bannerWords;
        private boolean self;

        public String getCid() {
            return cid;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public NobleInfo getNoble_info() {
            return noble_info;
        }

        public void setNoble_info(NobleInfo noble_info) {
            this.noble_info = noble_info;
        }

        public BannerWords getBannerWords() {
            return bannerWords;
        }

        public boolean isSelf() {
            return self;
        }
    }

    /**
     * 000001: made by DrawableMap from a gift that raised a level; upType 1 = fan badge, 2 =
     * platform level.
     */
    public class Update extends Method {
        /**
         * Filled through the setters. upType stays 0 until setUpType is called, and 0 matches
         * neither 1 nor 2.
         */
        private String uName;
        private User user;
        private Channel channel;
        private Upgrade upgrade;
        private int upType;

        public String getuName() {
            return uName;
        }

        public void setuName(String uName) {
            this.uName = uName;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public void setChannel(Channel channel) {
            this.channel = channel;
        }

        public Upgrade getUpgrade() {
            return upgrade;
        }

        public void setUpgrade(Upgrade upgrade) {
            this.upgrade = upgrade;
        }

        public int getUpType() {
            return upType;
        }

        public void setUpType(int upType) {
            this.upType = upType;
        }
    }

    /**
     * 700001 / 700002: a lottery started / its result with the winners.
     */
    public class Lottery extends Method {
        private LotteryInfo lottery;

        public LotteryInfo getLottery() {
            return lottery;
        }

        public class LotteryInfo implements Serializable {
            /**
             * Null when the key is absent; check before iterating.
             */
            private List<Winners> winners;

            public List<Winners> getWinners() {
                return winners;
            }
        }
    }

    /**
     * Codes the client parses but no screen reads yet.
     */
    public class Play extends Method {
    }

    /**
     * These declare no fields, so Gson drops every key the server sends with their codes.
     */
    public class Task extends Method {
    }

    public class BarragePlus extends Method {
    }

    public class AllStation extends Method {
    }

    public class Active extends Method {
    }

    public class DelActive extends Method {
    }

    public class SingleRoom extends Method {
    }

    public class ZoningHorn extends Method {
    }
}
