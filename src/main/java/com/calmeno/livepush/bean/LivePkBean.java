package com.calmeno.livepush.bean;

import java.io.Serializable;

/**
 * Reply of /anchorPK/beginPK.
 */
public class LivePkBean implements Serializable {

    /**
     * A boolean status rather than a code; false when nothing sets it.
     */
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
