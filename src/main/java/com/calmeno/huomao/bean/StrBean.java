package com.calmeno.huomao.bean;

import java.io.Serializable;

/**
 * Reply of /plugs/getHuomaoStr. No caller reads it in this tree; data is assumed to carry the
 * string that ends up in the HUOMAO_STR preference.
 */
public class StrBean implements Serializable {

    private String code;
    private String message;
    /**
     * ApiUtils stores this only when non-empty; null or empty keeps the old preference.
     */
    private String data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
