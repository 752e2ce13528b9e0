package com.calmeno.livepush.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /stream/getAnchorStream (code "100" = ok): push addresses, room settings and the
 * mic-link rights of the anchor.
 */
public class AnchorStreamInfo implements Serializable {

    /**
     * A String, so test it with "100".equals(code), as BaseResponse.success does.
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * A reply without power leaves this false.
         */
        private boolean power;
        /**
         * Null when the key is absent, which is not the same as an empty list.
         */
        private List<StreamListBean> streamList;
        private String id;
        private String cname;
        private String gid;
        private String notice;
        private int noticeLimit;
        private String advance;
        private int advanceLimit;
        private int qq_count;
        /**
         * QQFans must be Serializable too, or serializing this reply fails once the list has
         * entries.
         */
        private List<QQFans> qq_groups;
        /**
         * Null when the reply has no conmicInfo object; check it before reading the mic-link
         * flags.
         */
        private ConmicInfoBean conmicInfo;

        public boolean isPower() {
            return power;
        }

        public List<StreamListBean> getStreamList() {
            return streamList;
        }

        public String getId() {
            return id;
        }

        public String getCname() {
            return cname;
        }

        public String getGid() {
            return gid;
        }

        public String getNotice() {
            return notice;
        }

        public int getNoticeLimit() {
            return noticeLimit;
        }

        public String getAdvance() {
            return advance;
        }

        public int getAdvanceLimit() {
            return advanceLimit;
        }

        public int getQq_count() {
            return qq_count;
        }

        public List<QQFans> getQq_groups() {
            return qq_groups;
        }

        public ConmicInfoBean getConmicInfo() {
            return conmicInfo;
        }

        /**
         * Nested beans implement Serializable so the whole reply can be serialized at once.
         */
        public static class StreamListBean implements Serializable {

            private String name;
            private String stream;

            public String getName() {
                return name;
            }

            public String getStream() {
                return stream;
            }
        }

        public static class ConmicInfoBean implements Serializable {

            private int con_mic_auth;
            private int is_open_conmic;
            private int conmicPlatStatus;
            /**
             * Kept as the server's strings, so parse them before comparing times.
             */
            private String startTime;
            private String endTime;

            public int getCon_mic_auth() {
                return con_mic_auth;
            }

            public int getIs_open_conmic() {
                return is_open_conmic;
            }

            public int getConmicPlatStatus() {
                return conmicPlatStatus;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
