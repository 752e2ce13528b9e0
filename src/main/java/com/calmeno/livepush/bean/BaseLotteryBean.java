package com.calmeno.livepush.bean;

import java.io.Serializable;

/**
 * Reply of /anchor/launch. code is numeric: 200 ok, 6002 with message "余额不足".
 */
public class BaseLotteryBean implements Serializable {

    /**
     * Numeric, unlike the string codes of the mic replies: compare with 200, not "200".
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
