/*
 * Requests the splash advertisement through the model with the caller's token and time, and passes
 * the result to the view's returnAdInfo. The subscription goes into mRxManage. A failure shows an
 * error tip and skips returnAdInfo, so the view gets no ad callback in that case.
 */
package com.calmeno.livepush.ui.main.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.huomao.bean.AdvertisementStartBean;
import com.calmeno.livepush.ui.main.contract.SplashActivityContract;

public class SplashPresenter extends SplashActivityContract.Presenter {

    @Override
    public void getAdInfo(String token, String time) {
        mRxManage.add(
                mModel.getAdInfo(token, time)
                        .subscribeWith(new RxSubscriber<AdvertisementStartBean>(mContext, false) {
                            // onStart adds nothing beyond RxSubscriber's default.
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            protected void _onNext(AdvertisementStartBean advertisementStartBean) {
                                mView.returnAdInfo(advertisementStartBean);
                            }

                            @Override
                            protected void _onError(String message) {
                                mView.showErrorTip(message);
                            }
                        })

        );
    }
}
