/*
 * Serializable data holder for one badge: seven private fields with paired getters and setters,
 * plus a nested BadgeSize that carries height and width as text. No method does more than read or
 * assign a field, so values come only from whoever fills the bean, and unset fields stay null, or
 * 0 for bid.
 */
package com.calmeno.huomao.bean;

import java.io.Serializable;

public class BadgeBean implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes earlier serialized BadgeBean
     * objects fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = -5497376512055092902L;

    /**
     * bid : 称号id
     * expire : 到期时间
     * click_type : 跳转类型
     * mobile_img : 图标,可直接使用
     * name : 名字
     * click_url : 超链接
     * desc : 描述
     */

    private int bid;
    private String expire;
    private String click_type;
    private String mobile_img;
    private String name;
    private String click_url;
    private String desc;
    /**
     * Public as well as exposed by getExtend and setExtend, so direct field access and the
     * accessors act on the same reference.
     */
    public BadgeSize extend;

    /**
     * Static, so it reports the class's stream version without needing an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getClick_type() {
        return click_type;
    }

    public void setClick_type(String click_type) {
        this.click_type = click_type;
    }

    public String getMobile_img() {
        return mobile_img;
    }

    public void setMobile_img(String mobile_img) {
        this.mobile_img = mobile_img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public BadgeSize getExtend() {
        return extend;
    }

    public void setExtend(BadgeSize extend) {
        this.extend = extend;
    }

    /**
     * Non-static inner class: each instance keeps a reference to its enclosing BadgeBean, which
     * Java serialization writes too, and direct creation needs an outer object, as in badge.new
     * BadgeSize().
     */
    public class BadgeSize implements Serializable {
        private static final long serialVersionUID = -7773675119362394177L;

        private String height;
        private String width;

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }

}
