package com.calmeno.livepush.bean;

import android.view.SurfaceView;

/** 用于标识当前的用户 */
public class UserLiveInfo {
    /** 用户ID */
    public int uid;
    /** 用户的视频View */
    public SurfaceView view;
}
