package com.calmeno.livepush.bean;

import java.io.Serializable;

/**
 * Reply of the mic-link close call (code "100" = ok).
 */
public class MicConCloseBean implements Serializable {

    /**
     * String code; "100" means the link was closed.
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
