package com.calmeno.livepush.bean;

import java.io.Serializable;

/**
 * One muted user. type "1" is a permanent mute, anything else 24 hours.
 */
public class MuteItem implements Serializable {

    private String uid;
    private String nickname;
    private String time;
    /**
     * Compared as text: "1" is a permanent mute, any other value a 24-hour mute.
     */
    private String type;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
