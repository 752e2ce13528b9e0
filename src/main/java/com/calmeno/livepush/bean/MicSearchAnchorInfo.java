package com.calmeno.livepush.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /channels/getSearchlist: anchors found for a mic link.
 */
public class MicSearchAnchorInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Rows sit at data.list; either level is null when nothing sets it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private String id;
            /**
             * uid comes as text here, but LivepushMicBean.DataBean holds it as an int.
             */
            private String uid;
            private String nickname;
            /**
             * An object here, not a string as in LivepushMicBean; the picture address is
             * headimg.normal.
             */
            private HeadimgBean headimg;
            private String views;
            /**
             * Flags as text, the same as in LivepushMicBean.
             */
            private String is_conmic;
            private String is_pk;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public HeadimgBean getHeadimg() {
                return headimg;
            }

            public String getViews() {
                return views;
            }

            public String getIs_conmic() {
                return is_conmic;
            }

            public String getIs_pk() {
                return is_pk;
            }

            public static class HeadimgBean implements Serializable {

                private String normal;

                public String getNormal() {
                    return normal;
                }
            }
        }
    }
}
