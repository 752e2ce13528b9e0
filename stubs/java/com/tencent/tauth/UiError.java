package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ open SDK's error (the registry doesn't serve the SDK).
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    /** For the user. */
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
