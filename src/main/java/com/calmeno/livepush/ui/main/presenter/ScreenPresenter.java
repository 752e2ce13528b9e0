/*
 * Forwards the screen page's room setting and anchor stream requests to the model and reports each
 * result to the view. Both methods subscribe an RxSubscriber to the model's Flowable and add it to
 * mRxManage. On failure each one calls the view's result method with null and then shows the error
 * message, so a failed request still reaches the result callback, with null as its value.
 */
package com.calmeno.livepush.ui.main.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.livepush.api.BaseResponse;
import com.calmeno.livepush.bean.AnchorStreamInfo;
import com.calmeno.livepush.ui.main.contract.ScreenContract;

public class ScreenPresenter extends ScreenContract.Presenter {


    @Override
    public void getRoomSettingResult(String refer, String url, String token, String time) {
        mRxManage.add(
                mModel.getRoomSettingResult(refer, url, token, time)
                        .subscribeWith(new RxSubscriber<BaseResponse>(mContext, false) {

                            // onStart only calls RxSubscriber's own start handling.
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                mView.returnRoomSettingResult(baseResponse);
                            }

                            @Override
                            protected void _onError(String message) {
                                // The view receives the null result before the error tip is shown.
                                mView.returnRoomSettingResult(null);
                                mView.showErrorTip(message);
                            }
                        })

        );
    }

    @Override
    public void getAnchorStreamInfo(String uid, String refer, String access_token, String expert_time, String time, String token) {
        mRxManage.add(
                mModel.getAnchorStreamInfo(uid, refer, access_token, expert_time, time, token)
                        .subscribeWith(new RxSubscriber<AnchorStreamInfo>(mContext, false) {

                            @Override
                            public void onStart() {
                                // As above, onStart does nothing beyond RxSubscriber's default.
                                super.onStart();
                            }

                            @Override
                            protected void _onNext(AnchorStreamInfo anchorStreamInfo) {
                                mView.returnAnchorStreamInfo(anchorStreamInfo);
                            }

                            @Override
                            protected void _onError(String message) {
                                // Null marks the failure here too, and it arrives before the error
                                // tip.
                                mView.returnAnchorStreamInfo(null);
                                mView.showErrorTip(message);
                            }
                        })

        );
    }

}
