/*
 * Serializable holder of twelve int values for a user in a channel, each read and written only
 * through its own getter and setter, with no checks or derived values. A field never set reads as
 * 0, so a zero cannot be told apart from a missing value.
 */
package com.calmeno.huomao.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes it, and older serialized instances then fail to read.
 */
public class ChannelUserInfo implements Serializable {
    private int manager;
    private int next_key;
    private int next_times;
    private int today_date;
    private int is_desrc;
    private int level;
    private int poor;
    private int ye;
    private int is_noble;
    private int is_noble_barrage;
    private int noble_level;
    /**
     * The only camelCase field; anything that binds this class by field name must use this exact
     * spelling.
     */
    private int fansDown;

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public int getNext_key() {
        return next_key;
    }

    public void setNext_key(int next_key) {
        this.next_key = next_key;
    }

    public int getNext_times() {
        return next_times;
    }

    public void setNext_times(int next_times) {
        this.next_times = next_times;
    }

    public int getToday_date() {
        return today_date;
    }

    public void setToday_date(int today_date) {
        this.today_date = today_date;
    }

    public int getIs_desrc() {
        return is_desrc;
    }

    public void setIs_desrc(int is_desrc) {
        this.is_desrc = is_desrc;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPoor() {
        return poor;
    }

    public void setPoor(int poor) {
        this.poor = poor;
    }

    public int getYe() {
        return ye;
    }

    public void setYe(int ye) {
        this.ye = ye;
    }

    public int getIs_noble() {
        return is_noble;
    }

    public void setIs_noble(int is_noble) {
        this.is_noble = is_noble;
    }

    public int getIs_noble_barrage() {
        return is_noble_barrage;
    }

    public void setIs_noble_barrage(int is_noble_barrage) {
        this.is_noble_barrage = is_noble_barrage;
    }

    public int getNoble_level() {
        return noble_level;
    }

    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }

    public int getFansDown() {
        return fansDown;
    }

    public void setFansDown(int fansDown) {
        this.fansDown = fansDown;
    }
}
