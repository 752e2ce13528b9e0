package com.calmeno.livepush.bean;

import java.io.Serializable;

/**
 * Reply of /user/gamekinds as used by the category change. No member is read in this tree.
 */
public class ChangeKindBean implements Serializable {

    /**
     * A string code here, so compare it with equals, never with ==.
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
