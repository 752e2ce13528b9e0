package com.calmeno.livepush.ui.user.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.ui.user.contract.UserInfoContract;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Model for the account screen: the nickname and the avatar picture.
 */
public class UserInfoModel implements UserInfoContract.Model {

    @Override
    public Flowable<BaseBean> setNickName(String refer, String uid, String access_token, String expires_time, String nick_name,
                                          String mp_openid, String token, String time) {
        return Api.getDefault(1)
                .setNickName(Api.getCacheControl(), refer, uid, access_token, expires_time, nick_name, mp_openid, token, time)
                .compose(RxSchedulers.<BaseBean>io_main());
    }

    /**
     * bitStr is the picture as Utils.bitmap2String gives it, sent as the multipart part "avatar",
     * the way the live screen uploads its cover.
     */
    @Override
    public Flowable<BaseBean> uploadHead(String uid, String access_token, String expires_time, String bitStr, String mp_openid,
                                         String token, String time) {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("avatar", RequestBody.create(MediaType.parse("image/jpeg"), bitStr));
        return Api.getDefault(1)
                .uploadHead(Api.getCacheControl(), "androidLive", uid, access_token, expires_time, params, mp_openid, token, time)
                .compose(RxSchedulers.<BaseBean>io_main());
    }
}
