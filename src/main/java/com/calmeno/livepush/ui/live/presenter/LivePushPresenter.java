/*
 * Sends the live-push screen's network requests and routes each result to the view. Every method
 * asks mModel for an observable, subscribes with an RxSubscriber and hands that subscription to
 * mRxManage. Success goes to a matching mView return method and failure usually to showErrorTip.
 * Most methods take their credential strings from the caller. requestShareInfo,
 * getBeginConnectingMic and checkUpdate build some of them through DaoUtil instead.
 */
package com.calmeno.livepush.ui.live.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.huomao.bean.ImPort;
import com.calmeno.huomao.bean.PlayerInfo;
import com.calmeno.huomao.bean.ShareInfoBean;
import com.calmeno.huomao.bean.UpdateBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.api.BaseResponse;
import com.calmeno.livepush.bean.AnchorStreamInfo;
import com.calmeno.livepush.bean.ChangeKindBean;
import com.calmeno.livepush.bean.InitiateMicBean;
import com.calmeno.livepush.bean.LiveCloseBean;
import com.calmeno.livepush.bean.LivePushBean;
import com.calmeno.livepush.bean.LiveUpdateNameBean;
import com.calmeno.livepush.bean.MicSwitchBean;
import com.calmeno.livepush.ui.live.contract.LivePushActivityContract;
import com.calmeno.livepush.utils.DaoUtil;

import java.util.Map;
import java.util.TreeMap;

public class LivePushPresenter extends LivePushActivityContract.Presenter{
    /**
     * These three fields are read once in the constructor from shared preferences and never
     * refreshed; among the methods here only requestShareInfo sends them, while the other methods
     * take same-named arguments that shadow them.
     */
    private String access_token;
    private String expires_time;
    private String uid;
    public LivePushPresenter() {
        this.access_token = SPUtils.getSharedStringData(mContext, "Access_token");
        this.expires_time = SPUtils.getSharedStringData(mContext, "Expires_time");
        this.uid = SPUtils.getSharedStringData(mContext, "uid");
    }


    /**
     * The model call takes token ahead of mp_openid, so its argument order differs from this
     * method's. On success the loading indicator is stopped before the user data reaches the view.
     */
    @Override
    public void getUserInfo(String mp_openid, String token, String uid, String time, String expires_time, String access_token) {
        mRxManage.add(mModel.getUserInfo(token, mp_openid, uid, time, expires_time, access_token).subscribeWith(new RxSubscriber<UserInfoData>(mContext, false) {
            @Override
            protected void _onNext(UserInfoData userInfo) {
                mView.stopLoading();
                mView.returnUserInfo(userInfo);
            }

            @Override
            protected void _onError(String message) {
                // A failed user-info fetch writes LOGINED as false in preferences, so any later
                // check of that flag sees the user as logged out.
                SPUtils.setSharedBooleanData(mContext,"LOGINED",false);
                mView.showErrorTip(message);
            }
        }));
    }


