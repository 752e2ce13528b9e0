package com.calmeno.huomao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /userlogin/areaAll: the phone area codes.
 */
public class AreaBean implements Serializable {

    /**
     * Null if the reply has no data key.
     */
    private List<AreaCode> data;

    public List<AreaCode> getData() {
        return data;
    }

    public static class AreaCode implements Serializable {

        private String country;
        /**
         * Kept as text, not as a number.
         */
        private String number;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
