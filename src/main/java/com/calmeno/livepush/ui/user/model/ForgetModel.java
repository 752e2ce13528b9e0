/*
 * Issues three password-recovery requests: one for a verification code, a phone-based reset and a
 * mail-based reset. Each call passes refer twice, first after the cache control and again later in
 * the argument list. Each then applies distinct(), an identity map and RxSchedulers.io_main()
 * last.
 */
package com.calmeno.livepush.ui.user.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.ui.user.contract.ForgetContract;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ForgetModel implements ForgetContract.Model {
    @Override
    public Flowable<ReturnBean> getVerifyCode(String refer, String act, String areacode, String mobile, String token, String time, String type) {
        // distinct() keeps a set of every item already seen and drops any later item equal to one
        // of them, so a repeated identical ReturnBean is emitted only once.
        return Api.getDefault(1)
                .getFindMessage(Api.getCacheControl(), refer, act, areacode, mobile, refer, token, time, type)
                .distinct()
                .map(new Function<ReturnBean, ReturnBean>() {
                    @Override
                    public ReturnBean apply(@NonNull ReturnBean returnBean) throws Exception {
                        return returnBean;
                    }
                })
                .compose(RxSchedulers.<ReturnBean>io_main());
    }

    @Override
    public Flowable<ReturnBean> requestPhoneFind(String refer, String act, String mobile_yzm, String tel_pwd1, String tel_pwd2, String mobile, String areacode, String token, String time) {

        // tel_pwd1 and tel_pwd2 are both forwarded untouched, and no comparison between them
        // happens here. refer is repeated after areacode.
        return Api.getDefault(1).phoneFindPwd(Api.getCacheControl(), refer, act, mobile_yzm, tel_pwd1, tel_pwd2, mobile, areacode, refer, token, time)
                .distinct()
                .map(new Function<ReturnBean, ReturnBean>() {
                    @Override
                    public ReturnBean apply(@NonNull ReturnBean returnBean) throws Exception {


                        return returnBean;
                    }
                })
                .compose(RxSchedulers.<ReturnBean>io_main());

    }

    @Override
    public Flowable<ReturnBean> requestMailFind(String refer, String act, String mail, String token, String time) {


        // refer appears after mail as well as first, as in the other two requests of this class.
        return Api.getDefault(1).mailFindPwd(Api.getCacheControl(), refer, act, mail, refer, token, time)
                .distinct()
                .map(new Function<ReturnBean, ReturnBean>() {
                    @Override
                    public ReturnBean apply(@NonNull ReturnBean returnBean) throws Exception {


                        return returnBean;
                    }
                })
                .compose(RxSchedulers.<ReturnBean>io_main());

    }
}
