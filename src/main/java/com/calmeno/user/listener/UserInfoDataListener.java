/*
 * LoginModel.getUserInfo calls this after it has persisted a fetched UserInfoData profile.
 */
package com.calmeno.user.listener;

import com.calmeno.huomao.bean.UserInfoData;

public interface UserInfoDataListener {
    void returnUserInfo(UserInfoData userInfoData);
}
