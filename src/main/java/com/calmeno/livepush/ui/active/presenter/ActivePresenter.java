/*
 * Starts the share-info request through the model and routes its outcome to the view, handing the
 * subscription to mRxManage instead of holding it locally.
 */
package com.calmeno.livepush.ui.active.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.huomao.bean.ShareInfoBean;
import com.calmeno.livepush.ui.active.contract.ActiveContract;

public class ActivePresenter extends ActiveContract.Presenter {
    @Override
    public void requestShareInfo(String aid, String actype, String shareType, String cid, String activityName, String access_token, String expires_time, String mp_openid, String token, String time, String refer, String uid) {
        mRxManage.add(mModel.requestShareInfo(aid,actype,shareType,cid,activityName,access_token,expires_time,mp_openid,token,time,refer,uid)
                .subscribeWith(new RxSubscriber<ShareInfoBean>(mContext,false){
                    @Override
                    public void onStart() {
                        // Only defers to the base class, so nothing extra runs before the request
                        // starts.
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(ShareInfoBean shareInfoBean) {
                        // The view receives the result before loading is stopped, so it can fill
                        // its content while the loading state is still shown.
                        mView.returnRequsetShareInfo(shareInfoBean);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure only the error tip is shown; stopLoading is not called on
                        // this path.
                        mView.showErrorTip(message);
                    }
                }));
    }
}
