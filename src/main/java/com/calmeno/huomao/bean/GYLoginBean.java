package com.calmeno.huomao.bean;

import java.io.Serializable;

/**
 * Reply of the phone-number quick logins; it is copied into a LoginBean by the models.
 */
public class GYLoginBean implements Serializable {

    private String code;
    /**
     * A boolean here but an int in LoginBean, so copying must map it, for example true to 1.
     */
    private boolean status;
    private String message;
    /**
     * The remaining fields match LoginBean one to one. LoginBean.timeStamp has no counterpart here
     * and stays 0 after copying.
     */
    private String uid;
    private String access_token;
    private String expires_time;
    private String mobile;
    private String verity_token;
    private String loginType;

    public String getCode() {
        return code;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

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

    public String getVerity_token() {
        return verity_token;
    }

    public String getLoginType() {
        return loginType;
    }
}
