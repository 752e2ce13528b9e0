package com.calmeno.livepush.bean;

import java.io.Serializable;

/**
 * QQ SDK login result (only the fields read by QQLoginUtils).
 */
public class QQBean implements Serializable {

    /**
     * Only the two values QQLoginUtils reads are kept; any other login fields are dropped.
     */
    private String openid;
    private String access_token;

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }
}
