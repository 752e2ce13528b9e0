package com.calmeno.huomao.bean;

import java.io.Serializable;

/**
 * Reply of /channels/channelDetail.
 */
public class PlayerBean implements Serializable {

    /**
     * Null when the reply has no data key.
     */
    private PlayerInfo data;

    public PlayerInfo getData() {
        return data;
    }
}
