/*
 * Connects the pushing screen's view to PushingModel. Each request method subscribes to a model
 * Flowable with an RxSubscriber constructed with false, registers the subscription with mRxManage,
 * and sends success or failure to the matching mView callback. getPlayerInfoRequest and
 * getGiftsInfo build their own credentials from shared preferences and DaoUtil. The lottery and
 * platform-gift methods take every credential from the caller. getTokenid produces the signature
 * for the player-info request from a sorted parameter map. mContext, mModel, mView and mRxManage
 * come from the base presenter and must be set before any request runs.
 */
package com.calmeno.livepush.ui.screen.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.GiftBeans;
import com.calmeno.huomao.bean.PlayerInfo;
import com.calmeno.livepush.bean.BaseLotteryBean;
import com.calmeno.livepush.bean.LotteryGiftBean;
import com.calmeno.livepush.bean.LotteryStatusBean;
import com.calmeno.livepush.ui.screen.contract.PushingContract;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.Utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 值播放器Presenter
 */

public class PushingPresenter extends PushingContract.Presenter {

    /**
     * 获取播放器信息
     */
    @Override
    public void getPlayerInfoRequest() {
        // Access_token and Expires_time are read from shared preferences, so they hold whatever
        // the last login stored.
        String Access_token=SPUtils.getSharedStringData(mContext,"Access_token");
        String Expires_time=SPUtils.getSharedStringData(mContext,"Expires_time");
        // The cid sent here is the preference stored under "id". getTokenid reads the same keys
        // and calls getRefreshNowTime again to build the signature.
        mRxManage.add(mModel.getPlayerInfoData(Utils.getRefreshNowTime(mContext),
                SPUtils.getSharedStringData(mContext,"id"),Access_token,Expires_time,
                DaoUtil.getInstance().getmp_token(mContext),
                DaoUtil.getInstance().getCurrentTime(), getTokenid(), SPUtils.getSharedStringData(mContext,"uid"))
                .subscribeWith(new RxSubscriber<PlayerInfo>(mContext, false) {
                    @Override
                    protected void _onNext(PlayerInfo playerInfo) {
                        mView.returnPlayerInfoData(playerInfo);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The error text is passed on so the view can show why player info failed.
                        mView.returnPlayerInfoError(message);
                    }
                }));
    }

    /**
     * 获取礼物数据
     * @param cid
     */
    @Override
    public void getGiftsInfo(String cid) {
        // TreeMap keeps keys sorted, so getToken sees the parameters in key order.
        TreeMap<String, String> params = new TreeMap<>();
        // Only cid goes into the signed map for the gift request, and its time is taken separately
        // from getCurrentTime.
        params.put("cid", cid);
        mRxManage.add(mModel.getGiftsInfo(
                cid,
                DaoUtil.getInstance().getToken(mContext, params),
                DaoUtil.getInstance().getCurrentTime())
                .subscribeWith(new RxSubscriber<GiftBeans>(mContext, false) {
                    @Override
                    protected void _onNext(GiftBeans danmuColorBean) {
                        mView.returnGiftsInfoData(danmuColorBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The error message is dropped. The view is only told that loading gifts
                        // failed.
                        mView.returnGiftsInfoDataError();
                    }
                }));
    }

    @Override
    public void requestLottery(String lottery, String access_token, String expert_time, String time, String token, String uid) {
        // Every credential is passed through untouched, so the caller must supply a matching token
        // and time.
        mRxManage.add(mModel.requestLottery(lottery, access_token, expert_time, time, token, uid)
                .subscribeWith(new RxSubscriber<BaseLotteryBean>(mContext, false) {
                    @Override
                    protected void _onNext(BaseLotteryBean danmuColorBean) {
                        mView.returnRequestLottery(danmuColorBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The error message is forwarded so the view can report why the lottery
                        // request failed.
                        mView.returnRequestLotteryError(message);
                    }
                }));
    }

    @Override
    public void getLotteryStatus(String uid, String room_number, String refer, String access_token, String expert_time, String token, String time) {
        mRxManage.add(mModel.getLotteryStatus(uid, room_number, refer, access_token, expert_time, token, time)
                .subscribeWith(new RxSubscriber<LotteryStatusBean>(mContext, false) {
                    @Override
                    protected void _onNext(LotteryStatusBean lotteryStatusBean) {
                        // stopLoading runs on both success and error, so the loading indicator
                        // ends whichever way the request finishes.
                        mView.stopLoading();
                        mView.returnLotteryStatus(lotteryStatusBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        // Failures are shown as a generic error tip rather than through a
                        // lottery-specific callback.
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getFullPlatformGift(String cid, String uid, String access_token, String expert_time, String token, String time) {
        mRxManage.add(mModel.getFullPlatformGift(cid, uid, access_token, expert_time, token, time)
                .subscribeWith(new RxSubscriber<LotteryGiftBean>(mContext, false) {
                    @Override
                    protected void _onNext(LotteryGiftBean danmuColorBean) {
                        mView.returnFullPlatformGift(danmuColorBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // As with gifts, the error message is discarded and only the failure
                        // itself is reported.
                        mView.returnFullPlatformGiftError();
                    }
                }));
    }

    /**
     * Builds the signing token for getPlayerInfoRequest. The TreeMap orders the keys cid,
     * mp_openid, now_time, post_data, uid before DaoUtil.getToken signs them.
     */
    public  String getTokenid(){
        Map<String, String> map = new TreeMap<>();
        map.put("uid",SPUtils.getSharedStringData(mContext,"uid"));
        // The cid value is the preference stored under "id", matching the cid sent in
        // getPlayerInfoRequest.
        map.put("cid",SPUtils.getSharedStringData(mContext,"id"));
        // The key is "mp_openid", but its value is the same mp_token that is sent with the
        // request.
        map.put("mp_openid",DaoUtil.getInstance().getmp_token(mContext));
        // post_data is always the constant "1" in the signed map.
        map.put("post_data","1");
        // The int time is turned into its decimal string by concatenation, so a value of 1500 is
        // signed as "1500".
        map.put("now_time",Utils.getRefreshNowTime(mContext)+"");

        return DaoUtil.getInstance().getToken(mContext,map);
    }

}
