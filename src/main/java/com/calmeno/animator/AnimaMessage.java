package com.calmeno.animator;

import com.calmeno.websocket.connect.ChatMessageBean;

/**
 * One gift banner's data, taken from a gift or beans message: who sent what, the running combo
 * count (nowNumber, with beforeNum the count before this send and giftNum what it added), the
 * banner's longest and shortest time on screen, and the gift's unit price.
 */
public class AnimaMessage {
    private String giftId;
    private String giftName;
    private String userName;
    private int beforeNum;
    private int nowNumber;
    private int giftNum;
    private int max_display;
    private int min_display;
    private double gifPrice;
    /**
     * Neither constructor sets this; it stays false until setSelf is called.
     */
    private boolean self;

    public AnimaMessage(ChatMessageBean.Gift gift) {
        ChatMessageBean.Gift.gift g = gift.getGift();
        giftId = g.getGift_id();
        giftName = g.getName();
        // A missing user gives an empty name rather than failing.
        userName = gift.getUser() == null ? "" : gift.getUser().getName();
        beforeNum = g.getBefore_count();
        nowNumber = g.getCurrent_count();
        giftNum = g.getNum();
        max_display = g.getMax_display();
        min_display = g.getMin_display();
        gifPrice = g.getPrice();
    }

    /**
     * Beans are free: their banners rank lowest.
     */
    public AnimaMessage(ChatMessageBean.Beans beans) {
        ChatMessageBean.Bean b = beans.getBean();
        // Every beans message gets this same id, whatever the bean's name.
        giftId = "beans";
        giftName = b.getName();
        userName = beans.getUser() == null ? "" : beans.getUser().getName();
        beforeNum = b.getBefore_count();
        nowNumber = b.getCurrent_count();
        giftNum = b.getNum();
        max_display = b.getMax_display();
        // gifPrice is left at 0 here, so getGifSumPrice gives 0 for any count.
        min_display = b.getMin_display();
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getUserName() {
        return userName;
    }

    public int getBeforeNum() {
        return beforeNum;
    }

    public int getNowNumber() {
        return nowNumber;
    }

    /**
     * Only the running total moves; beforeNum keeps the first send's value.
     */
    public void setNowNumber(int nowNumber) {
        this.nowNumber = nowNumber;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getMax_display() {
        return max_display;
    }

    public int getMin_display() {
        return min_display;
    }

    /**
     * Takes a later send's figures when it is merged into this banner.
     */
    public void updateInfo(int giftNum, int max_display, int min_display) {
        this.giftNum = giftNum;
        this.max_display = max_display;
        this.min_display = min_display;
    }

    public double getGifPrice() {
        return gifPrice;
    }

    /**
     * Unit price times the combo count: 5 pieces at 10 give 50.
     */
    public double getGifSumPrice() {
        return gifPrice * nowNumber;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
