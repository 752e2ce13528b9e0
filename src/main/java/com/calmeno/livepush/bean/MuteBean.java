package com.calmeno.livepush.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /user/getgaglist (code "100" = ok): one page of muted users.
 */
public class MuteBean implements Serializable {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Primitive, so 0 when unset.
         */
        private int total_page;
        /**
         * Rows use the shared MuteItem, the same type QueryMuteBean returns, so both replies give
         * the same row type.
         */
        private List<MuteItem> list;

        public int getTotal_page() {
            return total_page;
        }

        public List<MuteItem> getList() {
            return list;
        }
    }
}
