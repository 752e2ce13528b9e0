/*
 * Models a lottery status reply as a tree of plain Serializable beans. The outer object carries
 * code, status and message plus one DataBean. DataBean holds the lottery's scalar fields plus a
 * GiftBean, a PremiseBean and a JoinMethodBean, and JoinMethodBean in turn holds a GiftInfoBean.
 * No method computes anything: fields are private and are filled and read through their setter and
 * getter pairs, so the tree is whatever the filling code put there. Unset references stay null and
 * unset numbers stay zero, so every reader of a nested level must check each link on the way down.
 */
package com.calmeno.livepush.bean;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping a field changes it, and standard deserialization of
 * earlier serialized instances then fails with InvalidClassException. The nested types are
 * Serializable too, which ObjectOutputStream needs once a nested object is present, since a
 * non-null field of a non-Serializable type would raise NotSerializableException.
 */
public class LotteryStatusBean implements Serializable {

    /**
     * Primitive int, so a reply with no code reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    private int code;
    /**
     * A primitive boolean here, while DataBean keeps its own status as a String; the two are
     * separate values at different levels and are not converted into each other.
     */
    private boolean status;
    /**
     * Null until setMessage is called; nothing here ties its text to code or status.
     */
    private String message;
    /**
     * Null until setData is called, so callers reading getData().getX() need a null check first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * Accepts any int, including negative values; no range is checked.
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The boolean getter uses the is prefix, so bean-style tools see a property named status for
     * this pair.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored DataBean itself, not a copy, so changes made through the returned object
     * alter this reply.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so an instance holds no hidden reference to an enclosing LotteryStatusBean;
     * it can be created on its own and serialized without dragging the outer object along.
     */
    public static class DataBean implements Serializable {

        /**
         * Held as text, even though lottery_id beside it is an int; the two are independent and
         * nothing here relates them.
         */
        private String cid;
        private int lottery_id;
        private String type;
        /**
         * A String, unlike the outer boolean status; comparisons must use equals, and the value is
         * null when it was never set.
         */
        private String status;
        /**
         * This and the next two references start null and are filled only by their setters; any of
         * them may be missing independently of the others.
         */
        private GiftBean gift;
        private PremiseBean premise;
        private JoinMethodBean join_method;
        /**
         * The int fields here default to 0, so a missing period, open_time or time field reads as
         * 0 rather than failing.
         */
        private int period;
        private int open_time;
        private String opusername;
        private String memo;
        /**
         * Java int, so these time-like values are capped at 2147483647; a larger incoming number
         * cannot be stored here.
         */
        private int create_time;
        private int update_time;
        /**
         * now is stored as given and never updated by this class, so it does not move with the
         * clock after being set.
         */
        private int now;
        /**
         * A plain int with no link to any list; it is stored as given and never recomputed here.
         */
        private int join_count;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        /**
         * Accessor names keep the underscores of their fields (getLottery_id, not getLotteryId),
         * so a bean tool that derives property names from accessors sees lottery_id; renaming a
         * field or its accessor changes that name.
         */
        public int getLottery_id() {
            return lottery_id;
        }

