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
     * The two guard queries take their time, token and signing arguments in different orders;
     * match each signature.
     */
    interface Model extends BaseModel {

        //获取守护列表
        Flowable<GuardListBean> getGuardList( String token,String time,String signature);

        //用户获取守护信息
        Flowable<GuardListBean> getGuardListByUid( String time,String token,String aaid);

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
     * The presenter adds time, token and signature; callers pass nothing or only the aaid.
     */
    abstract class Presenter extends BasePresenter<View, Model> {


        //获取守护列表
        public abstract void getGuardList();
        /**
         * Looks up guard info for a single aaid.
         */
        public abstract void getGuardListByUid( String aaid);


    }
}
