package com.calmeno.livepush.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /anchorUser/getNobleProfit: one page of noble earnings.
 */
public class EarningsGuardBean implements Serializable {

    /**
     * The rows sit one level down, in data.list; either level is null when nothing sets it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<EarningsGuard> list;

        public List<EarningsGuard> getList() {
            return list;
        }

        /**
         * One noble opening: its time and the anchor's share, both kept as text.
         */
        public static class EarningsGuard implements Serializable {

            private String open_time;
            private String anchor_profit;

            public String getOpen_time() {
                return open_time;
            }

            public String getAnchor_profit() {
                return anchor_profit;
            }
        }
    }
}
