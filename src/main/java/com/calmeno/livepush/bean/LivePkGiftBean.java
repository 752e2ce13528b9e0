package com.calmeno.livepush.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /anchorPK/getPKSameGift: gifts both anchors can be supported with.
 */
public class LivePkGiftBean implements Serializable {

    /**
     * Primitive, so false when nothing sets it.
     */
    private boolean status;
    private List<SameGift> data;

    public boolean isStatus() {
        return status;
    }

    public List<SameGift> getData() {
        return data;
    }

    public static class SameGift implements Serializable {

        /**
         * Numeric id, while LotteryGiftBean keeps its id as text.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
