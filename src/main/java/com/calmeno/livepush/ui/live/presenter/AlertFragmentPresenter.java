/*
 * Sends six requests to the model: authorizing and revoking an admin, a report, applying and
 * lifting a gag, and a noble-info lookup. Each method passes its arguments unchanged to the
 * matching mModel call and subscribes with an RxSubscriber. It registers the returned subscription
 * with mRxManage. A result goes to the matching mView return callback and then to stopLoading,
 * while a failure goes only to showErrorTip with the message. The methods keep no state of their
 * own and can be called in any order.
 */
package com.calmeno.livepush.ui.live.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.huomao.bean.NobleByInfo;
import com.calmeno.livepush.ui.live.contract.AlertFragmentContract;

public class AlertFragmentPresenter extends AlertFragmentContract.Presenter {


    @Override
    public void authorizeAdmin(String uid, String user_id, String access_token, String expert_time, String token, String time) {
        // The subscription that subscribeWith returns is handed to mRxManage, and every request in
        // these presenters is registered the same way.
        mRxManage.add(mModel.authorizeAdmin(uid, user_id, access_token, expert_time, token, time).subscribeWith(new RxSubscriber<BaseBean>(mContext, false) {
            @Override
            public void onStart() {
                // Adds nothing beyond the base onStart, so no loader is shown from here when the
                // request begins.
                super.onStart();
            }

            @Override
            protected void _onNext(BaseBean returnBean) {
                mView.returnAuthorizeAdminInfo(returnBean);
                // stopLoading follows the result callback only on success, because _onError below
                // does not call it.
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                // On failure only the error text reaches the view, so a caller waiting for
                // returnAuthorizeAdminInfo gets no call.
                mView.showErrorTip(message);
            }
        }));

    }

    @Override
    public void revokeAdmin(String uid, String user_id, String access_token, String expert_time, String token, String time) {
        // Same flow as authorizeAdmin, ending in returnRevokeAdminInfo on success.
        mRxManage.add(mModel.revokeAdmin(uid, user_id, access_token, expert_time, token, time).subscribeWith(new RxSubscriber<BaseBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(BaseBean returnBean) {
                mView.returnRevokeAdminInfo(returnBean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void requestReport(String uid,String cid,String send_uid,String msg,String access_token,String expert_time,String token,String time) {
        // Besides the session values, the report carries cid, send_uid and msg, all passed through
        // as given.
        mRxManage.add(mModel.requestReport(uid,cid,send_uid,msg,access_token, expert_time, token, time).subscribeWith(new RxSubscriber<BaseBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(BaseBean returnBean) {
                mView.returnReportInfo(returnBean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));

    }

    @Override
    public void requestGag(String uid, String cid, String send_uid, String status, String access_token, String expert_time, String token, String time) {
        // status is forwarded unchanged, and this presenter does not check its value.
        mRxManage.add(mModel.requestGag(uid,cid,send_uid,status,access_token, expert_time, token, time).subscribeWith(new RxSubscriber<BaseBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(BaseBean returnBean) {
                mView.returnRequestGagInfo(returnBean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));

    }

    @Override
    public void revokeGag(String uid, String cid, String send_uid, String access_token, String expert_time, String token, String time) {
        // Takes no status argument, unlike requestGag, and otherwise follows the same success and
        // failure paths.
        mRxManage.add(mModel.revokeGag(uid,cid,send_uid, access_token, expert_time, token, time).subscribeWith(new RxSubscriber<BaseBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(BaseBean returnBean) {
                mView.returnRevokeGagInfo(returnBean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getNoblesByUidInfo(String uid, String noble_uid, String access_token, String expires_time, String cid, String token, String time) {
        // The only request in this presenter whose result is a NobleByInfo rather than a BaseBean.
        // Note that expires_time comes before cid, matching the model call's order.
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
