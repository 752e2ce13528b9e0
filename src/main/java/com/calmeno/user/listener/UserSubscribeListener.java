/*
 * Single-method callback that receives a list of UserSubscribeBean.DataBean entries.
 */
package com.calmeno.user.listener;

import com.calmeno.user.bean.UserSubscribeBean;

import java.util.List;

public interface UserSubscribeListener {
    void returnUserSubscribe(List<UserSubscribeBean.DataBean> subscribes);
}
