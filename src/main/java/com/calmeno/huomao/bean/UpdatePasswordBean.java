package com.calmeno.huomao.bean;

import java.io.Serializable;

/**
 * Reply of /user/edit_passwd and of the feedback call: status 1 means success.
 */
public class UpdatePasswordBean implements Serializable {

    private String code;
    /**
     * An int here while code is a String; success is status 1, not a code value.
     */
    private int status;
    private String message;

    public String getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
