/*
 * Drives the profile screen: user info, fan nickname, monthly history overview, mic connection and
 * stream info all go through mModel, with each subscription registered in mRxManage and each
 * result passed to mView. uid and the two access values are loaded from shared preferences in the
 * constructor. The first three requests build their own token by signing a sorted parameter map.
 * setMicConnect and getAnchorStreamInfo instead pass a caller-supplied uid, token and time
 * straight through. Loading and error handling differ from one method to the next.
 */
package com.calmeno.livepush.ui.user.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.bean.AnchorStreamInfo;
import com.calmeno.livepush.bean.FanNickBean;
import com.calmeno.livepush.bean.HistoryOverviewBean;
import com.calmeno.livepush.bean.MicBaseBean;
import com.calmeno.livepush.ui.user.contract.ProfileContract;
import com.calmeno.livepush.utils.DaoUtil;

import java.util.Map;
import java.util.TreeMap;

public class ProfilePresenter extends ProfileContract.Presenter {





    private String uid;
    private String access_token;
    private String expires_time;

    public ProfilePresenter() {
        uid = SPUtils.getSharedStringData(mContext, "uid");
        access_token = SPUtils.getSharedStringData(mContext, "Access_token");
        expires_time = SPUtils.getSharedStringData(mContext, "Expires_time");
    }



    @Override
    public void getUserInfo() {
        String mp_token = DaoUtil.getInstance().getmp_token(mContext);
        final String timeStamp = DaoUtil.getInstance().getCurrentTime();

        // Unlike the history requests, this signed map covers uid, the two access values, the
        // fixed refer and mp_openid, and it leaves out the timestamp.
        Map<String,String> param = new TreeMap<>();
        param.put("uid",uid);
        param.put("access_token",access_token);
        param.put("expires_time",expires_time);
        param.put("refer","androidLive");
        param.put("mp_openid",mp_token);
        String token = DaoUtil.getInstance().getToken(mContext, param);
        String refers = "androidLive";
        // The timestamp is sent but not signed. getUserInfo neither starts nor stops loading, so
        // success and failure only reach returnUserInfo or showErrorTip.
        mRxManage.add(mModel.getUserInfo(token,mp_token,uid,timeStamp,refers,expires_time,access_token)
                .subscribeWith(new RxSubscriber<UserInfoData>(mContext,false) {
                    @Override
                    protected void _onNext(UserInfoData userInfo) {
                        mView.returnUserInfo(userInfo);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void setFansNickname(String fansNickname) {
        String mp_token = DaoUtil.getInstance().getmp_token(mContext);
        final String timeStamp = DaoUtil.getInstance().getCurrentTime();

        // Signs the same five keys as getUserInfo; fansNickname itself is sent but is not part of
        // the signed map.
        Map<String,String> param = new TreeMap<>();
        param.put("uid",uid);
        param.put("access_token",access_token);
        param.put("expires_time",expires_time);
        param.put("refer","androidLive");
        param.put("mp_openid",mp_token);
        String token = DaoUtil.getInstance().getToken(mContext, param);

        String refers = "androidLive";

        mRxManage.add(mModel.setFansNickname(access_token,fansNickname,expires_time,mp_token,refers,timeStamp,token,uid)
                .subscribeWith(new RxSubscriber<FanNickBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Loading is shown with an empty message before the request starts, and
                        // both outcomes below stop it.
                        mView.showLoading("");
                    }

                    @Override
                    protected void _onNext(FanNickBean baseBean) {
                        mView.stopLoading();;
                        // Only code 200 counts as success. Any other code passes the server
                        // message to setFansNickNameFailed, the same callback used for network
                        // errors.
                        if (baseBean.getCode() == 200) {
                            mView.returnFansNickname(baseBean);
                        }else{
                            mView.setFansNickNameFailed(baseBean.getMessage());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();;
                        mView.setFansNickNameFailed(message);;
                    }
                }));
    }

    @Override
    public void getHistoryOverview(String year, String month) {
        String mp_openid = DaoUtil.getInstance().getmp_token(mContext);
        // Signs the same four keys as HistoryPresenter's overview request: uid, year, month and
        // mp_openid.
        Map<String,String> param = new TreeMap<>();
        param.put("uid",uid);
        param.put("year",year);
        param.put("month",month);
        param.put("mp_openid",mp_openid);
        String token = DaoUtil.getInstance().getToken(mContext, param);
        String refers = "androidLive";
        String timeStamp = DaoUtil.getInstance().getCurrentTime();
        mRxManage.add(mModel.getHistoryOverview(year, month,refers,access_token, expires_time, mp_openid, token,timeStamp,uid)
                .subscribeWith(new RxSubscriber<HistoryOverviewBean>(mContext,false) {
                    @Override
                    protected void _onNext(HistoryOverviewBean overviewBean) {
                        mView.returnHistoryOverview(overviewBean);
                    }

                    // The error handler is empty, so a failed overview request reaches the view
                    // through no callback at all, and loading is not stopped on either path.
                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    @Override
    public void setMicConnect(int access_status, String uid, String token, String time) {
        // uid, token and time come from the caller. The uid parameter shadows the cached field, so
        // the cached uid is not used here.
        mRxManage.add(mModel.setMicConnect(access_status,uid,token,time)
                .subscribeWith(new RxSubscriber<MicBaseBean>(mContext,false) {
                    @Override
                    protected void _onNext(MicBaseBean baseBean) {
                        // Both outcomes stop loading, though nothing here starts it.
                        mView.stopLoading();;
                        mView.returnMicConnect(baseBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();;
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getAnchorStreamInfo(String uid, String refer, String access_token, String expert_time, String time, String token) {
        // Every argument comes from the caller: uid and access_token shadow the cached fields, and
        // no token is computed in this presenter.
        mRxManage.add(mModel.getAnchorStreamInfo(uid,refer,access_token,expert_time,time,token)
                .subscribeWith(new RxSubscriber<AnchorStreamInfo>(mContext,false) {
                    @Override
                    public void onStart() {
                        // onStart only calls super, so it adds nothing beyond RxSubscriber's own
                        // behaviour.
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(AnchorStreamInfo anchorStreamInfo) {
                        mView.returnAnchorStreamInfo(anchorStreamInfo);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