        public void setLottery_id(int lottery_id) {
            this.lottery_id = lottery_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Returns the held GiftBean reference itself; edits through it change this DataBean, and a
         * null result means no gift was set.
         */
        public GiftBean getGift() {
            return gift;
        }

        public void setGift(GiftBean gift) {
            this.gift = gift;
        }

        public PremiseBean getPremise() {
            return premise;
        }

        public void setPremise(PremiseBean premise) {
            this.premise = premise;
        }

        public JoinMethodBean getJoin_method() {
            return join_method;
        }

        public void setJoin_method(JoinMethodBean join_method) {
            this.join_method = join_method;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public int getOpen_time() {
            return open_time;
        }

        public void setOpen_time(int open_time) {
            this.open_time = open_time;
        }

        public String getOpusername() {
            return opusername;
        }

        public void setOpusername(String opusername) {
            this.opusername = opusername;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }

        public int getNow() {
            return now;
        }

        public void setNow(int now) {
            this.now = now;
        }

        public int getJoin_count() {
            return join_count;
        }

        public void setJoin_count(int join_count) {
            this.join_count = join_count;
        }

        /**
         * Static nested, so it stands alone. Its num and gift_id are Strings, so a caller doing
         * arithmetic must parse them first, and Integer.parseInt on null throws
         * NumberFormatException.
         */
        public static class GiftBean implements Serializable {

            private String num;
            private String name;
            private String gift_id;

            /**
             * The accessors for receive appear before the receive field is declared below; Java
             * resolves fields across the whole class body, so this order has no effect.
             */
            public String getReceive() {
                return receive;
            }

            public void setReceive(String receive) {
                this.receive = receive;
            }

            /**
             * Declared after its accessors; like the other reference fields, it starts null.
             */
            private String receive;

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGift_id() {
                return gift_id;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }
        }

        /**
         * Two String fields with no rules attached; type here is separate from DataBean.type and
         * JoinMethodBean.type despite the shared name.
         */
        public static class PremiseBean implements Serializable {

            /**
             * Stored as set, including null; no allowed values are checked.
             */
            private String type;
            private String name;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Holds its own gift_id and num as Strings alongside a nested GiftInfoBean. Nothing in
         * this class keeps gift_id consistent with the GiftInfoBean or with GiftBean.gift_id, so
         * any caller that needs them to agree must check it.
         */
        public static class JoinMethodBean implements Serializable {

            /**
             * content, type, gift_id and num are all Strings, and their setters do no parsing or
             * validation.
             */
            private String content;
            private String type;
            private String gift_id;
            private String num;
            /**
             * Null until setGift_info is called; reading any GiftInfoBean field needs this link
             * checked first, after data and join_method.
             */
            private GiftInfoBean gift_info;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getGift_id() {
                return gift_id;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public GiftInfoBean getGift_info() {
                return gift_info;
            }

            public void setGift_info(GiftInfoBean gift_info) {
                this.gift_info = gift_info;
            }

            /**
             * The deepest level of the tree, a flat set of gift attributes. Most values, including
             * flags, counts and amounts such as total_bean, are stored as Strings, while five
             * (lianji_hf_send_count, baping_texiao_time, common_num, cool_num, cool_num_lost_time)
             * are ints and price1 and price2 are doubles. Code that reads them must respect each
             * field's own type.
             */
            public static class GiftInfoBean implements Serializable {

                private String name;
                private String img;
                /**
                 * The is_ fields are Strings, not booleans, so a test must compare text with
                 * equals; a null is_ field matches neither a true nor a false value.
                 */
                private String is_lianji_hf;
                private String lianji_hf;
                /**
                 * An int, while the sibling baping_hf_send_count and danmu_hf_send_count are
                 * Strings; a missing value reads as 0 here but as null there.
                 */
                private int lianji_hf_send_count;
                private String is_baping_hf;
                private String baping_hf;
                private String baping_hf_send_count;
                private String is_baping_texiao;
                private String baping_texiao;
                private String baping_texiao_send_count;
                /**
                 * An int that defaults to 0 when never set, unlike the String-typed baping_hf_time
                 * further down.
                 */
                private int baping_texiao_time;
                private String is_danmu_hf;
                private String danmu_hf;
                private String danmu_hf_send_count;
                private String is_quanzhanguangbo;
                private String quanzhanguangbo;
                private String quanzhanguangbo_send_count;
                private String introduce;
                private String send_word;
                private String gift_color;
                private String img_gif;
                private String common_banner_img;
                private String common_swf;
                private String cool_banner_img;
                private String cool_swf;
                /**
                 * These three are ints and default to 0; the similarly named num and gift_num
                 * further down are Strings.
                 */
                private int common_num;
                private int cool_num;
                private int cool_num_lost_time;
                private String is_free;
                private String is_treasure;
                private String is_enable;
                private String baping_hf_time;
                private String baoxiang_send_count;
                private String open_second;
                private String lost_second;
                private String total_bean;
                private String num;
                private String min_bean;
                private String danmu_texiao;
                private String fan;
                private String exp;
                private String expire;
                private String is_have_lianji_hf;
                private String is_weekstar_spare;
                private String zhen_number;
                private String zhen_second;
                private String zhen_height;
                private String is_noble;
                /**
                 * A separate field from num; both are Strings, and nothing here links them.
                 */
                private String gift_num;
                private String angle_sign_status;
                private String top_news;
                private String sign_text;
                private String sign_content;
                private String sign_url;
                private String sign_url_title;
                private String head_size;
                private String expire_start;
                private String expire_end;
                /**
                 * Declared as one String, not an array or list, so it holds whatever single text
                 * was set.
                 */
                private String labelArr;
                /**
                 * A double field, but its setter takes an int.
                 */
                private double price1;

                /**
                 * Returns the stored double. Because setPrice1 accepts only an int, a value set
                 * through it has no fractional part; for example, setPrice1(5) makes getPrice1
                 * return 5.0.
                 */
                public double getPrice1() {
                    return price1;
                }

                /**
                 * The int argument is widened to double on assignment, so 5 becomes 5.0; every int
                 * is represented exactly, since a double holds all 32-bit integers.
                 */
                public void setPrice1(int price1) {
                    this.price1 = price1;
                }

                /**
                 * Reads price2, whose field is declared below the accessors; the source order of
                 * fields and methods does not matter in Java.
                 */
                public double getPrice2() {
                    return price2;
                }

                /**
                 * Same widening as setPrice1: the int argument becomes a double, so 12 is stored
                 * as 12.0.
                 */
                public void setPrice2(int price2) {
                    this.price2 = price2;
                }

                /**
                 * Defaults to 0.0 when setPrice2 is never called.
                 */
                private double price2;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }


                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getIs_lianji_hf() {
                    return is_lianji_hf;
                }

                public void setIs_lianji_hf(String is_lianji_hf) {
                    this.is_lianji_hf = is_lianji_hf;
                }

                public String getLianji_hf() {
                    return lianji_hf;
                }

                public void setLianji_hf(String lianji_hf) {
                    this.lianji_hf = lianji_hf;
                }

                /**
                 * Returns an int, so callers get 0 rather than null when it is unset, unlike the
                 * String-typed send counts next to it.
                 */
                public int getLianji_hf_send_count() {
                    return lianji_hf_send_count;
                }

                public void setLianji_hf_send_count(int lianji_hf_send_count) {
                    this.lianji_hf_send_count = lianji_hf_send_count;
                }

                public String getIs_baping_hf() {
                    return is_baping_hf;
                }

                public void setIs_baping_hf(String is_baping_hf) {
                    this.is_baping_hf = is_baping_hf;
                }

                public String getBaping_hf() {
                    return baping_hf;
                }

                public void setBaping_hf(String baping_hf) {
                    this.baping_hf = baping_hf;
                }

                /**
                 * Returns text. Check it for null first, then convert it with Integer.parseInt
                 * before comparing it numerically.
                 */
                public String getBaping_hf_send_count() {
                    return baping_hf_send_count;
                }

                public void setBaping_hf_send_count(String baping_hf_send_count) {
                    this.baping_hf_send_count = baping_hf_send_count;
                }

                public String getIs_baping_texiao() {
                    return is_baping_texiao;
                }

                public void setIs_baping_texiao(String is_baping_texiao) {
                    this.is_baping_texiao = is_baping_texiao;
                }

                public String getBaping_texiao() {
                    return baping_texiao;
                }

                public void setBaping_texiao(String baping_texiao) {
                    this.baping_texiao = baping_texiao;
                }

                public String getBaping_texiao_send_count() {
                    return baping_texiao_send_count;
                }

                public void setBaping_texiao_send_count(String baping_texiao_send_count) {
                    this.baping_texiao_send_count = baping_texiao_send_count;
                }

                public int getBaping_texiao_time() {
                    return baping_texiao_time;
                }

                public void setBaping_texiao_time(int baping_texiao_time) {
                    this.baping_texiao_time = baping_texiao_time;
                }

                public String getIs_danmu_hf() {
                    return is_danmu_hf;
                }

                public void setIs_danmu_hf(String is_danmu_hf) {
                    this.is_danmu_hf = is_danmu_hf;
                }

                public String getDanmu_hf() {
                    return danmu_hf;
                }

                public void setDanmu_hf(String danmu_hf) {
                    this.danmu_hf = danmu_hf;
                }

                public String getDanmu_hf_send_count() {
                    return danmu_hf_send_count;
                }

                public void setDanmu_hf_send_count(String danmu_hf_send_count) {
                    this.danmu_hf_send_count = danmu_hf_send_count;
                }

                public String getIs_quanzhanguangbo() {
                    return is_quanzhanguangbo;
                }

                public void setIs_quanzhanguangbo(String is_quanzhanguangbo) {
                    this.is_quanzhanguangbo = is_quanzhanguangbo;
                }

                public String getQuanzhanguangbo() {
                    return quanzhanguangbo;
                }

                public void setQuanzhanguangbo(String quanzhanguangbo) {
                    this.quanzhanguangbo = quanzhanguangbo;
                }

                public String getQuanzhanguangbo_send_count() {
                    return quanzhanguangbo_send_count;
                }

                public void setQuanzhanguangbo_send_count(String quanzhanguangbo_send_count) {
                    this.quanzhanguangbo_send_count = quanzhanguangbo_send_count;
                }

                public String getIntroduce() {
                    return introduce;
                }

                public void setIntroduce(String introduce) {
                    this.introduce = introduce;
                }

                public String getSend_word() {
                    return send_word;
                }

                public void setSend_word(String send_word) {
                    this.send_word = send_word;
                }

                public String getGift_color() {
                    return gift_color;
                }

                public void setGift_color(String gift_color) {
                    this.gift_color = gift_color;
                }

                public String getImg_gif() {
                    return img_gif;
                }

                public void setImg_gif(String img_gif) {
                    this.img_gif = img_gif;
                }

                public String getCommon_banner_img() {
                    return common_banner_img;
                }

                public void setCommon_banner_img(String common_banner_img) {
                    this.common_banner_img = common_banner_img;
                }

                public String getCommon_swf() {
                    return common_swf;
                }

                public void setCommon_swf(String common_swf) {
                    this.common_swf = common_swf;
                }

                public String getCool_banner_img() {
                    return cool_banner_img;
                }

                public void setCool_banner_img(String cool_banner_img) {
                    this.cool_banner_img = cool_banner_img;
                }

                public String getCool_swf() {
                    return cool_swf;
                }

                public void setCool_swf(String cool_swf) {
                    this.cool_swf = cool_swf;
                }

                /**
                 * Returns the primitive common_num directly, so no parsing is needed, unlike
                 * total_bean or min_bean.
                 */
                public int getCommon_num() {
                    return common_num;
                }

                public void setCommon_num(int common_num) {
                    this.common_num = common_num;
                }

                public int getCool_num() {
                    return cool_num;
                }

                public void setCool_num(int cool_num) {
                    this.cool_num = cool_num;
                }

                public int getCool_num_lost_time() {
                    return cool_num_lost_time;
                }

                public void setCool_num_lost_time(int cool_num_lost_time) {
                    this.cool_num_lost_time = cool_num_lost_time;
                }

                public String getIs_free() {
                    return is_free;
                }

                public void setIs_free(String is_free) {
                    this.is_free = is_free;
                }

                public String getIs_treasure() {
                    return is_treasure;
                }

                public void setIs_treasure(String is_treasure) {
                    this.is_treasure = is_treasure;
                }

                public String getIs_enable() {
                    return is_enable;
                }

                public void setIs_enable(String is_enable) {
                    this.is_enable = is_enable;
                }

                public String getBaping_hf_time() {
                    return baping_hf_time;
                }

                public void setBaping_hf_time(String baping_hf_time) {
                    this.baping_hf_time = baping_hf_time;
                }

                public String getBaoxiang_send_count() {
                    return baoxiang_send_count;
                }

                public void setBaoxiang_send_count(String baoxiang_send_count) {
                    this.baoxiang_send_count = baoxiang_send_count;
                }

                public String getOpen_second() {
                    return open_second;
                }

                public void setOpen_second(String open_second) {
                    this.open_second = open_second;
                }

                public String getLost_second() {
                    return lost_second;
                }

                public void setLost_second(String lost_second) {
                    this.lost_second = lost_second;
                }

                /**
                 * total_bean is text, so summing or comparing amounts needs parsing, and
                 * non-numeric text makes Integer.parseInt or Long.parseLong throw
                 * NumberFormatException.
                 */
                public String getTotal_bean() {
                    return total_bean;
                }

                public void setTotal_bean(String total_bean) {
                    this.total_bean = total_bean;
                }

                /**
                 * This num belongs to GiftInfoBean and is independent of JoinMethodBean.num and
                 * GiftBean.num, which share the name.
                 */
                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public String getMin_bean() {
                    return min_bean;
                }

                public void setMin_bean(String min_bean) {
                    this.min_bean = min_bean;
                }

                public String getDanmu_texiao() {
                    return danmu_texiao;
                }

                public void setDanmu_texiao(String danmu_texiao) {
                    this.danmu_texiao = danmu_texiao;
                }

                public String getFan() {
                    return fan;
                }

                public void setFan(String fan) {
                    this.fan = fan;
                }

                public String getExp() {
                    return exp;
                }

                public void setExp(String exp) {
                    this.exp = exp;
                }

                public String getExpire() {
                    return expire;
                }

                public void setExpire(String expire) {
                    this.expire = expire;
                }

                public String getIs_have_lianji_hf() {
                    return is_have_lianji_hf;
                }

                public void setIs_have_lianji_hf(String is_have_lianji_hf) {
                    this.is_have_lianji_hf = is_have_lianji_hf;
                }

                public String getIs_weekstar_spare() {
                    return is_weekstar_spare;
                }

                public void setIs_weekstar_spare(String is_weekstar_spare) {
                    this.is_weekstar_spare = is_weekstar_spare;
                }

                public String getZhen_number() {
                    return zhen_number;
                }

                public void setZhen_number(String zhen_number) {
                    this.zhen_number = zhen_number;
                }

                public String getZhen_second() {
                    return zhen_second;
                }

                public void setZhen_second(String zhen_second) {
                    this.zhen_second = zhen_second;
                }

                public String getZhen_height() {
                    return zhen_height;
                }

                public void setZhen_height(String zhen_height) {
                    this.zhen_height = zhen_height;
                }

                public String getIs_noble() {
                    return is_noble;
                }

                public void setIs_noble(String is_noble) {
                    this.is_noble = is_noble;
                }

                /**
                 * Returns gift_num, a separate field from num; the two can differ.
                 */
                public String getGift_num() {
                    return gift_num;
                }

                public void setGift_num(String gift_num) {
                    this.gift_num = gift_num;
                }

                public String getAngle_sign_status() {
                    return angle_sign_status;
                }

                public void setAngle_sign_status(String angle_sign_status) {
                    this.angle_sign_status = angle_sign_status;
                }

                public String getTop_news() {
                    return top_news;
                }

                public void setTop_news(String top_news) {
                    this.top_news = top_news;
                }

                public String getSign_text() {
                    return sign_text;
                }

                public void setSign_text(String sign_text) {
                    this.sign_text = sign_text;
                }

                public String getSign_content() {
                    return sign_content;
                }

                public void setSign_content(String sign_content) {
                    this.sign_content = sign_content;
                }

                public String getSign_url() {
                    return sign_url;
                }

                public void setSign_url(String sign_url) {
                    this.sign_url = sign_url;
                }

                public String getSign_url_title() {
                    return sign_url_title;
                }

                public void setSign_url_title(String sign_url_title) {
                    this.sign_url_title = sign_url_title;
                }

                public String getHead_size() {
                    return head_size;
                }

                public void setHead_size(String head_size) {
                    this.head_size = head_size;
                }

                public String getExpire_start() {
                    return expire_start;
                }

                public void setExpire_start(String expire_start) {
                    this.expire_start = expire_start;
                }

                public String getExpire_end() {
                    return expire_end;
                }

                public void setExpire_end(String expire_end) {
                    this.expire_end = expire_end;
                }

                /**
                 * Returns the stored String as set, without splitting or parsing it.
                 */
                public String getLabelArr() {
                    return labelArr;
                }

                /**
                 * Stores the given String as is, including null.
                 */
                public void setLabelArr(String labelArr) {
                    this.labelArr = labelArr;
                }


            }
        }
    }
}
