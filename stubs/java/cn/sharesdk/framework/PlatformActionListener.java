/*
 * Stand-in for ShareSDK (cn.sharesdk, a sign-in and share service): the registry does not serve it.
 * How a platform reports the end of an action (see Platform).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
