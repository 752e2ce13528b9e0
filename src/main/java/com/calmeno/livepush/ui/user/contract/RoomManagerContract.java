package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.bean.FanNickBean;
import com.calmeno.livepush.bean.ManagerSettingListBean;

import io.reactivex.Flowable;

/**
 * Contract for listing, adding and removing room managers and setting the fan nickname.
 */
public interface RoomManagerContract {
    interface Model extends BaseModel {
        /**
         * Paging uses page and page_size as Strings; no sign_code is sent with this list request.
         */
        Flowable<ManagerSettingListBean> getRoomManagerList(String anchor_id, String token, String channel, String uid, String page, String page_size, String app_type, String user_ts);

        /**
         * The user to promote is given by nickname, not by uid.
         */
        Flowable<BaseBean> setAdminManager(String user_nickname, String token, String channel, String uid, String roomid, String fname, String user_ts, String sign_code);

        /**
         * The manager to remove is also given by nickname, in admin_nickname.
         */
        Flowable<BaseBean> getCancelManager(String admin_nickname, String token, String channel, String uid, String roomid, String fname, String user_ts, String sign_code);

        Flowable<UserInfoData> getUserInfo(String anchor_id, String app_type, String options, String sign_code, String token, String user_ts);

        /**
         * The Model takes app_type and options, while the Presenter below takes roomid and fname
         * in those places.
         */
        Flowable<FanNickBean> setFanNickname(String anchor_id, String channel, String user_ts, String uid, String token, String app_type, String sign_code, String options);
    }

    interface View extends BaseView {
        void returnRoomManagerList(ManagerSettingListBean managerSettingListBean);

        void returnCancelManger(BaseBean baseBean);

        void returnAdminManger(BaseBean baseBean);

        void returnUserInfo(UserInfoData userInfoData);

        void returnFannickname(FanNickBean fanNickBean);
    }

    /**
     * All Presenter methods except setFanNickname keep the Model argument order unchanged.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getRoomManagerList(String anchor_id, String token, String channel, String uid, String page, String page_size, String app_type, String user_ts);

        public abstract void setAdminManager(String user_nickname, String token, String channel, String uid, String roomid, String fname, String user_ts, String sign_code);

        public abstract void getCancelManager(String admin_nickname, String token, String channel, String uid, String roomid, String fname, String user_ts, String sign_code);

        public abstract void getUserInfo(String anchor_id, String app_type, String options, String sign_code, String token, String user_ts);

        /**
         * Argument order differs from Model.setFanNickname, with token second, so forward by name.
         */
        public abstract void setFanNickname(String anchor_id, String token, String channel, String uid, String roomid, String fname, String user_ts, String sign_code);
    }
}
