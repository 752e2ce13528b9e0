package com.calmeno.livepush.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /anchorUser/surveyLive: live time per category in a month.
 */
public class HistoryOverviewBean implements Serializable {

    /**
     * Primitive, so 0 when nothing sets it.
     */
    private int allDay;
    private List<Overview> data;

    public int getAllDay() {
        return allDay;
    }

    public List<Overview> getData() {
        return data;
    }

    /**
     * Time for one category; alltime comes as text, active as an int.
     */
    public static class Overview implements Serializable {

        private String cname;
        private String alltime;
        private int active;

        public String getCname() {
            return cname;
        }

        public String getAlltime() {
            return alltime;
        }

        public int getActive() {
            return active;
        }
    }
}
