/*
 * Builds the network requests for the pushing screen, each as a Flowable from the API client
 * returned by Api.getDefault(1). Every method passes Api.getCacheControl() plus the caller's
 * credential and signing values, then applies the shared RxSchedulers.io_main transformer before
 * returning. Only getPlayerInfoData reshapes the response, by unwrapping the PlayerBean into its
 * data. The other methods map each response to itself. The presenter supplies the token and time
 * values, so this class only fixes argument order and the constant strings.
 */
package com.calmeno.livepush.ui.screen.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.huomao.bean.GiftBeans;
import com.calmeno.huomao.bean.PlayerBean;
import com.calmeno.huomao.bean.PlayerInfo;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.bean.BaseLotteryBean;
import com.calmeno.livepush.bean.LotteryGiftBean;
import com.calmeno.livepush.bean.LotteryStatusBean;
import com.calmeno.livepush.ui.screen.contract.PushingContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class PushingModel implements PushingContract.Model {

    @Override
    public Flowable<PlayerInfo> getPlayerInfoData(int now_time, String cid, String
            Access_token, String Expires_time, String mp_token, String time, String token, String uid) {
        // getPlayerInfo receives the fixed strings "androidLive" (twice) and "1" among the
        // caller's values, and now_time goes last, after uid.
        return Api.getDefault(1)
                .getPlayerInfo(Api.getCacheControl(), "androidLive", cid, Access_token, Expires_time, mp_token, "1", "androidLive", time, token, uid, now_time)
                .map(new Function<PlayerBean, PlayerInfo>() {
                    @Override
                    public PlayerInfo apply(PlayerBean playerBean) {
                        // Subscribers get only the data part of the wrapper. In RxJava 2, if
                        // getData() returns null, map signals an error instead of emitting.
                        return playerBean.getData();
                    }
                })
                .compose(RxSchedulers.<PlayerInfo>io_main());
    }

    @Override
    public Flowable<GiftBeans> getGiftsInfo(String cid, String token, String time) {
        // The cid is placed between two "androidLive" constants, and token comes before time.
        return Api.getDefault(1)
                .getGiftsInfo(Api.getCacheControl(), "androidLive", cid, "androidLive", token, time)
                .map(new Function<GiftBeans, GiftBeans>() {
                    @Override
                    public GiftBeans apply(GiftBeans playerBean) {
                        // Identity mapping, so subscribers receive the raw GiftBeans response.
                        return playerBean;
                    }
                })
                .compose(RxSchedulers.<GiftBeans>io_main());
    }

    @Override
    public Flowable<LotteryGiftBean> getFullPlatformGift(String cid, String uid, String access_token, String expert_time, String token, String time) {
        // Unlike getGiftsInfo, this call passes "androidLive" only once, ahead of the caller's
        // values.
        return Api.getDefault(1)
                .getFullPlatformGift(Api.getCacheControl(), "androidLive",cid, uid, access_token, expert_time, token, time)
                .map(new Function<LotteryGiftBean, LotteryGiftBean>() {
                    @Override
                    public LotteryGiftBean apply(LotteryGiftBean playerBean) {
                        // Identity mapping, so the whole LotteryGiftBean reaches the subscriber.
                        return playerBean;
                    }
                })
                .compose(RxSchedulers.<LotteryGiftBean>io_main());
    }

    @Override
    public Flowable<BaseLotteryBean> requestLottery(String lottery, String access_token, String expert_time, String time, String token, String uid) {
        // Argument order here is time before token, unlike getFullPlatformGift, which sends token
        // before time.
        return Api.getDefault(1)
                .requestLottery(Api.getCacheControl(), "androidLive",lottery, access_token, expert_time, time, token, uid)
                .map(new Function<BaseLotteryBean, BaseLotteryBean>() {
                    @Override
                    public BaseLotteryBean apply(BaseLotteryBean playerBean) {
                        return playerBean;
                    }
                })
                .compose(RxSchedulers.<BaseLotteryBean>io_main());
    }

    @Override
    public Flowable<LotteryStatusBean> getLotteryStatus(String uid, String room_number, String refer,String access_token, String expert_time, String token, String time) {
        // This is the only request in the class that sends no "androidLive" constant: uid,
        // room_number and refer follow the cache-control header directly.
        return Api.getDefault(1)
                .getLotteryStatus(Api.getCacheControl(), uid, room_number, refer, access_token, expert_time, token, time)
                .map(new Function<LotteryStatusBean, LotteryStatusBean>() {
                    @Override
                    public LotteryStatusBean apply(LotteryStatusBean lotteryStatusBean) throws Exception {
                        // Identity mapping, so the status bean is passed on as received.
                        return lotteryStatusBean;
                    }
                })
                .compose(RxSchedulers.<LotteryStatusBean>io_main());
    }
}
