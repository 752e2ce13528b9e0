package com.calmeno.huomao.bean;

import java.io.Serializable;

/**
 * Generic reply of the login-helper calls (SMS code, find password, register, notice edits...).
 * Also filled by code from other replies before it is handed to listeners.
 */
public class ReturnBean implements Serializable {

    /**
     * Has setters, unlike the other reply beans, because code fills one from other replies before
     * passing it on.
     */
    private String code;
    /**
     * A reply without a status key leaves this false.
     */
    private boolean status;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
