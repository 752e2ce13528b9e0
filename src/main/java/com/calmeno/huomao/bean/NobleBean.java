package com.calmeno.huomao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /noble/getNoblesByAnchor (code "200" = ok).
 */
public class NobleBean implements Serializable {

    /**
     * "200" means ok here, unlike the "100" used by the other replies.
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

        private List<NobleInfo> online_nobles;
        /**
         * Online and offline nobles arrive in two lists. NobleInfo.line marks the first offline
         * one once they are shown together.
         */
        private List<NobleInfo> offline_nobles;
        private int isOpen;

        public List<NobleInfo> getOnline_nobles() {
            return online_nobles;
        }

        public List<NobleInfo> getOffline_nobles() {
            return offline_nobles;
        }

        public int getIsOpen() {
            return isOpen;
        }
    }
}
