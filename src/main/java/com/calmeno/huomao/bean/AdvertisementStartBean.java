package com.calmeno.huomao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /channels/loginAd: server time, entry labels and the optional splash advert.
 */
public class AdvertisementStartBean implements Serializable {

    /**
     * There are no setters: fields are filled by name from the reply, so names must stay equal to
     * its keys, for example img_url.
     */
    private int timeStamp;
    private int enterLabel;
    private List<Object> enterModelArr;
    /**
     * Null when the reply holds no advert, so check it before use.
     */
    private DataBean data;

    public int getTimeStamp() {
        return timeStamp;
    }

    public int getEnterLabel() {
        return enterLabel;
    }

    public List<Object> getEnterModelArr() {
        return enterModelArr;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Number of seconds the advert shows. An absent key leaves it at 0.
         */
        private int displaySecond;
        private String img;
        private int is_click;
        private int is_channel;
        private String title;
        private String img_url;

        public int getDisplaySecond() {
            return displaySecond;
        }

        public String getImg() {
            return img;
        }

        public int getIs_click() {
            return is_click;
        }

        public int getIs_channel() {
            return is_channel;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
