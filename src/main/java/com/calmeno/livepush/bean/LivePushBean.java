package com.calmeno.livepush.bean;

import java.io.Serializable;

/**
 * Reply of /user/pushStreamForMobile (status 1 = ok).
 */
public class LivePushBean implements Serializable {

    /**
     * Numeric status: 1 is ok, any other value is not.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
