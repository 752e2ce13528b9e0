/*
 * Defines the room-settings MVP contract: a Model whose two Flowable calls revoke or grant manager
 * rights and each yield a BaseBean, a View that receives a BaseBean result, and an abstract
 * Presenter tied to both by BasePresenter's type parameters.
 */
package com.calmeno.livepush.ui.screen.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.BaseBean;

import io.reactivex.Flowable;

public interface RoomSetContract {
    interface View extends BaseView {
        void returnCancelManger(BaseBean baseBean);
    }

    interface Model extends BaseModel {
        /**
         * Both calls take the same eight string arguments; nickname selects the user whose
         * manager rights change.
         */
        Flowable<BaseBean> getCancelManager(String access_token , String nickname , String expert_time, String mp_token , String refer , String time ,String token , String uid);

        Flowable<BaseBean> setAdminManager(String access_token , String nickname , String expert_time, String mp_token , String refer , String time ,String token , String uid);
    }

    /**
     * Each presenter method takes the same eight strings as its Model counterpart and returns
     * nothing, so any result has to reach the screen through a callback such as the View's.
     */
    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void getCancelManager(String access_token , String nickname , String expert_time, String mp_token , String refer , String token ,String time , String uid) ;

        public abstract void setAdminManager(String access_token , String nickname , String expert_time, String mp_token , String refer , String token ,String time , String uid) ;
    }
}
