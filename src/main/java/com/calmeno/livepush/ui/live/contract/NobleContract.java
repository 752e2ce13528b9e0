package com.calmeno.livepush.ui.live.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.NobleBean;
import com.calmeno.huomao.bean.NobleByInfo;

import io.reactivex.Flowable;

/**
 * MVP contract for noble info, either per anchor room or per user.
 */
public interface NobleContract {


    /**
     * Two queries: the room's noble list and one user's noble details.
     */
    interface Model extends BaseModel {

        //获取贵族信息
        Flowable<NobleBean> getNoblesByAnchor(String roomNumber, String token, String hmToken, String code, String aid, String time);

        //获取用户贵族信息
        Flowable<NobleByInfo> getNoblesByUidInfo(String token, String anchor_uid, String uid, String hmtoken, String stime, String sign, String aid);

    }

    /**
     * Each query reports through its own callback.
     */
    interface View extends BaseView {

        //获取贵族信息
        void returnNobles(NobleBean o);

        //获取用户贵族信息
        void returnNoblesByUidInfo(NobleByInfo noblesByUidInfo);

    }


    /**
     * Same argument lists as the Model; the caller builds all token and signing fields.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        //获取贵族信息
        public abstract void getNoblesByAnchor(String roomNumber, String token, String hmToken, String code, String aid, String time);

        //获取用户贵族信息
        public abstract void getNoblesByUidInfo(String token, String anchor_uid, String uid, String hmtoken, String stime, String sign, String aid);
    }
}
