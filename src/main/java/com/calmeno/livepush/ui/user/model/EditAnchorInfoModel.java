/*
 * Wraps six anchor-management requests. Three update a single text value (notice, advance text, QQ
 * group) and three list, remove or look up chat gags. Each call goes through Api.getDefault(1)
 * with Api.getCacheControl() first, the caller's refer next and the session values after, then an
 * identity map, with RxSchedulers.io_main() applied last. The three edit methods receive time
 * before token but forward token before time, so callers keep the interface order while the
 * request uses the other. The three gag methods receive and forward token, time in the same order.
 */
package com.calmeno.livepush.ui.user.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.bean.MuteBean;
import com.calmeno.livepush.bean.QueryMuteBean;
import com.calmeno.livepush.ui.user.contract.EditAnchorInfoContract;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class EditAnchorInfoModel implements EditAnchorInfoContract.Model {
    /**
     * All String arguments are positional; the Api method takes token before time.
     */
    @Override
    public Flowable<ReturnBean> editNotice(String refer, String notice, String uid, String access_token, String expert_time, String time, String token) {
        // The notice text goes in the slot right after refer. An empty or null notice is passed
        // through as is, with no check here.
        return Api.getDefault(1).editNotice(Api.getCacheControl(), refer, notice, uid, access_token, expert_time, token, time)
                .map(new Function<ReturnBean, ReturnBean>() {
                    @Override
                    public ReturnBean apply(@NonNull ReturnBean anchorStreamInfo) throws Exception {

                        return anchorStreamInfo;
                    }
                })
                .compose(RxSchedulers.<ReturnBean>io_main());
    }

    @Override
    public Flowable<ReturnBean> editAdvance(String refer, String advance, String uid, String access_token, String expert_time, String time, String token) {
        // Same shape as editNotice, with advance in the text slot and the same swap: the incoming
        // time, token pair is forwarded as token, time.
        return Api.getDefault(1).editAdvance(Api.getCacheControl(), refer, advance, uid, access_token, expert_time, token, time)
            .map(new Function<ReturnBean, ReturnBean>() {
                @Override
                public ReturnBean apply(@NonNull ReturnBean anchorStreamInfo) throws Exception {

                    return anchorStreamInfo;
                }
            })
            .compose(RxSchedulers.<ReturnBean>io_main());
    }

    @Override
    public Flowable<ReturnBean> editQQFans(String refer, String qq_group, String uid, String access_token, String expert_time, String time, String token) {
        // qq_group is forwarded unchanged after refer, and token, time are again forwarded swapped
        // relative to the parameter list.
        return Api.getDefault(1).editQQFans(Api.getCacheControl(), refer, qq_group, uid, access_token, expert_time, token, time)
            .map(new Function<ReturnBean, ReturnBean>() {
                @Override
                public ReturnBean apply(@NonNull ReturnBean anchorStreamInfo) throws Exception {

                    return anchorStreamInfo;
                }
            })
            .compose(RxSchedulers.<ReturnBean>io_main());
    }

    /**
     * The parameter order ends in token, time, as the service's does.
     */
    @Override
    public Flowable<MuteBean> getGagList(String refer, String cid, String page, String uid, String access_token, String expert_time, String token, String time) {
        // cid and page precede uid in the request and are sent as Strings exactly as the caller
        // gives them.
        return Api.getDefault(1).getGagList(Api.getCacheControl(), refer, cid, page, uid, access_token, expert_time, token, time)
            .map(new Function<MuteBean, MuteBean>() {
                @Override
                public MuteBean apply(@NonNull MuteBean anchorStreamInfo) throws Exception {

                    return anchorStreamInfo;
                }
            })
            .compose(RxSchedulers.<MuteBean>io_main());
    }

    @Override
    public Flowable<ReturnBean> delChannelGag(String refer, String cid, String user_uid, String uid, String access_token, String expert_time, String token, String time) {
        // user_uid goes before uid. Both are plain Strings, so the compiler will not catch the two
        // user ids being swapped at the call site.
        return Api.getDefault(1).delChannelGag(Api.getCacheControl(), refer, cid, user_uid, uid, access_token, expert_time, token, time)
            .map(new Function<ReturnBean, ReturnBean>() {
                @Override
                public ReturnBean apply(@NonNull ReturnBean anchorStreamInfo) throws Exception {

                    return anchorStreamInfo;
                }
            })
            .compose(RxSchedulers.<ReturnBean>io_main());
    }

    @Override
    public Flowable<QueryMuteBean> getUserGagByNickname(String refer, String nickname, String uid, String access_token, String expert_time, String token, String time) {
        // The nickname goes out as given. The response type differs from getGagList: a
        // QueryMuteBean rather than a MuteBean.
        return Api.getDefault(1).getUserGagByNickname(Api.getCacheControl(), refer, nickname, uid, access_token, expert_time, token, time)
            .map(new Function<QueryMuteBean, QueryMuteBean>() {
                @Override
                public QueryMuteBean apply(@NonNull QueryMuteBean anchorStreamInfo) throws Exception {

                    return anchorStreamInfo;
                }
            })
            .compose(RxSchedulers.<QueryMuteBean>io_main());
    }
}
