/*
 * Runs third-party login through ShareSDK for QQ, WeChat or Weibo. authorize builds the matching
 * platform, clears any stored authorization, and requests the user profile with this object as the
 * platform listener. The SDK's complete, error and cancel callbacks are turned into messages
 * posted through UIHandler, and handleMessage, which runs on the handler's thread, forwards each
 * one to a listener held by a weak reference. A completed login carries a parcelable UserInfo
 * filled from the platform's stored account data. A listener must be set before authorize is
 * called; otherwise authorize only shows a toast.
 */
package com.calmeno.share;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 第三方登录接口
 */
public class AuthHelper implements PlatformActionListener, Handler.Callback {

    private static final String USER_INFO = "USER_INFO";
    /**
     * Message codes that handleMessage dispatches on; MSG_AUTH_CANCEL works out to 3.
     */
    private static final int MSG_AUTH_COMPLETE = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_CANCEL = MSG_AUTH_ERROR + 1;

    /**
     * The weak reference keeps this helper from holding the listener alive. It stays null if no
     * non-null listener was ever given, and get() returns null once the listener has been
     * collected.
     */
    private WeakReference<AuthorizeListener> mWeakReference;
    /**
     * Time in milliseconds of the last accepted authorize call, used to drop repeated taps.
     */
    private long mLastActionTime;
    private Context mContext;

    public AuthHelper(Context context) {
        mContext = context;
    }

    public AuthHelper(Context context, AuthorizeListener listener) {
        mContext = context;
        if (listener != null) {
            mWeakReference = new WeakReference<>(listener);
        }
    }

    /**
     * A null listener is ignored, so any previously set listener stays in place.
     */
    public void setAuthorizeListener(AuthorizeListener listener) {
        if (listener != null) {
            mWeakReference = new WeakReference<>(listener);
        }
    }

    public void authorize(PlatformType type) {
        // A call less than 800 ms after the last accepted one is dropped. For example, a second
        // tap 500 ms after the first returns here without starting a login.
        if (System.currentTimeMillis() - mLastActionTime < 800) {
            return;
        }
        mLastActionTime = System.currentTimeMillis();

        // Without a listener, or once the referenced listener has been collected, only a toast is shown.
        AuthorizeListener listener = mWeakReference == null ? null : mWeakReference.get();
        if (listener == null) {
            Toast.makeText(mContext, "请先设置AuthorizeListener", Toast.LENGTH_SHORT).show();
        } else {
            // onAuthBegin fires before the platform request, so the listener sees a begin event
            // even if the SDK later reports an error.
            listener.onAuthBegin();
            innerAuthor(type, true);
        }
    }
    /**
     * 只授权 不清除已有授权
     */
    public void authorizeWithoutReAuth(PlatformType type) {
        // Unlike authorize, this skips the 800 ms debounce, the listener check and the onAuthBegin
        // call.
        innerAuthor(type,false);
    }
    /**
     * The result does not come back from this method; it arrives later in onComplete, onError or
     * onCancel.
     */
    private void innerAuthor(PlatformType type, boolean reAuth) {
        Platform plat;
        switch (type) {
            case QQ:
                plat = new QQ(mContext);
                break;
            case WECHAT:
                plat = new Wechat(mContext);
                break;
            case WEIBO:
                plat = new SinaWeibo(mContext);
                break;
            default:
                // Reached only for a type that no case above matches; every current PlatformType
                // constant has a case.
                mWeakReference.get().onAuthError();
                Log.e("Error", "unsupported Platform Type!");
                return;
        }
        // 重新授权时先清除已有授权
        if (reAuth && plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        // showUser starts the login and profile request; its outcome is delivered asynchronously
        // to this object's callbacks.
        plat.showUser(null);
    }


    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

        UserInfo userInfo = new UserInfo();

        if (platform instanceof QQ) {
            userInfo.setType(PlatformType.QQ);

        } else if (platform instanceof Wechat) {
            userInfo.setType(PlatformType.WECHAT);
            // Only WeChat fills the union id, read from the SDK's result map; for other platforms
            // it stays unset.
            userInfo.setWxUid((String) hashMap.get("unionid"));

        } else if (platform instanceof SinaWeibo) {
            userInfo.setType(PlatformType.WEIBO);
        } else {
            Log.d("Authorize", "unsupported Platform Type!");
            // An unrecognized platform is reported to the listener as an error rather than as a
            // partial UserInfo.
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
            return;
        }
        // Profile fields are read from the platform's stored account data, not from hashMap.
        userInfo.setOpenId(platform.getDb().getUserId());
        userInfo.setUserName(platform.getDb().getUserName());
        userInfo.setAvatar(platform.getDb().getUserIcon());
        userInfo.setToken(platform.getDb().getToken());
        userInfo.setGender(platform.getDb().getUserGender());

        Message msg = new Message();
        msg.what = MSG_AUTH_COMPLETE;
        Bundle data = new Bundle();
        // UserInfo must be Parcelable to travel in the Bundle.
        data.putParcelable(USER_INFO, userInfo);
        msg.setData(data);
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Errors for any other action are ignored, so the listener hears only about authorization
        // and user-info failures.
        if (action == Platform.ACTION_AUTHORIZING|| action == Platform.ACTION_USER_INFOR) {
            if (throwable.getMessage() != null) {
                Log.d("Authorize", "onAuthError" + throwable.getMessage());
            }
            throwable.printStackTrace();
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
    }
    @Override
    public void onCancel(Platform platform, int action) {
        // As in onError, only cancels of authorization or user-info requests are forwarded.
        if (action == Platform.ACTION_AUTHORIZING|| action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_COMPLETE:
                if (mWeakReference != null && mWeakReference.get() != null) {
                    if (msg.getData() == null) {
                        Log.d("Authorize", "Completed But Msg data is null!");
                        break;
                    }
                    UserInfo userInfo = msg.getData().getParcelable(USER_INFO);
                    if (userInfo == null) {
                        Log.d("Authorize", "Completed But Msg userInfo is null!");
                        break;
                    }
                    mWeakReference.get().onAuthComplete(userInfo);
                } else {
                    Log.d("Authorize", "AuthorizeListener is null!");
                }
                break;
            case MSG_AUTH_ERROR:
                if (mWeakReference != null && mWeakReference.get() != null) {
                    mWeakReference.get().onAuthError();
                } else {
                    Log.d("Authorize", "AuthorizeListener is null!");
                }
                break;
            case MSG_AUTH_CANCEL:
                if (mWeakReference != null && mWeakReference.get() != null) {
                    mWeakReference.get().onAuthCancel();
                } else {
                    Log.d("Authorize", "AuthorizeListener is null!");
                }
                break;
        }
        return false;
    }

    /**
     * 授权状态监听回调
     */
    public interface AuthorizeListener {
        void onAuthBegin();

        void onAuthComplete(UserInfo userInfo);

        void onAuthError();

        void onAuthCancel();

    }
}
