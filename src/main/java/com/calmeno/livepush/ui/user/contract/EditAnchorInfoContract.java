package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.livepush.bean.MuteBean;
import com.calmeno.livepush.bean.QueryMuteBean;

import io.reactivex.Flowable;

/**
 * Contract for editing anchor profile fields and managing the channel mute list.
 */
public interface EditAnchorInfoContract {
    /**
     * Every Model call carries token, uid, user_ts and sign_code in the same leading order,
     * followed by the fields of that request.
     */
    interface Model extends BaseModel {
        Flowable<ReturnBean> editQQFans(String token, String uid, String user_ts, String sign_code, String fansqq, String skill_info, String type);

        Flowable<ReturnBean> editAdvance(String token, String uid, String user_ts, String sign_code, String chatadvance, String category_ids, String type);

        Flowable<ReturnBean> editNotice(String token, String uid, String user_ts, String sign_code, String anchor_announcement, String anchor_announcement_align, String type);

        Flowable<MuteBean> getGagList(String token, String uid, String user_ts, String sign_code, String uids, String channel_gag_type, String page, String type);

        /**
         * Removing mutes reuses the uids and channel_gag_type fields of getGagList plus a count in
         * uidsnum.
         */
        Flowable<ReturnBean> delChannelGag(String token, String uid, String user_ts, String sign_code, String uids, String channel_gag_type, String uidsnum, String type);

        Flowable<QueryMuteBean> getUserGagByNickname(String token, String uid, String user_ts, String sign_code, String user_nickname, String page, String type);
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
     * Presenter signatures differ from the Model ones: signing values are not passed in, and extra
     * arguments such as category_ids appear, so the two argument lists cannot be matched by
     * position.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void editQQFans(String token, String uid, String sign_code, String qqnum, String skillInfo, String type);

        /**
         * The third argument is named only string; its role is set by the implementation.
         */
        public abstract void editAdvance(String token, String uid, String string, String type, String promptInfo, String chatadvance);

        public abstract void editNotice(String token, String uid, String anchor_announcement, String announcement_align, String type, String announcement);

        /**
         * Listing and name search both take a page argument as a String.
         */
        public abstract void getGagList(String token, String uid, String uids, String channel_gag_type, String page, String type, String category_ids);

        public abstract void delChannelGag(String token, String uid, String uids, String channel_gag_type, String type, String delete_ids, String category_ids);

        public abstract void getUserGagByNickname(String token, String uid, String user_nickname, String page, String type, String category_ids);
    }
}
