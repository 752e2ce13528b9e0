/*
 * Sends mic-connection and PK requests for a live room, plus guard-list and noble lookups. The
 * constructor reads the access token, expiry and uid from shared preferences once, and
 * getGuardList and the PK methods reuse those cached values, so a later change in preferences is
 * not seen by an existing presenter. Every call goes to mModel, and the mic calls replace the
 * caller's refers and time with "androidLive" and DaoUtil's current time. Results go to mView
 * return callbacks and failures to showErrorTip, except in closePunishTime, which discards both.
 */
package com.calmeno.livepush.ui.live.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.NobleBean;
import com.calmeno.huomao.bean.NobleByInfo;
import com.calmeno.livepush.bean.GuardListBean;
import com.calmeno.livepush.bean.InitiateMicBean;
import com.calmeno.livepush.bean.LivePkBean;
import com.calmeno.livepush.bean.LivepushMicBean;
import com.calmeno.livepush.bean.MicConCloseBean;
import com.calmeno.livepush.bean.MicSearchAnchorInfo;
import com.calmeno.livepush.bean.ResponseInitMicBean;
import com.calmeno.livepush.ui.live.contract.LiveMicListContract;
import com.calmeno.livepush.utils.DaoUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LiveMickListPresenter extends LiveMicListContract.Presenter {
    /**
     * Cached session values, set only in the constructor and read by getGuardList, respondPK,
     * closePK and closePunishTime.
     */
    private String access_token;
    private String expires_time;
    private String uid;

    public LiveMickListPresenter() {
        access_token = SPUtils.getSharedStringData(mContext, "Access_token");
        expires_time = SPUtils.getSharedStringData(mContext, "Expires_time");
        uid = SPUtils.getSharedStringData(mContext, "uid");
    }

    @Override
    public void getLivePushMic(String uid, String refers, String time, String token) {
        // The refers and time parameters are ignored: "androidLive" and DaoUtil's current time are
        // sent instead, so callers cannot override them. The caller's uid and token are used as
        // given.
        mRxManage.add(mModel.getLivePushMic(uid, "androidLive", DaoUtil.getInstance().getCurrentTime(), token)
                .subscribeWith(new RxSubscriber<List<LivepushMicBean.DataBean>>(mContext, false) {

                    @Override
                    protected void _onNext(List<LivepushMicBean.DataBean> dataBeen) {
                        // Nothing here calls stopLoading, so clearing any loader is left to the
                        // caller.
                        mView.returnLivepushMic(dataBeen);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getBeginConnectingMic(String uid, String us_uid, String refers, String time, String token, String is_cancle) {
        // is_cancle is passed through unchanged, and refers and time are replaced as in
        // getLivePushMic.
        mRxManage.add(mModel.getBeginConnectingMic(uid, us_uid, "androidLive", DaoUtil.getInstance().getCurrentTime(), token, is_cancle)
                .subscribeWith(new RxSubscriber<InitiateMicBean>(mContext, false) {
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
    public void RresponseInitMic(String response, String main_uid, String main_cid, String verify_key, String uid, String refers, String time, String token) {
        // response, main_uid, main_cid and verify_key go through unchanged, while refers and time
        // are replaced with "androidLive" and the current time.
        mRxManage.add(mModel.RresponseInitMic(response, main_uid, main_cid, verify_key, uid, "androidLive", DaoUtil.getInstance().getCurrentTime(), token)
                .subscribeWith(new RxSubscriber<ResponseInitMicBean>(mContext, false) {
                    @Override
                    protected void _onNext(ResponseInitMicBean dataBeen) {
                        mView.returnResponseInitMic(dataBeen);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getMicConClose(String uid, String other_id, String other_cid, String refers, String time, String token) {

        // other_id and other_cid are forwarded as given, with the same replacement of refers and
        // time.
        mRxManage.add(mModel.getMicConClose(uid, other_id, other_cid, "androidLive", DaoUtil.getInstance().getCurrentTime(), token)
                .subscribeWith(new RxSubscriber<MicConCloseBean>(mContext, false) {

                    @Override
                    protected void _onNext(MicConCloseBean dataBeen) {
                        mView.returnMicConClose(dataBeen);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getGuardList() {
        // The map holds only the cached field uid, which is passed to DaoUtil.getToken along with
        // mContext. A TreeMap keeps its keys sorted, though with one key the order makes no
        // difference.
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        String token = DaoUtil.getInstance().getToken(mContext, map);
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

    @Override
    public void getGuardListByUid(String uid) {
        Map<String, String> map = new TreeMap<>();
        // The uid parameter hides the field, so this lookup signs and sends the caller's uid
        // rather than the cached one.
        map.put("uid", uid);
        String token = DaoUtil.getInstance().getToken(mContext, map);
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

    @Override
    public void respondPK(String response, String main_uid, String orderid) {
        // mp_openid is fetched once so that the map given to getToken and the request carry the
        // same value.
        String mp_openid = DaoUtil.getInstance().getmp_token(mContext);
        // The map given to getToken holds five keys: uid, main_uid, response, orderid and
        // mp_openid. access_token, expires_time and "androidLive" are sent but never put into the
        // map, and a HashMap keeps no key order.
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("main_uid", main_uid);
        map.put("response", response);
        map.put("orderid", orderid);
        map.put("mp_openid", mp_openid);
        String token = DaoUtil.getInstance().getToken(mContext, map);

        // Argument order differs from the map: orderid comes before response in the model call,
        // and the token precedes the current time.
        mRxManage.add(mModel.respondPK(uid, main_uid, orderid, response, access_token, expires_time, mp_openid, "androidLive", token, DaoUtil.getInstance().getCurrentTime())
                .subscribeWith(new RxSubscriber<LivePkBean>(mContext, false) {
                    @Override
                    protected void _onNext(LivePkBean livePkBean) {
                        mView.returnRespondPkResult(livePkBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void closePK(String sub_cid, String orderid) {
        // Same pattern as respondPK, but the map and the request use sub_cid and orderid in place
        // of main_uid and response.
        String mp_openid = DaoUtil.getInstance().getmp_token(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("sub_cid", sub_cid);
        map.put("orderid", orderid);
        map.put("mp_openid", mp_openid);
        String token = DaoUtil.getInstance().getToken(mContext, map);

        mRxManage.add(mModel.closePK(uid, sub_cid, orderid, access_token, expires_time, mp_openid, "androidLive", token, DaoUtil.getInstance().getCurrentTime())
                .subscribeWith(new RxSubscriber<LivePkBean>(mContext, false) {
                    @Override
                    protected void _onNext(LivePkBean livePkBean) {
                        // Reports through returnRespondPkResult, the same callback respondPK uses,
                        // so the view cannot tell from the callback alone which request answered.
                        mView.returnRespondPkResult(livePkBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void closePunishTime(String sub_cid, String orderid) {
        String mp_openid = DaoUtil.getInstance().getmp_token(mContext);
        // The map holds the same four keys as closePK: uid, sub_cid, orderid and mp_openid.
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("sub_cid", sub_cid);
        map.put("orderid", orderid);
        map.put("mp_openid", mp_openid);
        String token = DaoUtil.getInstance().getToken(mContext, map);

        mRxManage.add(mModel.closePunishTime(uid, sub_cid, orderid, access_token, expires_time, mp_openid, "androidLive", token, DaoUtil.getInstance().getCurrentTime())
                .subscribeWith(new RxSubscriber<LivePkBean>(mContext, false) {
                    @Override
                    protected void _onNext(LivePkBean o) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    @Override
    public void getSearchAnchorInfo(String pw, String token, String time) {
        // Unlike the other requests here, token and time come from the caller, and nothing is
        // signed or taken from the cached fields.
        mRxManage.add(mModel.getSearchAnchorInfo(pw, token, time).subscribeWith(new RxSubscriber<MicSearchAnchorInfo>(mContext, false) {
            @Override
            protected void _onNext(MicSearchAnchorInfo dataBeen) {
                mView.erturnSearchAnchorInfo(dataBeen);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));

    }

    @Override
    public void getNoblesByAnchor(String uid, String access_token, String expires_time, String anchor_id, String token, String time) {
        // The uid, access_token and expires_time parameters hide the cached fields, so the
        // caller's values are the ones sent.
        mRxManage.add(mModel.getNoblesByAnchor(uid, access_token, expires_time, anchor_id, token, time).subscribeWith(new RxSubscriber<NobleBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(NobleBean pomeloMessageBean) {
                mView.returnNobles(pomeloMessageBean);
                // stopLoading runs only after a result, and the error path below leaves any loader
                // to the caller.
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
        // Same request and callbacks as the alert presenter's getNoblesByUidInfo, using the
        // caller's credentials rather than the cached fields.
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
