package com.calmeno.huomao.bean;

import java.io.Serializable;

/**
 * Reply of /userlogin/qqconnectCallback. A null uid means the login failed.
 */
public class QQLoginBean implements Serializable {

    /**
     * Field names mirror the reply's keys, such as access_token, so renaming a field stops that
     * key from being read.
     */
    private String uid;
    private String access_token;
    private String expires_time;
    private String mobile;
    private String message;

    public String getUid() {
        return uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_time() {
        return expires_time;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMessage() {
        return message;
    }
}
