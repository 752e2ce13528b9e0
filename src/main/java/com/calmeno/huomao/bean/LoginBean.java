package com.calmeno.huomao.bean;

import java.io.Serializable;

/**
 * Login reply (status 1 = ok). Also built by code from a GYLoginBean, hence the setters.
 */
public class LoginBean implements Serializable {

    /**
     * code and status are separate values in the reply. Success is read from status 1.
     */
    private String code;
    private int status;
    private String message;
    /**
     * Stays 0 when built from a GYLoginBean, which has no timeStamp.
     */
    private int timeStamp;
    private String uid;
    private String access_token;
    /**
     * Kept as text exactly as received, not as a parsed time.
     */
    private String expires_time;
    private String mobile;
    private String verity_token;
    private String loginType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_time() {
        return expires_time;
    }

    public void setExpires_time(String expires_time) {
        this.expires_time = expires_time;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerity_token() {
        return verity_token;
    }

    public void setVerity_token(String verity_token) {
        this.verity_token = verity_token;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
