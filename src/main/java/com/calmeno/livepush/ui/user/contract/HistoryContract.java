package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.livepush.bean.HistoryOverviewBean;
import com.calmeno.livepush.bean.HistoryRecordBean;

import io.reactivex.Flowable;

public interface HistoryContract {
    /**
     * Both queries take a time range as stime and etime Strings plus the token, uid and signing
     * values.
     */
    interface Model extends BaseModel {
        Flowable<HistoryOverviewBean> getHistoryOverview(String stime, String etime, String token, String uid, String user_ts, String sign_code, String stype
                , String mediaType,String lotteryTime);

        /**
         * Record paging takes both page and pre_pagenum.
         */
        Flowable<HistoryRecordBean> getHistoryRecord(String stime, String etime, String token, String uid, String user_ts, String sign_code, String page
                , String pre_pagenum, String find_type);
    }

    interface View extends BaseView {
        void returnHistoryOverview(HistoryOverviewBean historyOverviewBean);

        void returnHistoryRecord(HistoryRecordBean historyRecordBean);
    }

    /**
     * The Presenter receives only the time range; everything else is supplied by the
     * implementation.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getHistoryOverview(String stime, String etime);

        public abstract void getHistoryRecord(String stime, String etime);
    }
}
