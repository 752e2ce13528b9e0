/*
 * Plain data holder for an on/off flag and three integer levels, each with a getter and setter. No
 * range checks are made, so any int is stored exactly as given and a new instance starts at false
 * and zeros.
 */
package com.calmeno.livepush.bean;

public class BeautifulBeanInfo {
    private boolean is_open;
    private int beautifulevel;
    private int whiten;
    private int redden;

    public boolean is_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    public int getBeautifulevel() {
        return beautifulevel;
    }

    public void setBeautifulevel(int beautifulevel) {
        this.beautifulevel = beautifulevel;
    }

    public int getWhiten() {
        return whiten;
    }

    public void setWhiten(int whiten) {
        this.whiten = whiten;
    }

    public int getRedden() {
        return redden;
    }

    public void setRedden(int redden) {
        this.redden = redden;
    }
}
