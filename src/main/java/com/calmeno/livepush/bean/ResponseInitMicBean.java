package com.calmeno.livepush.bean;

import java.io.Serializable;

/**
 * Reply of /connectmic/respondCon (code "100" = ok).
 */
public class ResponseInitMicBean implements Serializable {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the reply has no data, so check it before reading streamUrl.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String streamUrl;

        public String getStreamUrl() {
            return streamUrl;
        }
    }
}
