package com.calmeno.livepush.bean;

import java.io.Serializable;

/**
 * Reply of /user/setFansName. code is numeric, 200 = ok.
 */
public class FanNickBean implements Serializable {

    /**
     * Numeric code; 200 means the fan name was set, anything else did not.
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
