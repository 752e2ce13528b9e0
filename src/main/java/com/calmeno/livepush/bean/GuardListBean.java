package com.calmeno.livepush.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /guard/getGuardByAnchor and /guard/getGuardByUid. DataBean.type "1" is a knight.
 */
public class GuardListBean implements Serializable {

    /**
     * A boolean status, unlike the numeric status of LivePushBean.
     */
    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String headimg;
        /**
         * Compared as text: only "1" marks a knight.
         */
        private String type;
        private String channel;
        private String room_number;
        /**
         * Primitive int, so it reads 0, never null, when the reply omits it.
         */
        private int is_live;

        public String getHeadimg() {
            return headimg;
        }

        public String getType() {
            return type;
        }

        public String getChannel() {
            return channel;
        }

        public String getRoom_number() {
            return room_number;
        }

        public int getIs_live() {
            return is_live;
        }
    }
}
