/*
 * Builds two authentication requests and returns each as a Flowable: one sends the caller's
 * identity details along with the session values, the other checks the outcome. Both use the same
 * chain. The call on Api.getDefault(1) gets Api.getCacheControl() first and the literal
 * "androidLive" second. Each result then passes through an identity map, and the
 * RxSchedulers.io_main() transformer is applied last so that it covers the whole chain.
 */
package com.calmeno.livepush.ui.user.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.bean.AuthBizNo;
import com.calmeno.livepush.bean.AuthResult;
import com.calmeno.livepush.ui.user.contract.AuthContract;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class AuthModel implements AuthContract.Model {
    @Override
    public Flowable<AuthBizNo> getAliAuth(String uid, String user_name, String user_card, String phone_number, String access_token, String expert_time
        , String token, String time) {

        // Arguments go to the Api call in the order they arrive, and the map emits each AuthBizNo
        // unchanged.
        return Api.getDefault(1).getAliAuth(Api.getCacheControl(), "androidLive", uid, user_name, user_card, phone_number, access_token
            , expert_time, token, time)
            .map(new Function<AuthBizNo, AuthBizNo>() {
                @Override
                public AuthBizNo apply(@NonNull AuthBizNo loginBean) throws Exception {

                    return loginBean;
                }
            })
            .compose(RxSchedulers.<AuthBizNo>io_main());
    }

    @Override
    public Flowable<AuthResult> checkAuthResult(String uid, String access_token, String expert_time, String token, String time) {
        // Unlike getAliAuth, this request carries no name, card or phone fields, only uid and the
        // session values.
        return Api.getDefault(1).checkAuthResult(Api.getCacheControl(), "androidLive", uid, access_token
            , expert_time, token, time)
            .map(new Function<AuthResult, AuthResult>() {
                @Override
                public AuthResult apply(@NonNull AuthResult loginBean) throws Exception {

                    return loginBean;
                }
            })
            .compose(RxSchedulers.<AuthResult>io_main());

    }
}
