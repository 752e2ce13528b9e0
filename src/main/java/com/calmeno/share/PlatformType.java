/*
 * Lists the three login platforms that AuthHelper maps to ShareSDK platform classes.
 */
package com.calmeno.share;

/*** 登陆平台类型 */
public enum PlatformType {
    QQ, WEIBO, WECHAT
}
