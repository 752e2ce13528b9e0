/*
 * Groups the view, presenter and model roles for loading lottery results, taking year, month and
 * page arguments along with access and token values. The presenter's getLotteryResult takes the
 * same nine string arguments as the model's. The model returns the result as a Flowable of
 * LotteryResultBean, the same type the view accepts in returnLotteryResult.
 */
package com.calmeno.livepush.ui.lottery.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.livepush.bean.LotteryResultBean;

import io.reactivex.Flowable;

public interface LotteryResultContract {
    interface View extends BaseView {
        void returnLotteryResult(LotteryResultBean resultBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getLotteryResult(String refer, String uid, String year, String month, String page, String access_token, String expires_time, String token, String time);
    }

    interface Model extends BaseModel {
        Flowable<LotteryResultBean> getLotteryResult(String refer, String uid, String year, String month, String page, String access_token, String expires_time, String token, String time);
    }
}
