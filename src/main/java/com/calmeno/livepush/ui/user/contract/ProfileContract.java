/*
 * Declares the model, view and presenter for an anchor's profile screen: user info, a month's
 * history overview, the fan nickname, the mic connect setting, and stream info. The presenter
 * methods differ in what they ask of the caller. getUserInfo takes nothing, getHistoryOverview
 * takes year and month, and setFansNickname takes only the name. setMicConnect and
 * getAnchorStreamInfo take every value from the caller.
 */
package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.bean.AnchorStreamInfo;
import com.calmeno.livepush.bean.FanNickBean;
import com.calmeno.livepush.bean.HistoryOverviewBean;
import com.calmeno.livepush.bean.MicBaseBean;

import io.reactivex.Flowable;

public interface ProfileContract {
    interface Model extends BaseModel {
        /**
         * Here the user info request carries refer, unlike the getUserInfo of the register, user
         * and room manager contracts.
         */
        Flowable<UserInfoData> getUserInfo(String token, String mp_openid, String uid, String time, String refer, String expires_time, String access_token);

        Flowable<HistoryOverviewBean> getHistoryOverview(String year, String month, String refer, String access_token, String expires_time
                , String mp_openid, String token, String time,String uid);

        /**
         * This call names its values expert_time and mp_token where getHistoryOverview takes
         * expires_time and mp_openid.
         */
        Flowable<FanNickBean> setFansNickname(String access_token, String fanname, String expert_time, String mp_token, String refer, String time, String token, String uid);

        /**
         * access_status is an int here while every other argument in these contracts is a String.
         */
        Flowable<MicBaseBean> setMicConnect(int access_status, String uid, String token, String time);

        /**
         * Stream info takes no mp_openid, only uid, refer, the session and the signing values.
         */
        Flowable<AnchorStreamInfo> getAnchorStreamInfo(String uid, String refer, String access_token, String expert_time, String time, String token);
    }

    interface View extends BaseView {
        void returnUserInfo(UserInfoData userInfoData);

        void returnHistoryOverview(HistoryOverviewBean overviewBean);

        void returnFansNickname(FanNickBean fanNickBean);

        void returnMicConnect(MicBaseBean anchorMicConnect);

        void returnAnchorStreamInfo(AnchorStreamInfo anchorStreamInfo);

        /**
         * The fan nickname request has two view outcomes: returnFansNickname with the bean, or
         * this callback with an error string.
         */
        void setFansNickNameFailed(String error);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getUserInfo();

        public abstract void getHistoryOverview(String year, String month);

        /**
         * Only the nickname is passed; the room and signing values come from the implementation.
         */
        public abstract void setFansNickname(String fansNickname);

        /**
         * The presenter passes these four values straight through in the model's order.
         */
        public abstract void setMicConnect(int access_status, String uid, String token, String time);

        public abstract void getAnchorStreamInfo(String uid, String refer, String access_token, String expert_time, String time, String token);
    }
}
