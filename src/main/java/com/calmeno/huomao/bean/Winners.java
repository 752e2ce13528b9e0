package com.calmeno.huomao.bean;

import java.io.Serializable;

/**
 * One lottery winner as carried by the chat lottery message.
 */
public class Winners implements Serializable {

    /**
     * Matches the lottery message's username key; renaming it leaves it null.
     */
    private String username;

    public String getUsername() {
        return username;
    }
}
