/*
 * Sends the room-setting requests that add or cancel a managed user by nickname. Both methods hand
 * the caller's credentials to the API client from Api.getDefault(1) with the cache-control header.
 * Each then filters repeats with distinct(), passes the value through unchanged, and applies
 * RxSchedulers.io_main. The two methods differ only in the endpoint they call.
 */
package com.calmeno.livepush.ui.screen.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.ui.screen.contract.RoomSetContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/*
* 房屋设置model
* */

public class RoomSetModel  implements RoomSetContract.Model {


    @Override
    public Flowable<BaseBean> setAdminManager(String access_token, String nickname, String expert_time, String mp_token, String refer, String time, String token, String uid) {
        // Arguments are forwarded in the order the model received them, with time before token.
        return Api.getDefault(1)
                .setAdminManger(Api.getCacheControl(),access_token, nickname, expert_time, mp_token, refer, time, token, uid)
                .distinct()
                .map(new Function<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean apply(BaseBean baseBean) throws Exception {

                        // Identity mapping, so the view receives the BaseBean as the server
                        // returned it.
                        return baseBean;
                    }
                })
                .compose(RxSchedulers.<BaseBean>io_main());
    }

    @Override
    public Flowable<BaseBean> getCancelManager(String access_token, String nickname, String expert_time, String mp_token, String refer, String time, String token, String uid) {
        // Same argument order and processing as setAdminManager, but for the cancel endpoint.
        return Api.getDefault(1)
                .getCancelManger(Api.getCacheControl(),access_token, nickname, expert_time, mp_token, refer, time, token, uid)
                .distinct()
                .map(new Function<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean apply(BaseBean baseBean) throws Exception {

                        return baseBean;
                    }
                })
                .compose(RxSchedulers.<BaseBean>io_main());
    }
}
