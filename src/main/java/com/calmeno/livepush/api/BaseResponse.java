package com.calmeno.livepush.api;

import java.io.Serializable;

/**
 * Reply without a payload, such as the room-setting call. "100" is the success code, as in the
 * app's other replies.
 */
public class BaseResponse implements Serializable {

    private String code;
    /**
     * Named msg here, not message as in the huomao beans.
     */
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean success() {
        // Constant first, so a null code gives false instead of throwing.
        return "100".equals(code);
    }
}
