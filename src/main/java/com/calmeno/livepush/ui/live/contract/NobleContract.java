/*
 * Declares the MVP contract for noble lookups. One request fetches the noble list for an anchor,
 * and the other fetches a single user's noble details within a room. Each Model Flowable has its
 * own View callback.
 */
package com.calmeno.livepush.ui.live.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.NobleBean;
import com.calmeno.huomao.bean.NobleByInfo;

import io.reactivex.Flowable;

public interface NobleContract {


    /**
     * getNoblesByAnchor is keyed by anchor_id. getNoblesByUidInfo is keyed by noble_uid together
     * with the room cid.
     */
    interface Model extends BaseModel {

        //获取贵族信息
        Flowable<NobleBean> getNoblesByAnchor(String uid, String access_token, String expert_time, String anchor_id, String token, String time);

        //获取用户贵族信息
        Flowable<NobleByInfo> getNoblesByUidInfo(String uid, String noble_uid, String access_token, String expert_time, String cid, String token, String time);

    }

    /**
     * The two callbacks take different types, NobleBean for the anchor list and NobleByInfo for
     * one user's details.
     */
    interface View extends BaseView {

        //获取贵族信息
        void returnNobles(NobleBean o);

        //获取用户贵族信息
        void returnNoblesByUidInfo(NobleByInfo noblesByUidInfo);

    }


    /**
     * Same argument lists as the Model; the caller builds all token and time fields.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        //获取贵族信息
        public abstract void getNoblesByAnchor(String uid, String access_token, String expires_time, String anchor_id, String token, String time);

        //获取用户贵族信息
        public abstract void getNoblesByUidInfo(String uid, String noble_uid, String access_token, String expires_time, String cid, String token, String time);
    }
}
