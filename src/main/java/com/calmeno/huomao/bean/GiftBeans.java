/*
 * Serializable model of a gift-list response: top-level code, status, message and timeStamp, one
 * StarDataBean, a list of DataBean gift entries and a list of SendUidsBean entries. The nested
 * types are static classes, so each can be created and serialized on its own without a GiftBeans
 * instance. Every member is a plain field with a getter and setter; nothing is validated or
 * computed, and the getters hand back the stored references themselves, so list or array edits by
 * a caller change the bean.
 */
package com.calmeno.huomao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so each gets a JVM-computed value
 * that shifts when its fields change. Lists are declared as the List interface, so serializing
 * succeeds only when the list object actually stored is itself serializable, as ArrayList is.
 */
public class GiftBeans implements Serializable {

    /**
     * code : 0
     * status : 0
     * message:"",
     * timeStamp:1486397101,
     * starData : {"is_show":0,"url":"","starImg":""},
     * data : [{"id":3,"exp":1,"name":"鲜花","price1":"5","price2":"50","price3":"50","introduce":"5个火猫币","img":"test.png","fan":"1","pos":1,"is_noble":1}]
     */

    private String code;
    private int status;
    private String message;
    /**
     * Held as int, whose maximum is 2147483647; the sample 1486397101 fits, but turning it into
     * milliseconds must be done in long, since 1486397101 * 1000 overflows int.
     */
    private int timeStamp;
    private StarDataBean starData;
    /**
     * Null until set; callers iterating it should check for null first.
     */
    private List<DataBean> data;
    /**
     * send_uids shares the null-until-set behaviour of data; each element is a SendUidsBean with
     * five string fields.
     */
    private List<SendUidsBean> send_uids;

    /**
     * code is kept as text even though the sample shows 0, so test it with "0".equals(getCode())
     * rather than a numeric or == comparison.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public StarDataBean getStarData() {
        return starData;
    }

    public void setStarData(StarDataBean starData) {
        this.starData = starData;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<SendUidsBean> getSend_uids() {
        return send_uids;
    }

    public void setSend_uids(List<SendUidsBean> send_uids) {
        this.send_uids = send_uids;
    }

    /**
     * is_show is kept as an int rather than a boolean, so callers must compare it with a number.
     */
    public static class StarDataBean implements Serializable {
        /**
         * is_show : 0
         * url :
         * starImg :
         */

        private int is_show;
        private String url;
        private String starImg;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStarImg() {
            return starImg;
        }

        public void setStarImg(String starImg) {
            this.starImg = starImg;
        }
    }

    /**
     * Field types follow the sample in its comment: money_one and money_one_get are ints, while
     * money_two and money_two_get are strings, so using money_two "50" in arithmetic first needs
     * Integer.parseInt, giving 50.
     */
    public static class MoneyBean implements Serializable{
        /**
         * {"money_one":0,"money_two":"50","money_one_get":0,"money_two_get":"1"}
         */

        private int money_one;
        private int money_one_get;
        private String money_two;
        private String money_two_get;

        public int getMoney_one() {
            return money_one;
        }

        public void setMoney_one(int money_one) {
            this.money_one = money_one;
        }

        public String getMoney_two() {
            return money_two;
        }

        public void setMoney_two(String money_two) {
            this.money_two = money_two;
        }

        public int getMoney_one_get() {
            return money_one_get;
        }

        public void setMoney_one_get(int money_one_get) {
            this.money_one_get = money_one_get;
        }

        public String getMoney_two_get() {
            return money_two_get;
        }

        public void setMoney_two_get(String money_two_get) {
            this.money_two_get = money_two_get;
        }
    }

