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

/**
 * Contract for the anchor profile screen: user info, history overview, fan nickname, mic connect
 * and stream info.
 */
public interface ProfileContract {
    interface Model extends BaseModel {
        Flowable<UserInfoData> getUserInfo(String anchor_id, String app_type, String sign_code, String user_ts, String token, String scre, String uid);

        /**
         * Same parameter list as HistoryContract.Model.getHistoryOverview.
         */
        Flowable<HistoryOverviewBean> getHistoryOverview(String stime, String etime, String token, String uid, String user_ts
                , String sign_code, String stype, String mediaType,String lotteryTime);

        Flowable<FanNickBean> setFansNickname(String roomid, String fansnickName, String user_ts, String uid, String token, String requset_url, String sign_code, String deviceId);

        /**
         * anchor_id is an int here while every other id in these contracts is a String.
         */
        Flowable<MicBaseBean> setMicConnect(int anchor_id, String uid, String token, String sign_code);

        Flowable<AnchorStreamInfo> getAnchorStreamInfo(String token, String sign_code, String user_ts, String uid, String anchor_id, String authkey);
    }

    interface View extends BaseView {
        void returnUserInfo(UserInfoData userInfoData);

        void returnHistoryOverview(HistoryOverviewBean overviewBean);

        void returnFansNickname(FanNickBean fanNickBean);

        void returnMicConnect(MicBaseBean anchorMicConnect);

        void returnAnchorStreamInfo(AnchorStreamInfo anchorStreamInfo);

        /**
         * Failure of setFansNickname has its own callback carrying an error String, apart from
         * returnFansNickname.
         */
        void setFansNickNameFailed(String error);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getUserInfo();

        public abstract void getHistoryOverview(String stime, String etime);

        /**
         * Only the token is passed; the nickname and room come from the implementation.
         */
        public abstract void setFansNickname(String token);

        public abstract void setMicConnect(int anchor_id, String uid, String token, String sign_code);

        /**
         * The Presenter takes xsalt and app_type while the Model takes anchor_id and authkey, so
         * the implementation derives the latter.
         */
        public abstract void getAnchorStreamInfo(String xsalt, String app_type, String token, String sign_code, String user_ts, String uid);
    }
}
