/*
 * Pairs a string result code with a LiveFinishBeanInfo payload; both start as null and change only
 * through the setters.
 */
package com.calmeno.livepush.bean;

public class LiveFinishBean {
    private String code;
    private LiveFinishBeanInfo data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LiveFinishBeanInfo getData() {
        return data;
    }

    public void setData(LiveFinishBeanInfo data) {
        this.data = data;
    }
}
