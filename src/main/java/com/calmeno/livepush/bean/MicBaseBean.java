package com.calmeno.livepush.bean;

import java.io.Serializable;

/**
 * Reply of /connectmic/changeAcceptStatus (code "100" = ok).
 */
public class MicBaseBean implements Serializable {

    /**
     * Text code, "100" is ok; compare with equals, not ==.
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
