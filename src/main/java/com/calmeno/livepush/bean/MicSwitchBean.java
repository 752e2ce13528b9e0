package com.calmeno.livepush.bean;

import java.io.Serializable;

/**
 * Mic-link switch state (code "100" = ok). data.conmicClose 1 means mic link is closed.
 */
public class MicSwitchBean implements Serializable {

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
         * Only 1 means closed; the default 0, when unset, counts as not closed.
         */
        private int conmicClose;

        public int getConmicClose() {
            return conmicClose;
        }
    }
}
