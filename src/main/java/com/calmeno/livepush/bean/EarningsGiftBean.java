package com.calmeno.livepush.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /AnchorUser/giftsrecord: gift earnings per day and the month total.
 */
public class EarningsGiftBean implements Serializable {

    /**
     * The month total arrives as text; parse it before any arithmetic.
     */
    private String total_money;
    private List<EarningsGift> data;

    public String getTotal_money() {
        return total_money;
    }

    public List<EarningsGift> getData() {
        return data;
    }

    /**
     * One day's entry: its date and that day's gift money, both as text.
     */
    public static class EarningsGift implements Serializable {

        private String add_date;
        private String money_num;

        public String getAdd_date() {
            return add_date;
        }

        public String getMoney_num() {
            return money_num;
        }
    }
}