    /**
     * On success the view gets the result first and then stopLoading; on failure only the error
     * tip is shown.
     */
    @Override
    public void getChangeKing(String access_token, String expert_time, String mp_token, String refer, String token, String time, String uid) {
        mRxManage.add(mModel.getChangeKing(access_token, expert_time, mp_token, refer, time, token, uid).subscribeWith(new RxSubscriber<ChangeKindBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(ChangeKindBean recommends) {
                    mView.returnChangeKing(recommends);
                    mView.stopLoading();

            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /**
     * Unlike most success paths here, the rename result is handed to the view without a
     * stopLoading call.
     */
    @Override
    public void setChannelRoom(String access_token, String nickname, String expert_time, String mp_token, String refer, String time, String token, String uid) {
        mRxManage.add(mModel.setChannelRoom(access_token, nickname, expert_time, mp_token, refer, time, token, uid).subscribeWith(new RxSubscriber<LiveUpdateNameBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(LiveUpdateNameBean baseBean) {
                    mView.returnChannelRoom(baseBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /**
     * bitStr is passed to the model unchanged along with the credentials; this presenter does no
     * conversion of the image data itself.
     */
    @Override
    public void uploadHead(String uid, String access_token, String expert_time, String bitStr, String mp_token, String token, String time) {
        mRxManage.add(mModel.uploadHead(uid, access_token, expert_time, bitStr, mp_token, token, time).subscribeWith(new RxSubscriber<BaseBean>(mContext, false) {            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(BaseBean data) {
                mView.returnUploadHead(data);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }


 /**
  * Follows the same flow as uploadHead but uses a separate model call and a separate view
  * callback.
  */
 @Override
    public void uploadEntertainmentHead(String uid, String access_token, String expert_time, String bitStr, String mp_token, String token, String time) {
        mRxManage.add(mModel.uploadEntertainmentHead(uid, access_token, expert_time, bitStr, mp_token, token, time).subscribeWith(new RxSubscriber<BaseBean>(mContext, false) {            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(BaseBean data) {
                mView.returnuploadEntertainmentHead(data);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }


    @Override
    public void getChannlName(String cid, String type, String gid, String screenType, String access_token, String expert_time, String mp_token, String refer, String token, String time, String uid) {
        mRxManage.add(mModel.getChannlName(cid, type, gid, screenType, access_token, expert_time, mp_token, refer, time, token, uid).subscribeWith(new RxSubscriber<LivePushBean>(mContext, false) {            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(LivePushBean livePushBean) {
                mView.returnChannlName(livePushBean);
                mView.stopLoading();
            }

            // This is the only error path in this class that also calls stopLoading, so the view's
            // loading state is cleared whether the channel request succeeds or fails.
            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
                mView.stopLoading();
            }
        }));
    }

    /**
     * now_time is the one int argument and is forwarded as is with the string credentials; on
     * success the player info reaches the view before stopLoading.
     */
    @Override
    public void getPlayerInfoRequest(int now_time, String cid, String access_token, String expert_time, String mpToken, String time, String token, String uid) {
        mRxManage.add(mModel.getPlayerInfoData(now_time,cid,access_token,expert_time,mpToken,time, token, uid)
                .subscribeWith(new RxSubscriber<PlayerInfo>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    protected void _onNext(PlayerInfo playerInfo) {
                        mView.returnPlayerInfoData(playerInfo);
                        mView.stopLoading();
                    }
                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    /**
     * On success the stream info is delivered without a stopLoading call.
     */
    @Override
    public void getAnchorStreamInfo(String uid,String refer, String access_token, String expert_time, String time, String token) {
        mRxManage.add(mModel.getAnchorStreamInfo(uid, refer, access_token, expert_time, time, token).subscribeWith(new RxSubscriber<AnchorStreamInfo>(mContext, false) {
            @Override
            public void onStart() {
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

    /**
     * This is the only request here that takes no credentials.
     */
    @Override
    public void getChatRoomPort() {
        mRxManage.add(mModel.getChatRoomPort().subscribeWith(new RxSubscriber<ImPort>(mContext, false) {
            @Override
            protected void _onNext(ImPort imPort) {
                // Only a non-null result is saved: its host value is stored under the "port" key.
                // The view is still called afterwards, so returnChatRoomPort may receive null.
                if(imPort != null) {
                    SPUtils.setSharedStringData(mContext, "port",imPort.getHost());
                }
                mView.returnChatRoomPort(imPort);
            }

            // Errors are dropped: no tip is shown and the view is not called, so nothing signals a
            // failed port lookup.
            @Override
            protected void _onError(String message) {
            }
        }));
    }

    /**
     * Every value is built here rather than passed in: a fixed share type and refer, cid and uid
     * from preferences, empty activity fields, the mp token from DaoUtil, and a token computed
     * over those values.
     */
    @Override
    public void requestShareInfo() {
        String shareType = "1";
        String refer = "androidLive";
        String cid = SPUtils.getSharedStringData(mContext,"cid");
        String activityName = "";  //活动名称
        String id = ""; //活动ID
        String actype = "";
        String mp_openid = DaoUtil.getInstance().getmp_token(mContext);
        // TreeMap keeps the keys sorted, so getToken sees them in the order activityName, actype,
        // cid, id, mp_openid, type, uid, whatever order they were put in.
        Map<String,String> map = new TreeMap<>();
        map.put("id", id);
        map.put("actype", actype);
        map.put("type", shareType);
        map.put("cid", cid);
        map.put("activityName", activityName);
        map.put("uid", SPUtils.getSharedStringData(mContext,"uid"));
        map.put("mp_openid", DaoUtil.getInstance().getmp_token(mContext));
        String token = DaoUtil.getInstance().getToken(mContext,map);
        String time = DaoUtil.getInstance().getCurrentTime();
        // The request sends access_token, expires_time, refer and time as well, but none of these
        // are in the map the token was computed from.
        mRxManage.add(mModel.requestShareInfo(id,actype,cid,shareType,activityName,access_token,expires_time,mp_openid,refer,token,time,uid).subscribeWith(new RxSubscriber<ShareInfoBean>(mContext,false) {
            @Override
            protected void _onNext(ShareInfoBean shareInfoBean) {
                mView.returnShareInfo(shareInfoBean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }) );
    }

    @Override
    public void getBeginConnectingMic(String uid, String us_uid, String refers, String time, String token, String is_cancel) {
        // refer and time are always sent as fixed values, the passed ones are not used
        mRxManage.add(mModel.getBeginConnectingMic(uid, us_uid, "androidLive", DaoUtil.getInstance().getCurrentTime(), token, is_cancel).subscribeWith(new RxSubscriber<InitiateMicBean>(mContext,false) {
            // On success the mic result goes straight to the view, with no stopLoading call.
            @Override
            protected void _onNext(InitiateMicBean dataBeen) {
                mView.retrunBeginConnectingMic(dataBeen);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));

    }

    @Override
    public void checkUpdate() {
        // The token is computed with a null map, so no request values feed into it.
        String token = DaoUtil.getInstance().getToken(mContext,null);
        String time = DaoUtil.getInstance().getCurrentTime();
        mRxManage.add(mModel.checkUpdate(token,time).subscribeWith(new RxSubscriber<UpdateBean>(mContext,false) {
            @Override
            protected void _onNext(UpdateBean updateBean) {
                mView.returnVersionUpdataState(updateBean);
            }

            // Update-check failures are ignored, and the view gets no callback.
            @Override
            protected void _onError(String message) {
            }
        }));
    }


    /**
     * The mic status reaches the view before stopLoading runs.
     */
    @Override
    public void getMicOpenStatus(String access_token, String expert_time, String time, String token, String uid) {
        mRxManage.add(mModel.getMicOpenStatus(access_token, expert_time, time, token, uid)
                .subscribeWith(new RxSubscriber<MicSwitchBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(MicSwitchBean micSwitchBean) {
                    mView.returnMicStatus(micSwitchBean);
                    mView.stopLoading();

            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getRoomSettingResult(String refer, String url, String token, String time) {
        mRxManage.add(mModel.getRoomSettingResult(refer,url,token,time).subscribeWith(new RxSubscriber<BaseResponse>(mContext, false) {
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
                                // On failure the view receives null before the tip is shown, so
                                // returnRoomSettingResult has to treat a null response as the
                                // failure case.
                                mView.returnRoomSettingResult(null);
                                mView.showErrorTip(message);
                            }
                        }));

    }

    @Override
    public void setLiveCloseStream(String access_token, String expert_time, String refer, String time, String token, String uid) {
        mRxManage.add(mModel.setLiveCloseStream(access_token, expert_time, refer, time, token, uid)
                .subscribeWith(new RxSubscriber<LiveCloseBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(LiveCloseBean liveCloseBean) {
                        mView.returnSetLiveCloseStream(liveCloseBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // As with the room setting, null tells returnSetLiveCloseStream that the
                        // close call failed, so the view is called whether the call succeeds or
                        // fails.
                        mView.returnSetLiveCloseStream(null);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
