package com.calmeno.livepush.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /user/gamekinds: recommended and all live categories.
 */
public class LiveCategoryBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * rec is the recommended list and gamesList all categories.
         */
        private List<RecBean> rec;
        private List<GamesListBean> gamesList;

        public List<RecBean> getRec() {
            return rec;
        }

        public List<GamesListBean> getGamesList() {
            return gamesList;
        }

        /**
         * RecBean and GamesListBean have the same fields but are separate types, so one cannot
         * stand in for the other without copying.
         */
        public static class RecBean implements Serializable {

            private String cname;
            /**
             * gid is text; compare it with equals.
             */
            private String gid;

            public String getCname() {
                return cname;
            }

            public String getGid() {
                return gid;
            }
        }

        public static class GamesListBean implements Serializable {

            private String cname;
            private String gid;

            public String getCname() {
                return cname;
            }

            public String getGid() {
                return gid;
            }
        }
    }
}
