package com.calmeno.livepush.bean;

import java.io.Serializable;

/**
 * Reply of /AnchorNew/checkCertification.
 */
public class AuthResult implements Serializable {

    /**
     * Primitive, so it reads false, never null, when nothing sets it.
     */
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
