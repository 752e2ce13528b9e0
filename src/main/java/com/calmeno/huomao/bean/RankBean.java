package com.calmeno.huomao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the /channels/getRankList* calls. DataBean.status: 1 up, 2 down, 3 same.
 */
public class RankBean implements Serializable {

    /**
     * Null when the reply carries no data list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String nickname;
        private String headimg;
        private String fanname;
        private int fan_lv_new;
        /**
         * is_noble is a String here but an int in UserInfoData.DataBean, so compare the two as
         * text, not numbers.
         */
        private String is_noble;
        private String noble_level;
        /**
         * An absent status parses as 0, which is none of the three values.
         */
        private int status;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getFanname() {
            return fanname;
        }

        public int getFan_lv_new() {
            return fan_lv_new;
        }

        public String getIs_noble() {
            return is_noble;
        }

        public String getNoble_level() {
            return noble_level;
        }

        public int getStatus() {
            return status;
        }
    }
}
