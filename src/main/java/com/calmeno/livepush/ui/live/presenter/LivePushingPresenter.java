/*
 * Loads guard lists for the live screen, either for the signed-in user or for a given uid. Each
 * method computes a token over a map holding just the uid and passes it to the model with the
 * current time. It then forwards the list to the view and sends errors to showErrorTip. The
 * signed-in user's uid and credentials are read from preferences once, at construction.
 */
package com.calmeno.livepush.ui.live.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.bean.GuardListBean;
import com.calmeno.livepush.ui.live.contract.LivePushingContract;
import com.calmeno.livepush.utils.DaoUtil;

import java.util.Map;
import java.util.TreeMap;

public class LivePushingPresenter extends LivePushingContract.Presenter{
    /**
     * Only uid is used by the methods here; expires_time and access_token are stored but not sent.
     */
    private String expires_time;
    private String access_token;
    private String uid;
    public LivePushingPresenter() {
        this.access_token = SPUtils.getSharedStringData(mContext, "Access_token");
        this.expires_time = SPUtils.getSharedStringData(mContext, "Expires_time");
        this.uid = SPUtils.getSharedStringData(mContext, "uid");
    }
    @Override
    public void getGuardList() {
        // The token covers a single entry, the uid stored at construction.
        Map<String,String> map2 = new TreeMap<>();
        map2.put("uid",uid);
        String token = DaoUtil.getInstance().getToken(mContext,map2);
        // The time is read after the token is computed and is not part of the token's map.
        mRxManage.add(mModel.getGuardList(uid, token, DaoUtil.getInstance().getCurrentTime()).subscribeWith(new RxSubscriber<GuardListBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(GuardListBean guardListBean) {
                mView.returnGuardList(guardListBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /**
     * The uid argument shadows the field, so both the token and the request use the caller's uid.
     */
    @Override
    public void getGuardListByUid(String uid) {
        Map<String,String> map2 = new TreeMap<>();
        map2.put("uid",uid);
        String token = DaoUtil.getInstance().getToken(mContext,map2);
        mRxManage.add(mModel.getGuardListByUid(uid, token, DaoUtil.getInstance().getCurrentTime()).subscribeWith(new RxSubscriber<GuardListBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(GuardListBean guardListBean) {
                mView.returnGuardListByUid(guardListBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
