package com.calmeno.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Recently watched rooms. No field of an entry is read in this tree.
 */
public class HistoryBean implements Serializable {

    /**
     * Null when the reply has no data key, so check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
    }
}
