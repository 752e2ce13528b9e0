package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent QQ open SDK's profile request (the registry doesn't serve the SDK):
 * for a valid session it answers, on the main looper, the fixed test user's profile (ret 0,
 * nickname, figureurl_qq_2 left empty: there is no picture); without one, an error.
 */
public class UserInfo {
    public static final String NICKNAME = "QQ用户";

    private final QQToken mToken;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    /**
     * Answers a fixed profile without any request, unlike the SDK, which fetches the profile from
     * the server.
     */
    public void getUserInfo(final IUiListener listener) {
        if (mToken == null || !mToken.isSessionValid()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(-1, "session invalid", "QQ登录已失效，请重新登录"));
                }
            });
            return;
        }
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("nickname", NICKNAME);
            answer.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
    }
}
