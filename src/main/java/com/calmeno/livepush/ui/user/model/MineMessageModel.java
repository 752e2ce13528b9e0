/*
 * Fetches a page of the user's messages as a Flowable. After Api.getCacheControl(), the call on
 * Api.getDefault(1) passes all ten arguments in parameter order, then applies distinct(), an
 * identity map and RxSchedulers.io_main() last.
 */
package com.calmeno.livepush.ui.user.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.huomao.bean.MessageBean;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.ui.user.contract.MineMessageContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class MineMessageModel implements MineMessageContract.Model {

    @Override
    public Flowable<MessageBean> getUserMessage(String refers, String access_token, String expert_time, String mp_token, String page, String page_size, String refer, String time, String token, String uid) {

        // refers and refer are separate arguments sent in different slots. Here time comes before
        // token, unlike several other requests in this package.
        return Api.getDefault(1)
                .getUsersMessage(Api.getCacheControl(), refers, access_token, expert_time, mp_token, page, page_size, refer, time, token,uid)
                .distinct()
                .map(new Function<MessageBean, MessageBean>() {
                    @Override
                    public MessageBean apply(@io.reactivex.annotations.NonNull MessageBean messageBean) throws Exception {


                        return messageBean;
                    }
                })
                .compose(RxSchedulers.<MessageBean>io_main());

    }
}
