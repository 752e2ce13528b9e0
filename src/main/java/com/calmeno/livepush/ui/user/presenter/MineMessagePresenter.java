/*
 * Requests a page of user messages using caller-supplied values and passes the result to the view.
 */
package com.calmeno.livepush.ui.user.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.huomao.bean.MessageBean;
import com.calmeno.livepush.ui.user.contract.MineMessageContract;

public class MineMessagePresenter extends MineMessageContract.Presenter {

    @Override
    public void getUserMessage(String refers, String access_token, String expert_time, String mp_token
            , String page, String page_size, String refer, String token, String time, String uid) {

        // Every value is passed straight through, and nothing is signed here. Note that time goes
        // before token in the model call, the reverse of this method's parameter order.
        mRxManage.add(mModel.getUserMessage(refers, access_token, expert_time, mp_token, page, page_size, refer, time, token, uid)
                .subscribeWith(new RxSubscriber<MessageBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(MessageBean dataBeen) {
                        // Loading stops before the messages are delivered, while the error path
                        // only shows the tip.
                        mView.stopLoading();
                        mView.returnUserMessage(dataBeen);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
