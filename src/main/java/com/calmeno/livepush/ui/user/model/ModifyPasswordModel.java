/*
 * Submits a password change and returns a Flowable of UpdatePasswordBean. Every argument is
 * forwarded in the order received after Api.getCacheControl(), then distinct(), an identity map
 * and RxSchedulers.io_main() are applied.
 */
package com.calmeno.livepush.ui.user.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.huomao.bean.UpdatePasswordBean;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.ui.user.contract.ModifyPasswordContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class ModifyPasswordModel implements ModifyPasswordContract.Model {


    @Override
    public Flowable<UpdatePasswordBean> UpdatePwd(String refer, String access_token, String confirm_pwd, String expert_time, String mp_token,
                                                  String new_pwd, String old_pwd, String refers, String time, String token, String uid) {

        // old_pwd, new_pwd and confirm_pwd reach the request unchecked, with confirm_pwd sent
        // before new_pwd. Any check that they match is left to the caller or the server.
        return Api.getDefault(1)
                .updatePassword(Api.getCacheControl(),refer, access_token, confirm_pwd, expert_time, mp_token, new_pwd, old_pwd, refers,time, token,uid)
                .distinct()
                .map(new Function<UpdatePasswordBean, UpdatePasswordBean>() {
                    @Override
                    public UpdatePasswordBean apply(@io.reactivex.annotations.NonNull UpdatePasswordBean loginBean) throws Exception {

                        return loginBean;
                    }
                })
                .compose(RxSchedulers.<UpdatePasswordBean>io_main());

    }

}
