package com.calmeno.user.bean;

import java.io.Serializable;

/**
 * Reply of the unsubscribe call; only the message is read.
 */
public class UnSubDataBean implements Serializable {

    /**
     * Null when the reply carries no message key.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
