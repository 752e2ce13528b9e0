package com.calmeno.livepush.ui.live.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.livepush.bean.GuardListBean;

import io.reactivex.Flowable;

/**
 * MVP contract for the pushing screen's guard list.
 */
public interface LivePushingContract {

    /**
     * Both guard queries take an id, then the token and time.
     */
    interface Model extends BaseModel {

        //获取守护列表
        Flowable<GuardListBean> getGuardList( String cid,String token,String time);

        //用户获取守护信息
        Flowable<GuardListBean> getGuardListByUid( String uid,String token,String time);

    }

    /**
     * Full list and per-user lookup report through separate callbacks.
     */
    interface View extends BaseView {

        //获取守护列表
        void returnGuardList(GuardListBean guardListBean);

        /**
         * Result of the per-user guard lookup.
         */
        void returnGuardListByUid(GuardListBean guardListBean);

    }


    /**
     * The presenter adds time and token; callers pass nothing or only the uid.
     */
    abstract class Presenter extends BasePresenter<View, Model> {


        //获取守护列表
        public abstract void getGuardList();
        /**
         * Looks up guard info for a single uid.
         */
        public abstract void getGuardListByUid( String uid);


    }
}
