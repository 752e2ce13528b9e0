/*
 * Declares the model, view and presenter for editing an anchor's QQ group, advance text and
 * notice, and for managing mutes in a room (cid): listing them by page, removing one, and finding
 * one by nickname. Each model call returns a Flowable, and the view has one return callback for
 * each. The three edit calls take time before token, while the three mute calls take token before
 * time.
 */
package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.livepush.bean.MuteBean;
import com.calmeno.livepush.bean.QueryMuteBean;

import io.reactivex.Flowable;

public interface EditAnchorInfoContract {
    /**
     * Every Model call carries refer and the fields of that request, followed by uid, the
     * session, and the token and time.
     */
    interface Model extends BaseModel {
        /**
         * The presenter's edit methods take token before time, but these three model calls take
         * time before token. An implementation must reorder the two values when it passes them on.
         */
        Flowable<ReturnBean> editQQFans(String refer, String qq_group, String uid, String access_token, String expert_time, String time, String token);

        Flowable<ReturnBean> editAdvance(String refer, String advance, String uid, String access_token, String expert_time, String time, String token);

        Flowable<ReturnBean> editNotice(String refer, String notice, String uid, String access_token, String expert_time, String time, String token);

        /**
         * page selects which slice of the room's mute list comes back in MuteBean.
         */
        Flowable<MuteBean> getGagList(String refer, String cid, String page, String uid, String access_token, String expert_time, String token, String time);

        /**
         * Removing a mute names the muted user in user_uid.
         */
        Flowable<ReturnBean> delChannelGag(String refer, String cid, String user_uid, String uid, String access_token, String expert_time, String token, String time);

        /**
         * Finding a mute by nickname yields a QueryMuteBean rather than the MuteBean of the paged
         * list, and the view gets it through returnUserGagByNickname.
         */
        Flowable<QueryMuteBean> getUserGagByNickname(String refer, String nickname, String uid, String access_token, String expert_time, String token, String time);
    }

    interface View extends BaseView {
        void returnEditQQFans(ReturnBean returnBean);

        void returnEditAdvance(ReturnBean returnBean);

        void returnEditNotice(ReturnBean returnBean);

        void returnGagList(MuteBean muteBean);

        void returnDelChannelGag(ReturnBean returnBean);

        void returnUserGagByNickname(QueryMuteBean queryMuteBean);
    }

    /**
     * Presenter methods take the Model's arguments without refer, which the presenter adds.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * The presenter calls the session expiry expires_time where the model calls it
         * expert_time. Only the position carries the value.
         */
        public abstract void editQQFans(String qq_group, String uid, String access_token, String expires_time, String token, String time);

        public abstract void editAdvance(String advance, String uid, String access_token, String expires_time, String token, String time);

        public abstract void editNotice(String notice, String uid, String access_token, String expires_time, String token, String time);

        public abstract void getGagList(String cid, String page, String uid, String access_token, String expires_time, String token, String time);

        public abstract void delChannelGag(String cid, String user_uid, String uid, String access_token, String expires_time, String token, String time);

        public abstract void getUserGagByNickname(String nickname, String uid, String access_token, String expires_time, String token, String time);
    }
}
