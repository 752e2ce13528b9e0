package com.calmeno.livepush.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of anchorUser/getUserGagByNickname (code "100" = ok).
 */
public class QueryMuteBean implements Serializable {

    private String code;
    /**
     * A plain list, not paged like MuteBean's data.
     */
    private List<MuteItem> data;

    public String getCode() {
        return code;
    }

    public List<MuteItem> getData() {
        return data;
    }
}
