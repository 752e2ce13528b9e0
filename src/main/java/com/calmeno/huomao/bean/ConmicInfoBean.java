package com.calmeno.huomao.bean;

import java.io.Serializable;

/**
 * Current PK state of a mic link, used to restore the PK view. current.status: 0 waiting,
 * 1 in PK, 2 punishing, 3 over.
 */
public class ConmicInfoBean implements Serializable {

    /**
     * A long here, unlike the int timeStamp of the other replies.
     */
    private long timeStamp;
    private DataBean data;

    public long getTimeStamp() {
        return timeStamp;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private CurrentBean current;
        private OtherBean other;

        public CurrentBean getCurrent() {
            return current;
        }

        public OtherBean getOther() {
            return other;
        }

        /**
         * State of this side of the link. other_cid, nickname and fans also appear in OtherBean.
         */
        public static class CurrentBean implements Serializable {

            private String nickname;
            private String other_cid;
            private String type;
            private GiftInfoBean giftInfo;
            /**
             * pk_order, punishTime and time arrive as text and must be parsed before any
             * arithmetic.
             */
            private String pk_order;
            private String punishTime;
            private String time;
            private long fans;
            private long updateTime;
            /**
             * The status codes from the class comment arrive as text, so compare with "1", not 1.
             */
            private String status;

            public String getNickname() {
                return nickname;
            }

            public String getOther_cid() {
                return other_cid;
            }

            public String getType() {
                return type;
            }

            public GiftInfoBean getGiftInfo() {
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

            public long getFans() {
                return fans;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public String getStatus() {
                return status;
            }

            public static class GiftInfoBean implements Serializable {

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
         * The other side of the link. Null if the reply lacks the key.
         */
        public static class OtherBean implements Serializable {

            private String other_cid;
            private String nickname;
            private long fans;

            public String getOther_cid() {
                return other_cid;
            }

            public String getNickname() {
                return nickname;
            }

            public long getFans() {
                return fans;
            }
        }
    }
}
