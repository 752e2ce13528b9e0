package com.calmeno.huomao.bean;

import java.io.Serializable;

/**
 * Reply of /User/getUserInfo (status 1 = ok).
 */
public class UserInfoData implements Serializable {

    /**
     * A missing status leaves 0, which is not ok, so check it before using data.
     */
    private int status;
    private String message;
    /**
     * An int caps at about 2.1 billion; a millisecond timestamp exceeds that and the reply fails
     * to parse.
     */
    private int timeStamp;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String uid;
        private String gid;
        private String id;
        private String avatar;
        private String mobile;
        private String username;
        private String name;
        private String channelImg;
        private String room_number;
        private String stream_address;
        private String channel;
        private int subscriber_count;
        private int anchor_experience;
        private String fansName;
        private String cname;
        private int level;
        private int is_entertainment;
        private int ye;
        private int poor;
        /**
         * money_one and money_two are Strings, so parse them before any arithmetic.
         */
        private String money_one;
        private String money_two;
        /**
         * is_noble is an int here but a String in RankBean.DataBean, so the two are not
         * interchangeable.
         */
        private int is_noble;
        /**
         * NobleInfo must be Serializable too, or serializing this bean fails when nobleInfo is
         * set.
         */
        private NobleInfo nobleInfo;
        private int noble_protect;
        /**
         * protect_num and protected_num are separate keys that differ by two letters; keep both
         * names exact.
         */
        private String protect_num;
        private String protected_num;

        public String getUid() {
            return uid;
        }

        public String getGid() {
            return gid;
        }

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getChannelImg() {
            return channelImg;
        }

        public String getRoom_number() {
            return room_number;
        }

        public String getStream_address() {
            return stream_address;
        }

        public String getChannel() {
            return channel;
        }

        public int getSubscriber_count() {
            return subscriber_count;
        }

        public int getAnchor_experience() {
            return anchor_experience;
        }

        public String getFansName() {
            return fansName;
        }

        public String getCname() {
            return cname;
        }

        public int getLevel() {
            return level;
        }

        public int getIs_entertainment() {
            return is_entertainment;
        }

        public int getYe() {
            return ye;
        }

        public int getPoor() {
            return poor;
        }

        public String getMoney_one() {
            return money_one;
        }

        public String getMoney_two() {
            return money_two;
        }

        public int getIs_noble() {
            return is_noble;
        }

        public NobleInfo getNobleInfo() {
            return nobleInfo;
        }

        public int getNoble_protect() {
            return noble_protect;
        }

        public String getProtect_num() {
            return protect_num;
        }

        public String getProtected_num() {
            return protected_num;
        }
    }
}