    /**
     * Prices, exp and fan are strings although the sample shows numeric values, so they must be
     * parsed before any math: price1 "5" plus price2 "50" with + yields the string "550", while
     * parsing first gives 55.
     */
    public static class DataBean implements Serializable {
        /**
         * id : 3
         * exp : 1
         * name : 鲜花
         * price1 : 5
         * price2 : 50
         * price3 : 50
         * introduce : 5个火猫币
         * img : test.png
         * fan : 1
         * pos : 1
         * is_noble : 1
         */
        private int id;
        private String fan_num;
        private String exp;
        private String name;
        private String price1;
        private String price2;
        private String price3;
        private String introduce;
        private String img;
        /**
         * img_gif sits beside img as a second image string; the class never picks between them,
         * leaving that to the caller.
         */
        private String img_gif;
        private String fan;
        private int pos;
        private int is_noble;
        private int is_weekstar;
        private String speed_up;
        /**
         * is_lianji_hf is a string, unlike the int is_noble and is_weekstar flags, so it is
         * compared as text.
         */
        private String is_lianji_hf;
        private String[] gift_num_arr;
        /**
         * The three send-count fields mix types: baoxiang_send_count and
         * quanzhanguangbo_send_count are ints defaulting to 0, while baping_texiao_send_count is a
         * string that stays null when unset.
         */
        private int baoxiang_send_count;
        private String baping_texiao_send_count;
        private int quanzhanguangbo_send_count;
        /**
         * The four sign_ strings are independent; nothing requires sign_url and sign_url_title to
         * be set together.
         */
        private String sign_text;
        private String sign_content;
        private String sign_url;
        private String sign_url_title;
        /**
         * info holds a list of strings; it stays null when absent rather than becoming empty.
         */
        private List<String> info;
        /**
         * border_color is stored exactly as received; nothing here checks or converts its format.
         */
        private String border_color;


        /**
         * Returns the stored array itself, so writing to its elements alters this gift entry.
         */
        public String[] getGift_num_arr() {
            return gift_num_arr;
        }

        public void setGift_num_arr(String[] gift_num_arr) {
            this.gift_num_arr = gift_num_arr;
        }

        public String getFan_num() {
            return fan_num;
        }

        public void setFan_num(String fan_num) {
            this.fan_num = fan_num;
        }

        public String getImg_gif() {
            return img_gif;
        }

        public void setImg_gif(String img_gif) {
            this.img_gif = img_gif;
        }

        public String getSpeed_up() {
            return speed_up;
        }

        public void setSpeed_up(String speed_up) {
            this.speed_up = speed_up;
        }

        public int getIs_noble() {
            return is_noble;
        }

        public void setIs_noble(int is_noble) {
            this.is_noble = is_noble;
        }

        public String getExp() {
            return exp;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice1() {
            return price1;
        }

        public void setPrice1(String price1) {
            this.price1 = price1;
        }

        public String getPrice2() {
            return price2;
        }

        public void setPrice2(String price2) {
            this.price2 = price2;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getIs_weekstar() {
            return is_weekstar;
        }

        public void setIs_weekstar(int is_weekstar) {
            this.is_weekstar = is_weekstar;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPrice3() {
            return price3;
        }

        public void setPrice3(String price3) {
            this.price3 = price3;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getFan() {
            return fan;
        }

        public void setFan(String fan) {
            this.fan = fan;
        }

        public String getIs_lianji_hf() {
            return is_lianji_hf;
        }

        public void setIs_lianji_hf(String is_lianji_hf) {
            this.is_lianji_hf = is_lianji_hf;
        }

        public int getBaoxiang_send_count() {
            return baoxiang_send_count;
        }

        public void setBaoxiang_send_count(int baoxiang_send_count) {
            this.baoxiang_send_count = baoxiang_send_count;
        }

        public String getBaping_texiao_send_count() {
            return baping_texiao_send_count;
        }

        public void setBaping_texiao_send_count(String baping_texiao_send_count) {
            this.baping_texiao_send_count = baping_texiao_send_count;
        }

        public int getQuanzhanguangbo_send_count() {
            return quanzhanguangbo_send_count;
        }

        public void setQuanzhanguangbo_send_count(int quanzhanguangbo_send_count) {
            this.quanzhanguangbo_send_count = quanzhanguangbo_send_count;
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

        public List<String> getInfo() {
            return info;
        }

        public void setInfo(List<String> info) {
            this.info = info;
        }

        public String getBorder_color() {
            return border_color;
        }

        public void setBorder_color(String border_color) {
            this.border_color = border_color;
        }

    }

    /**
     * Every field, uid included, is a String, so two uids are matched with equals, not ==, and a
     * numeric uid must be parsed by the caller.
     */
    public static class SendUidsBean implements Serializable {
        /**
         * nickname : 昵称
         * sn_image : 头像地址
         * detail : 飞机
         * team : ig
         * uid : 用户id
         */

        private String nickname;
        private String sn_image;
        private String detail;
        private String team;
        private String uid;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSn_image() {
            return sn_image;
        }

        public void setSn_image(String sn_image) {
            this.sn_image = sn_image;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getTeam() {
            return team;
        }

        public void setTeam(String team) {
            this.team = team;
        }

        public String getUid() {
            return uid;
        }

        /**
         * Stores the value as given; no trimming or format check is done.
         */
        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
