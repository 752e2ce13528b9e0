/*
 * Requests noble data, either the nobles listed for an anchor or the details of one noble user.
 * The caller supplies every credential, token and time included. Each result goes to its own view
 * callback followed by stopLoading, and any error goes to showErrorTip.
 */
package com.calmeno.livepush.ui.live.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.huomao.bean.NobleBean;
import com.calmeno.huomao.bean.NobleByInfo;
import com.calmeno.livepush.ui.live.contract.NobleContract;

public class NoblePresenter extends NobleContract.Presenter{
  /**
   * anchor_id picks whose nobles are listed, and the six strings go to the model in the same order
   * they are received.
   */
  @Override
    public void getNoblesByAnchor(String uid, String access_token, String expires_time, String anchor_id, String token, String time) {
        mRxManage.add(mModel.getNoblesByAnchor(uid, access_token, expires_time, anchor_id, token, time).subscribeWith(new RxSubscriber<NobleBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            protected void _onNext(NobleBean pomeloMessageBean) {
                mView.returnNobles(pomeloMessageBean);
                mView.stopLoading();
            }
            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /**
     * noble_uid and cid pick the noble and channel, alongside the caller's own uid and
     * credentials. The arguments are forwarded in the same order.
     */
    @Override
    public void getNoblesByUidInfo(String uid, String noble_uid, String access_token, String expires_time, String cid, String token, String time) {
        mRxManage.add(mModel.getNoblesByUidInfo(uid, noble_uid, access_token, expires_time, cid, token, time).subscribeWith(new RxSubscriber<NobleByInfo>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            protected void _onNext(NobleByInfo nobleByInfo) {
                mView.returnNoblesByUidInfo(nobleByInfo);
                mView.stopLoading();
            }
            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
