package com.calmeno.livepush.app;

import android.content.Context;

import com.calmeno.common.baseapp.BaseApplication;
import com.calmeno.huomao.bean.LoginBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.api.Api;

/**
 * The app's Application. getAppContext() is BaseApplication's; getContext() and getApplication()
 * are null until onCreate has run. The login answer and the user's info are kept for the life of
 * the process.
 */
public class LivePushApplication extends BaseApplication {

    private static LivePushApplication application;
    /**
     * Held only in static fields, so both are lost when the process dies; nothing here saves them.
     */
    private static LoginBean loginBean;
    private static UserInfoData.DataBean userInfo;

    /**
     * Set once the update check has been shown, so it is offered once per process.
     */
    private boolean hasShownUpdate;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, so getContext() answers null until BaseApplication's own setup
        // is done.
        application = this;
        // Settles ApiConstants.HUOMAO_HOST from the host setting before anything reads it.
        Api.getDefault(1);
    }

    public static Context getContext() {
        return application == null ? null : application.getApplicationContext();
    }

    public static LivePushApplication getApplication() {
        return application;
    }

    public boolean isHasShownUpdate() {
        return hasShownUpdate;
    }

    public void setHasShownUpdate(boolean hasShownUpdate) {
        this.hasShownUpdate = hasShownUpdate;
    }

    /**
     * Replaces any earlier login; passing null clears it.
     */
    public static void setLoginBean(LoginBean bean) {
        loginBean = bean;
    }

    /**
     * Replaces any earlier info; passing null clears it.
     */
    public static void setUserInfo(UserInfoData.DataBean info) {
        userInfo = info;
    }
}
