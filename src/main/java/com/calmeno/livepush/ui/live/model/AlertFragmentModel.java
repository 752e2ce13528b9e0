/*
 * Builds the Rx request pipelines behind the moderation actions: granting and revoking admin
 * rights, reporting, muting and unmuting a user, and fetching noble info for a uid. Each method
 * forwards its arguments to the matching call on Api.getDefault(1), with Api.getCacheControl()
 * first and the literal "androidLive" added. It then drops repeated equal emissions with
 * distinct(), passes items through an identity map, and applies the shared RxSchedulers.io_main
 * transformer last. The class holds no fields, so the methods can be called in any order and each
 * call returns a fresh Flowable.
 */
package com.calmeno.livepush.ui.live.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.huomao.bean.NobleByInfo;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.ui.live.contract.AlertFragmentContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * Credentials (access_token, expert_time, token, time) come from the caller on every call here,
 * not from shared preferences.
 */
public class AlertFragmentModel implements AlertFragmentContract.Model {

    /**
     * 授权管理员
     */
    @Override
    public Flowable<BaseBean> authorizeAdmin(String uid, String user_id, String access_token, String expert_time,
                                             String token, String time) {
        // "androidLive" is sent twice, once before uid and once between expert_time and token; the
        // call is positional, so keep both when adding or moving arguments.
        return Api.getDefault(1)
                .authorizeAdmin(Api.getCacheControl(), "androidLive", uid, user_id, access_token, expert_time, "androidLive", token, time)
                .distinct()
                .map(new Function<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean apply(BaseBean returnBean) {
                        // Identity mapping: the bean is emitted unchanged, so this step never
                        // turns a failure status inside it into an Rx error; the subscriber must
                        // check it.
                        return returnBean;
                    }
                })
                .compose(RxSchedulers.<BaseBean>io_main());
    }

    /**
     * 解除管理员
     */
    @Override
    public Flowable<BaseBean> revokeAdmin(String uid, String user_id, String access_token, String expert_time,
                                          String token, String time) {
        // Same argument layout as authorizeAdmin, including both "androidLive" slots; only the Api
        // method differs.
        return Api.getDefault(1)
                .revokeAdmin(Api.getCacheControl(), "androidLive", uid, user_id, access_token, expert_time,
                        "androidLive", token, time)
                .distinct()
                .map(new Function<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean apply(BaseBean returnBean) {
                        return returnBean;
                    }
                })
                .compose(RxSchedulers.<BaseBean>io_main());
    }

    /**
     * 举报
     */
    @Override
    public Flowable<BaseBean> requestReport(String uid, String cid, String send_uid, String msg, String access_token, String expert_time,
                                            String token, String time) {
        // cid, send_uid and msg sit between uid and the credentials; msg is forwarded as given,
        // with no trimming or length check here.
        return Api.getDefault(1)
                .requestReport(Api.getCacheControl(), "androidLive", uid, cid, send_uid, msg, access_token, expert_time,
                        "androidLive", token, time)
                .distinct()
                .map(new Function<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean apply(BaseBean returnBean) {
                        return returnBean;
                    }
                })
                .compose(RxSchedulers.<BaseBean>io_main());
    }

    /**
     * 禁言
     */
    @Override
    public Flowable<BaseBean> requestGag(String uid, String cid, String send_uid, String status, String access_token, String expert_time,
                                         String token, String time) {
        // status is forwarded untouched and not checked, so whatever the caller passes decides the
        // request.
        return Api.getDefault(1)
                .requestGag(Api.getCacheControl(), "androidLive", uid, cid, send_uid, status, access_token, expert_time,
                        "androidLive", token, time)
                .distinct()
                .map(new Function<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean apply(BaseBean returnBean) {
                        return returnBean;
                    }
                })
                .compose(RxSchedulers.<BaseBean>io_main());
    }

    /**
     * 解除禁言
     */
    @Override
    public Flowable<BaseBean> revokeGag(String uid, String cid, String send_uid, String access_token, String expert_time,
                                        String token, String time) {
        // Takes no status, unlike requestGag; otherwise the argument order matches it.
        return Api.getDefault(1)
                .revokeGag(Api.getCacheControl(), "androidLive", uid, cid, send_uid, access_token, expert_time,
                        "androidLive", token, time)
                .distinct()
                .map(new Function<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean apply(BaseBean returnBean) {
                        return returnBean;
                    }
                })
                .compose(RxSchedulers.<BaseBean>io_main());
    }

    /**
     * 通过UID获取贵族信息
     */
    @Override
    public Flowable<NobleByInfo> getNoblesByUidInfo(String uid, String noble_uid, String access_token, String expires_time, String cid,
                                                    String token, String time) {
        // Sends "androidLive" only once and puts cid after expires_time; distinct() drops a later
        // NobleByInfo from the same Flowable that equals an earlier one under its equals and
        // hashCode.
        return Api.getDefault(1)
                .getNobleByUidInfo(Api.getCacheControl(), "androidLive", uid, noble_uid, access_token, expires_time, cid, token, time)
                .distinct()
                .map(new Function<NobleByInfo, NobleByInfo>() {
                    @Override
                    public NobleByInfo apply(NobleByInfo returnBean) {
                        return returnBean;
                    }
                })
                .compose(RxSchedulers.<NobleByInfo>io_main());
    }
}
