package com.calmeno.livepush.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /anchorUser/drawRecord: one page of past lotteries. create_time is in seconds.
 */
public class LotteryResultBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Page count for paging; primitive, so 0 when unset.
         */
        private int total_page;
        private List<ResultInfoList> list;

        public int getTotal_page() {
            return total_page;
        }

        public List<ResultInfoList> getList() {
            return list;
        }
    }

    /**
     * ResultInfoList and Winners sit beside DataBean, not inside it, so their names are
     * LotteryResultBean.ResultInfoList and LotteryResultBean.Winners.
     */
    public static class ResultInfoList implements Serializable {

        /**
         * Seconds, not milliseconds: multiply by 1000 before passing it to java.util.Date.
         */
        private String create_time;
        private GiftBean gift;
        private List<Winners> winners;

        public String getCreate_time() {
            return create_time;
        }

        public GiftBean getGift() {
            return gift;
        }

        public List<Winners> getWinners() {
            return winners;
        }

        public static class GiftBean implements Serializable {

            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    public static class Winners implements Serializable {

        private String username;

        public String getUsername() {
            return username;
        }

        /**
         * Only Winners has a setter here, so only a winner's name can be changed after parsing.
         */
        public void setUsername(String username) {
            this.username = username;
        }
    }
}
