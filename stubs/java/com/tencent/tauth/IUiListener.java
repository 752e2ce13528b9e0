package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ open SDK's answer listener (the registry doesn't serve the SDK),
 * called on the main thread.
 */
public interface IUiListener {

    /** The answer: a JSONObject with ret 0. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
