/*
 * Loads a page of lottery results for a user and month and hands them to the view. The model
 * builds the request and mRxManage keeps the subscription. Each callback first ends the view's
 * loading state, then passes on either the result bean or the error text.
 */
package com.calmeno.livepush.ui.lottery.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.livepush.bean.LotteryResultBean;
import com.calmeno.livepush.ui.lottery.contract.LotteryResultContract;

public class LotteryResultPresenter extends LotteryResultContract.Presenter {

    @Override
    public void getLotteryResult(String refer,String uid, String year, String month, String page,
                                 String access_token, String expires_time, String token, String time) {
        mRxManage.add(mModel.getLotteryResult(refer,uid,year,month,page,
                access_token, expires_time, token, time)
                .subscribeWith(new RxSubscriber<LotteryResultBean>(mContext, false) {

                    @Override
                    protected void _onNext(LotteryResultBean resultBean) {
                        // Loading is stopped on both success and error, so the view never stays in
                        // its loading state after a reply.
                        mView.stopLoading();
                        mView.returnLotteryResult(resultBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }
                }));
    }
}
