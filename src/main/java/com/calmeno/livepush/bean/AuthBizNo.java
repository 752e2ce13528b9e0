package com.calmeno.livepush.bean;

import java.io.Serializable;

/**
 * Reply of /AnchorNew/createIniCode: url opens the Alipay real-name check.
 */
public class AuthBizNo implements Serializable {

    /**
     * Compared only as text; nothing here checks that url is a well-formed address before it is
     * opened.
     */
    private String url;
    private String message;

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }
}
