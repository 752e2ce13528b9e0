/*
 * Single-method callback that receives a list of HistoryBean.DataBean entries.
 */
package com.calmeno.user.listener;

import com.calmeno.user.bean.HistoryBean;

import java.util.List;

public interface UserRecentWatchListener {
    void returnUserHistory(List<HistoryBean.DataBean> historyBeens);
}
