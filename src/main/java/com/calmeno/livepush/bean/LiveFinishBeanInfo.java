/*
 * Holds four result figures, each with a getter and setter: experience, subs_count and views as
 * ints, and moneyAdd as a double. All four start at zero, and the setters store values without any
 * checks.
 */
package com.calmeno.livepush.bean;

public class LiveFinishBeanInfo {
    private int experience;
    /**
     * Kept as a double, so fractional amounts are preserved, unlike the int counters.
     */
    private double moneyAdd;
    private int subs_count;
    private int views;

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public double getMoneyAdd() {
        return moneyAdd;
    }

    public void setMoneyAdd(double moneyAdd) {
        this.moneyAdd = moneyAdd;
    }

    public int getSubs_count() {
        return subs_count;
    }

    public void setSubs_count(int subs_count) {
        this.subs_count = subs_count;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
