package com.calmeno.livepush.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /connectmic/getAnchorList, also built by code for the mic-link lists. Passed in
 * fragment arguments, so it is Serializable.
 */
public class LivepushMicBean implements Serializable {

    /**
     * Has a setter because code also fills this bean, not only a parsed reply.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given list itself, so later changes to that list show here too.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One anchor row; the setters let rows be built from other replies.
     */
    public static class DataBean implements Serializable {

        /**
         * uid is an int here, while MicSearchAnchorInfo keeps it as text; convert when moving rows
         * between them.
         */
        private int uid;
        private String cid;
        private String nickname;
        private String headimg;
        private String views;
        private String verifyKey;
        /**
         * is_conmic and is_pk are flags kept as text; compare them with equals.
         */
        private String is_conmic;
        private String is_pk;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getVerifyKey() {
            return verifyKey;
        }

        public void setVerifyKey(String verifyKey) {
            this.verifyKey = verifyKey;
        }

        public String getIs_conmic() {
            return is_conmic;
        }

        public void setIs_conmic(String is_conmic) {
            this.is_conmic = is_conmic;
        }

        public String getIs_pk() {
            return is_pk;
        }

        public void setIs_pk(String is_pk) {
            this.is_pk = is_pk;
        }
    }
}
