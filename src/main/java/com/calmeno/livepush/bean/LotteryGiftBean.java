package com.calmeno.livepush.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /anchor/getFullPlatformGift (code "200" = ok). Passed in fragment arguments, so it is
 * Serializable.
 */
public class LotteryGiftBean implements Serializable {

    /**
     * Text code, "200" is ok, unlike the "100" of the mic replies.
     */
    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One gift; every field is a string, id included.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String name;
        /**
         * price comes as text; parse it before comparing or adding prices.
         */
        private String price;
        private String img;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getImg() {
            return img;
        }
    }
}
