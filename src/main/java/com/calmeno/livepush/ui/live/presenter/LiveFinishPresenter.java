/*
 * Requests the close information for a push stream. The eight arguments go unchanged to
 * mModel.getPushStreamCloseInfo, and the resulting LiveFinishBean goes to
 * mView.returnPushStreamCloseInfo. A loading message is shown when the request starts and cleared
 * whether it succeeds or fails.
 */
package com.calmeno.livepush.ui.live.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.LiveFinishBean;
import com.calmeno.livepush.ui.live.contract.LiveFinishContract;

public class LiveFinishPresenter extends LiveFinishContract.Presenter {

    @Override
    public void getPushStreamCloseInfo(String cid, String token, String mp_openid, String uid, String time, String starttime, String expires_time, String access_token) {
        mRxManage.add(mModel.getPushStreamCloseInfo(cid, token, mp_openid, uid, time, starttime, expires_time, access_token).subscribeWith(new RxSubscriber<LiveFinishBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                // Shown from onStart so the loader is up before any result arrives. Both _onNext
                // and _onError then call stopLoading, so it never stays on screen after the
                // request ends.
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(LiveFinishBean userInfo) {
                mView.returnPushStreamCloseInfo(userInfo);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                // Close the loader opened in onStart before showing the error.
                mView.stopLoading();
                mView.showErrorTip(message);
            }
        }));
    }

}
