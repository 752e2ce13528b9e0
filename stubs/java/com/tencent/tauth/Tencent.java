package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent QQ open SDK's entry point (the registry doesn't serve the SDK, and
 * there is no QQ app to sign in with here). login signs in one fixed test user at once, with no
 * page of its own, and answers the listener on the main looper with the fields a QQ sign-in gives
 * (ret 0, openid, access_token, expires_in); logout ends the session. Since no page is opened,
 * onActivityResultData has no result to hand on.
 */
public class Tencent {
    /** The test user. */
    public static final String OPENID = "STANDIN0OPENID0000000000000000QQ";
    public static final String ACCESS_TOKEN = "STANDIN0ACCESS0TOKEN000000000000";
    public static final long EXPIRES_IN = 7776000;

    private final QQToken mToken;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    public QQToken getQQToken() {
        return mToken;
    }

    /** Returns 0: the sign-in has started (and here, done). */
    public int login(Activity activity, String scope, final IUiListener listener) {
        // The activity and scope go unused in this stub; the QQ SDK signs in from the activity and
        // asks for the scope's permissions.
        mToken.setOpenId(OPENID);
        mToken.setAccessToken(ACCESS_TOKEN, EXPIRES_IN);
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", OPENID);
            answer.put("access_token", ACCESS_TOKEN);
            answer.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
        return 0;
    }

    public void logout(Context context) {
        mToken.setOpenId(null);
        mToken.setAccessToken(null, 0);
    }

    /** Returns whether the result was a sign-in page's, handed to the listener: never, here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
