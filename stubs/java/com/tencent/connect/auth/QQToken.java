package com.tencent.connect.auth;

/**
 * Stand-in for the Tencent QQ open SDK's session token (the registry doesn't serve the SDK): the
 * app id, and the signed-in user's openid and access token with its expiry.
 */
public class QQToken {
    private final String mAppId;
    private String mOpenId;
    private String mAccessToken;
    private long mExpireTimeMillis;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    /** A null token ends the session. */
    public void setAccessToken(String accessToken, long expiresInSeconds) {
        mAccessToken = accessToken;
        mExpireTimeMillis = accessToken == null ? 0 : System.currentTimeMillis() + expiresInSeconds * 1000;
    }

    /** Signed in, with a token that has not expired. */
    public boolean isSessionValid() {
        return mAccessToken != null && mOpenId != null && System.currentTimeMillis() < mExpireTimeMillis;
    }
}
