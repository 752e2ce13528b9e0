/*
 * Sends the room-setting actions that make a user a manager or cancel that status, and reports the
 * outcome to the view. Each method subscribes to the RoomSetModel Flowable through an
 * RxSubscriber, and the subscription is held by mRxManage. On success the view receives the
 * BaseBean and loading stops. On error only an error tip is shown, and stopLoading is not called.
 */
package com.calmeno.livepush.ui.screen.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.livepush.ui.screen.contract.RoomSetContract;

/*
* 房屋设置Presenter
* */

public class RoomSetPresenter extends RoomSetContract.Presenter {

    public RoomSetPresenter() {
    }

    /**
     * This signature takes token before time, while the model takes time before token. The call
     * below maps them by name, so callers must follow this method's order.
     */
    @Override
    public void setAdminManager(String access_token, String nickname, String expert_time, String mp_token, String refer, String token, String time, String uid) {
        mRxManage.add(mModel.setAdminManager(access_token, nickname, expert_time, mp_token, refer, time, token, uid)
                .subscribeWith(new RxSubscriber<BaseBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(BaseBean baseBean) {
                        // Setting an admin reports success through the same returnCancelManger
                        // callback as cancelling, so the view handles both results in one place.
                        mView.returnCancelManger(baseBean);
                        // The result is delivered before the loading indicator is stopped.
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        // stopLoading is not called on this path.
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getCancelManager(String access_token, String nickname, String expert_time, String mp_token, String refer, String token, String time, String uid) {
        // Arguments are reordered by name into the model's time-then-token order, exactly as in
        // setAdminManager.
        mRxManage.add(mModel.getCancelManager(access_token, nickname, expert_time, mp_token, refer, time, token, uid)
                .subscribeWith(new RxSubscriber<BaseBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(BaseBean baseBean) {
                        // Same success handling as setAdminManager: the result goes to the view
                        // first, then loading stops.
                        mView.returnCancelManger(baseBean);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        // The error path only shows the tip and leaves loading state to the view.
                        mView.showErrorTip(message);
                    }
                }));
    }
}
