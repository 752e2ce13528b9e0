package com.calmeno.livepush.ui.active.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.ShareInfoBean;

import io.reactivex.Flowable;

/**
 * Contract for the in-app web page: the share data of the page (/channels/shareChannel).
 */
public interface ActiveContract {
    interface Model extends BaseModel {
        /**
         * Twelve String parameters are passed by position. Callers and implementations must keep
         * the same order, because the compiler cannot catch two swapped arguments.
         */
        Flowable<ShareInfoBean> requestShareInfo(String aid, String actype, String shareType, String cid, String activityName, String access_token, String expires_time, String mp_openid, String token, String time, String refer, String uid);
    }

    interface View extends BaseView {
        /**
         * This receives the share data the presenter fetched.
         */
        void returnRequsetShareInfo(ShareInfoBean shareInfoBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void requestShareInfo(String aid, String actype, String shareType, String cid, String activityName, String access_token, String expires_time, String mp_openid, String token, String time, String refer, String uid);
    }
}
