/*
 * Declares the model, view and presenter for a month's history. The history comes as an overview
 * and as a list of records. The presenter takes only year and month, so the session, signing
 * values and uid come from its implementation.
 */
package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.livepush.bean.HistoryOverviewBean;
import com.calmeno.livepush.bean.HistoryRecordBean;

import io.reactivex.Flowable;

public interface HistoryContract {
    /**
     * Both queries take a year and month plus the session, token, time and uid.
     */
    interface Model extends BaseModel {
        /**
         * This call and getHistoryRecord take the same arguments in the same order and differ only
         * in the result type.
         */
        Flowable<HistoryOverviewBean> getHistoryOverview(String year, String month, String refer, String access_token, String expires_time, String mp_openid, String token
                , String time,String uid);

        Flowable<HistoryRecordBean> getHistoryRecord(String year, String month, String refer, String access_token, String expires_time, String mp_openid, String token
                , String time, String uid);
    }

    interface View extends BaseView {
        void returnHistoryOverview(HistoryOverviewBean historyOverviewBean);

        void returnHistoryRecord(HistoryRecordBean historyRecordBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * Callers pass year and month as strings. The signature does not fix their format.
         */
        public abstract void getHistoryOverview(String year, String month);

        public abstract void getHistoryRecord(String year, String month);
    }
}
