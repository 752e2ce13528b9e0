package com.calmeno.livepush.bean;

import java.io.Serializable;

/**
 * Reply of /connectmic/beginConnectMic (code "100" = ok; "102" is tested but not handled).
 */
public class InitiateMicBean implements Serializable {

    /**
     * Text code: "100" is success; compare with equals.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String streamUrl;
        /**
         * Primitive float, so 0 when the reply omits it.
         */
        private float scale;

        public String getStreamUrl() {
            return streamUrl;
        }

        public float getScale() {
            return scale;
        }
    }
}
