package com.calmeno.common.baseapp;

import android.app.Application;
import android.content.Context;

/**
 * Application base; keeps the application context for code that has no Context at hand.
 */
public class BaseApplication extends Application {

    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Only set when this class or a subclass is the running Application; otherwise
        // getAppContext stays null.
        baseApplication = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return baseApplication == null ? null : baseApplication.getApplicationContext();
    }
}
