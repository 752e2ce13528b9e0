/*
 * Declares the MVP contract for moderation actions on a user: muting and unmuting, granting and
 * revoking admin, reporting, and looking up a user's noble info. Each Model request returns an
 * RxJava Flowable. Each View callback takes the bean type of one request, and the Presenter is
 * bound to this View and Model through BasePresenter.
 */
package com.calmeno.livepush.ui.live.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.huomao.bean.NobleByInfo;

import io.reactivex.Flowable;

public interface AlertFragmentContract {

    /**
     * Only requestGag carries a status argument; revokeGag sends the same room and target ids
     * without it. The admin calls take a user_id and no room cid.
     */
    interface Model extends BaseModel {
        //[开启/结束该主播直播间的禁言]
        Flowable<BaseBean> requestGag(String uid, String cid, String send_uid, String status, String access_token, String expert_time, String token, String time);

        //[开启/结束该主播直播间的禁言]
        Flowable<BaseBean> revokeGag(String uid, String cid, String send_uid, String access_token, String expert_time, String token, String time);

        //该主播设置管理员
        Flowable<BaseBean> authorizeAdmin(String uid, String user_id, String access_token, String expert_time, String token, String time);

        //该主播撤销管理员
        Flowable<BaseBean> revokeAdmin(String uid, String user_id, String access_token, String expert_time, String token, String time);

        //主播举报
        Flowable<BaseBean> requestReport(String uid, String cid, String send_uid, String msg, String access_token, String expert_time, String token, String time);

        //获取用户贵族信息
        Flowable<NobleByInfo> getNoblesByUidInfo(String uid, String noble_uid, String access_token, String expires_time, String cid, String token, String time);
    }

    /**
     * The gag, admin and report callbacks all take a plain BaseBean, so which method is called is
     * the only thing telling the results apart.
     */
    interface View extends BaseView {
        //[开启/结束该主播直播间的禁言]
        void returnRequestGagInfo(BaseBean baseBean);

        //[开启/结束该主播直播间的禁言]
        void returnRevokeGagInfo(BaseBean baseBean);

        //该主播设置管理员
        void returnAuthorizeAdminInfo(BaseBean baseBean);

        //该主播撤销管理员
        void returnRevokeAdminInfo(BaseBean baseBean);

        //主播举报
        void returnReportInfo(BaseBean baseBean);

        //获取用户贵族信息
        void returnNoblesByUidInfo(NobleByInfo noblesByUidInfo);
    }

    /**
     * Presenter methods mirror the Model signatures one to one, so every argument, token and
     * time included, comes from the caller.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        //[开启/结束该主播直播间的禁言]
        public abstract void requestGag(String uid, String cid, String send_uid, String status, String access_token, String expert_time, String token, String time);

        //[开启/结束该主播直播间的禁言]
        public abstract void revokeGag(String uid, String cid, String send_uid, String access_token, String expert_time, String token, String time);

        //该主播设置管理员
        public abstract void authorizeAdmin(String uid, String user_id, String access_token, String expert_time, String token, String time);

        //该主播撤销管理员
        public abstract void revokeAdmin(String uid, String user_id, String access_token, String expert_time, String token, String time);

        //主播举报
        public abstract void requestReport(String uid, String cid, String send_uid, String msg, String access_token, String expert_time, String token, String time);

        //获取用户贵族信息
        public abstract void getNoblesByUidInfo(String uid, String noble_uid, String access_token, String expires_time, String cid, String token, String time);
    }
}
