/*
 * Stand-in for ShareSDK (cn.sharesdk, a sign-in and share service): the registry does not serve it.
 * WeChat (friends), whose client app is the package com.tencent.mm.
 */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context, NAME, "com.tencent.mm");
    }

    /** WeChat also names the user across one maker's apps (unionid); here there is one app, so it is the user id. */
    @Override
    protected void putProfile(HashMap<String, Object> res, String userId) {
        res.put("unionid", userId);
    }
}
