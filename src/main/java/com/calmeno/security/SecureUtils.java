/*
 * Exposes static methods that the native security library implements; the static block loads that
 * library when the class is first initialized, so every call here runs native code.
 */
package com.calmeno.security;

import android.content.Context;

import java.util.Map;

public class SecureUtils {

    public static String key;

    //获取key
    public static native String getKey(Context context, String jsonCache);
    
    //获取token
    public static native String getToken(Map paramsMap, String url);

    //计算 mptoken
    public static native String getMptoken(String server_token, String im_token, String md5_content);

    //获取随机数
    public native static int getRandomNum();

    //获取签名信息
    public native static String getSign(Context context);

    //验证签名
    public static native boolean checkSign(Context context);

    static{
        // If the library cannot be found, loadLibrary throws UnsatisfiedLinkError and class
        // initialization fails, so none of the native methods can be used.
        System.loadLibrary("security");//载入 native 库
    }
}
