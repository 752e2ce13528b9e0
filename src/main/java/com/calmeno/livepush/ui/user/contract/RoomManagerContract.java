/*
 * Declares the model, view and presenter for a room's managers. They cover listing managers for a
 * room (cid), adding or removing a manager by nickname, fetching user info, and setting the fan
 * nickname. Each model call returns a Flowable, and the view has one return callback for each.
 * Presenter and model name some values differently, and for most methods they also order them
 * differently, so values must be passed on by meaning, not by position.
 */
package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.bean.FanNickBean;
import com.calmeno.livepush.bean.ManagerSettingListBean;

import io.reactivex.Flowable;

public interface RoomManagerContract {
    interface Model extends BaseModel {
        /**
         * The room is given by cid.
         */
        Flowable<ManagerSettingListBean> getRoomManagerList(String access_token, String cid, String expires_time, String mp_openid, String refer, String time, String token, String uid);

        /**
         * Adding and removing a manager both take a nickname and return a BaseBean. The results go
         * to returnAdminManger and returnCancelManger.
         */
        Flowable<BaseBean> setAdminManager(String access_token, String nickname, String expires_time, String mp_openid, String refer, String time, String token, String uid);

        /**
         * The manager to remove is also given by nickname.
         */
        Flowable<BaseBean> getCancelManager(String access_token, String nickname, String expires_time, String mp_openid, String refer, String time, String token, String uid);

        /**
         * User info here takes no refer, unlike the other calls of this model.
         */
        Flowable<UserInfoData> getUserInfo(String token, String mp_openid, String uid, String time, String expires_time, String access_token);

        /**
         * The fan nickname is named fansname here and fanname in the presenter, and the model call
         * returns a FanNickBean to returnFannickname.
         */
        Flowable<FanNickBean> setFanNickname(String access_token, String fansname, String expires_time, String mp_openid, String refer, String time, String token, String uid);
    }

    interface View extends BaseView {
        void returnRoomManagerList(ManagerSettingListBean managerSettingListBean);

        void returnCancelManger(BaseBean baseBean);

        void returnAdminManger(BaseBean baseBean);

        void returnUserInfo(UserInfoData userInfoData);

        void returnFannickname(FanNickBean fanNickBean);
    }

    /**
     * All Presenter methods except setFanNickname take token before time, the Model's other way round.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * The presenter names the session expiry expert_times and the openid mp_token, where the
         * model uses expires_time and mp_openid.
         */
        public abstract void getRoomManagerList(String access_token, String cid, String expert_times, String mp_token, String refer, String token, String time, String uid);

        public abstract void setAdminManager(String access_token, String nickname, String expert_times, String mp_token, String refer, String token, String time, String uid);

        public abstract void getCancelManager(String access_token, String nickname, String expert_times, String mp_token, String refer, String token, String time, String uid);

        /**
         * The presenter takes mp_openid first and token second, while the model's getUserInfo
         * takes token first and mp_openid second.
         */
        public abstract void getUserInfo(String mp_openid, String token, String uid, String time, String expires_time, String access_token);

        public abstract void setFanNickname(String access_token, String fanname, String expert_times, String mp_token, String refer, String time, String token, String uid);
    }
}
