/*
 * Holds three String values, qqkey, qqnumber and qqtitle, as a Serializable bean whose fields are
 * set and read through plain getter and setter pairs with no validation.
 */
package com.calmeno.livepush.bean;

import java.io.Serializable;

public class QQFans implements Serializable {

    private String qqkey;
    private String qqnumber;
    private String qqtitle;

    public String getQqkey() {
        return qqkey;
    }

    public void setQqkey(String qqkey) {
        this.qqkey = qqkey;
    }

    public String getQqnumber() {
        return qqnumber;
    }

    public void setQqnumber(String qqnumber) {
        this.qqnumber = qqnumber;
    }

    public String getQqtitle() {
        return qqtitle;
    }

    public void setQqtitle(String qqtitle) {
        this.qqtitle = qqtitle;
    }
}
