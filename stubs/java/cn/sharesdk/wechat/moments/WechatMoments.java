/*
 * Stand-in for ShareSDK (cn.sharesdk, a sign-in and share service): the registry does not serve it.
 * WeChat Moments, whose client app is the package com.tencent.mm.
 */
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments(Context context) {
        super(context, NAME, "com.tencent.mm");
    }
}
