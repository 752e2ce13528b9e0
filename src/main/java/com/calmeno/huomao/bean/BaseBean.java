package com.calmeno.huomao.bean;

import java.io.Serializable;

/**
 * Generic reply of the room/admin/gag/upload calls: code ("100" = ok), status (1 = ok) and message.
 */
public class BaseBean implements Serializable {

    /**
     * code is text and status is a number, so compare code with "100" and status with 1.
     */
    private String code;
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
