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
        Flowable<EarningsGiftBean> getGiftEarnings(String year, String month, String refer, String access_token, String expires_time, String mp_openid, String token, String time, String uid);

        Flowable<EarningsGuardBean> getGuardEarnings(String page, String year, String month, String refer, String access_token, String expires_time, String mp_openid, String token, String time, String uid);

    }

    interface View extends BaseView {
        void returnGiftEarnings(EarningsGiftBean earningsGiftBean);

        void returnGuardEarnings(EarningsGuardBean earningsGuardBean);
    }

    /**
     * The Presenter takes only the year, month and page, so refer, session, token, time and uid
     * are filled in by the implementation.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getGiftEarnings(String year, String month);

        /**
         * Guard records take an extra page argument that gift records do not.
         */
        public abstract void getGuardEarnings(String page, String year, String month);

    }
}
