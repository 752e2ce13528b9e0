package com.calmeno.huomao.bean;

import java.io.Serializable;

/**
 * A noble of the room (noble list rows, view tags) and the noble record inside the user info.
 * line is set by code to mark the first offline noble.
 */
public class NobleInfo implements Serializable {

    private String uid;
    private int status;
    /**
     * An int here, while the name card's noble level is text.
     */
    private int level;
    private String type;
    private String nickname;
    private String img;
    /**
     * Not a reply key, so it is false after parsing. Only setLine changes it.
     */
    private boolean line;

    public String getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }

    public int getLevel() {
        return level;
    }

    public String getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImg() {
        return img;
    }

    public boolean isLine() {
        return line;
    }

    public void setLine(boolean line) {
        this.line = line;
    }
}
