package com.calmeno.livepush.ui.user.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.livepush.bean.MuteBean;
import com.calmeno.livepush.bean.QueryMuteBean;
import com.calmeno.livepush.ui.user.contract.EditAnchorInfoContract;

/**
 * Presenter for the anchor's notice, room preview text, QQ fan groups and mute list. The caller
 * signs each request; "androidLive" goes in as the model's refer. Saves show the loading dialog
 * until the answer comes.
 */
public class EditAnchorInfoPresenter extends EditAnchorInfoContract.Presenter {

    private static final String REFER = "androidLive";

    @Override
    public void editQQFans(String qq_group, String uid, String access_token, String expires_time, String token, String time) {
        mRxManage.add(mModel.editQQFans(REFER, qq_group, uid, access_token, expires_time, time, token)
                .subscribeWith(new RxSubscriber<ReturnBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("");
                    }

                    @Override
                    protected void _onNext(ReturnBean returnBean) {
                        mView.stopLoading();
                        mView.returnEditQQFans(returnBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void editAdvance(String advance, String uid, String access_token, String expires_time, String token, String time) {
        mRxManage.add(mModel.editAdvance(REFER, advance, uid, access_token, expires_time, time, token)
                .subscribeWith(new RxSubscriber<ReturnBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("");
                    }

                    @Override
                    protected void _onNext(ReturnBean returnBean) {
                        mView.stopLoading();
                        mView.returnEditAdvance(returnBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void editNotice(String notice, String uid, String access_token, String expires_time, String token, String time) {
        mRxManage.add(mModel.editNotice(REFER, notice, uid, access_token, expires_time, time, token)
                .subscribeWith(new RxSubscriber<ReturnBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("");
                    }

                    @Override
                    protected void _onNext(ReturnBean returnBean) {
                        mView.stopLoading();
                        mView.returnEditNotice(returnBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getGagList(String cid, String page, String uid, String access_token, String expires_time, String token, String time) {
        mRxManage.add(mModel.getGagList(REFER, cid, page, uid, access_token, expires_time, token, time)
                .subscribeWith(new RxSubscriber<MuteBean>(mContext, false) {
                    @Override
                    protected void _onNext(MuteBean muteBean) {
                        mView.returnGagList(muteBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void delChannelGag(String cid, String user_uid, String uid, String access_token, String expires_time, String token, String time) {
        mRxManage.add(mModel.delChannelGag(REFER, cid, user_uid, uid, access_token, expires_time, token, time)
                .subscribeWith(new RxSubscriber<ReturnBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("");
                    }

                    @Override
                    protected void _onNext(ReturnBean returnBean) {
                        mView.stopLoading();
                        mView.returnDelChannelGag(returnBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getUserGagByNickname(String nickname, String uid, String access_token, String expires_time, String token, String time) {
        mRxManage.add(mModel.getUserGagByNickname(REFER, nickname, uid, access_token, expires_time, token, time)
                .subscribeWith(new RxSubscriber<QueryMuteBean>(mContext, false) {
                    @Override
                    protected void _onNext(QueryMuteBean queryMuteBean) {
                        mView.returnUserGagByNickname(queryMuteBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
