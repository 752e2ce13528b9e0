/*
 * Stand-in for ShareSDK (cn.sharesdk, a sign-in and share service): the registry does not serve it.
 * Weibo, whose client app is the package com.sina.weibo.
 */
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo(Context context) {
        super(context, NAME, "com.sina.weibo");
    }
}
