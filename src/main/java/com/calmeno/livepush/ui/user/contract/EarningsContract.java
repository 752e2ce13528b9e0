package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.livepush.bean.EarningsGiftBean;
import com.calmeno.livepush.bean.EarningsGuardBean;

import io.reactivex.Flowable;

/**
 * Function:获取获得礼物或舰队记录
 */

public interface EarningsContract {
    /**
     * Model calls take every request field as a String, including page and the time bounds.
     */
    interface Model extends BaseModel {
        Flowable<EarningsGiftBean> getGiftEarnings(String token, String uid, String user_ts, String sign_code, String stime, String etime, String page, String name, String type);

        Flowable<EarningsGuardBean> getGuardEarnings(String token, String uid, String user_ts, String sign_code, String stime, String etime, String page, String pre_pagenum, String num, String guard);

    }

    interface View extends BaseView {
        void returnGiftEarnings(EarningsGiftBean earningsGiftBean);

        void returnGuardEarnings(EarningsGuardBean earningsGuardBean);
    }

    /**
     * The Presenter takes only type and page, so token, uid, signing values and time range are
     * filled in by the implementation.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getGiftEarnings(String type, String page);

        /**
         * Guard records take an extra tag argument that gift records do not.
         */
        public abstract void getGuardEarnings(String type, String tag, String page);

    }
}
