package com.calmeno.livepush.ui.lottery.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.livepush.bean.LotteryResultBean;

import io.reactivex.Flowable;

/**
 * MVP contract for querying lottery results.
 */
public interface LotteryResultContract {
    interface View extends BaseView {
        void returnLotteryResult(LotteryResultBean resultBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * All filters and the page number are passed as strings; the result comes back through
         * View.returnLotteryResult.
         */
        public abstract void getLotteryResult(String weatherId, String search_id, String search_value, String search_start, String search_end, String gift_id, String search_status, String is_show, String page);
    }

    interface Model extends BaseModel {
        /**
         * Returns the result as a Flowable; the presenter decides how and where to subscribe.
         */
        Flowable<LotteryResultBean> getLotteryResult(String weatherId, String search_id, String search_value, String search_start, String search_end, String gift_id, String search_status, String is_show, String page);
    }
}
