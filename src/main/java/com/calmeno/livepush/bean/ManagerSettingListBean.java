package com.calmeno.livepush.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /channels/getAdminUsers: the room managers and the allowed maximum.
 */
public class ManagerSettingListBean implements Serializable {

    /**
     * Allowed number of managers; primitive, so 0 when the reply omits it.
     */
    private int maxCount;
    private List<DataBean> data;

    public int getMaxCount() {
        return maxCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String nickname;
        /**
         * times comes as text.
         */
        private String times;

        public String getNickname() {
            return nickname;
        }

        public String getTimes() {
            return times;
        }
    }
}
