package com.calmeno.huomao.bean;

import java.io.Serializable;

/**
 * Reply of /chat/goimConf: host is the chat server address.
 */
public class ImPort implements Serializable {

    /**
     * Null if the reply lacks the key.
     */
    private String host;

    public String getHost() {
        return host;
    }
}
