package com.calmeno.user.bean;

import java.io.Serializable;

/**
 * Reply of the remove-recently-watched call.
 */
public class WatchTvReturnBean implements Serializable {

    /**
     * Kept as text, so compare it as a string, not a number.
     */
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
