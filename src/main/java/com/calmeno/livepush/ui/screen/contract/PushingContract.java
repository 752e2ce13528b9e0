/*
 * Defines the push-screen MVP contract for player info, the gift list, lottery status, lottery
 * requests and platform-wide gift data. Model methods return RxJava Flowables of the bean types,
 * and View methods receive those same beans or an error. The abstract Presenter is tied to both
 * through BasePresenter's View and Model type parameters. Every Model call has a matching success
 * callback on View, and all but the lottery status call also have an error callback.
 */
package com.calmeno.livepush.ui.screen.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.GiftBeans;
import com.calmeno.huomao.bean.PlayerInfo;
import com.calmeno.livepush.bean.BaseLotteryBean;
import com.calmeno.livepush.bean.LotteryGiftBean;
import com.calmeno.livepush.bean.LotteryStatusBean;

import io.reactivex.Flowable;

public interface PushingContract {

    /**
     * The error callbacks for player info and lottery requests carry a message string, while the
     * gift list and platform gift error callbacks carry nothing.
     */
    interface View extends BaseView {
        void returnPlayerInfoData(PlayerInfo playerInfo);

        void returnPlayerInfoError(String msg);

        void returnGiftsInfoData(GiftBeans beans);

        void returnGiftsInfoDataError();

        void returnLotteryStatus(LotteryStatusBean status);

        void returnRequestLottery(BaseLotteryBean status);

        void returnRequestLotteryError(String msg);

        void returnFullPlatformGift(LotteryGiftBean bean);

        void returnFullPlatformGiftError();
    }

    interface Model extends BaseModel {
        /**
         * All arguments are passed through as given; token and time values are produced
         * by the caller, not by this contract.
         */
        Flowable<PlayerInfo> getPlayerInfoData(int now_time ,String cid , String Access_token , String Expires_time, String mp_token , String time , String token ,String uid);

        Flowable<GiftBeans> getGiftsInfo(String cid, String token, String time);

        Flowable<LotteryStatusBean> getLotteryStatus(String uid, String room_number, String refer, String access_token, String expert_time, String token, String time);

        Flowable<BaseLotteryBean> requestLottery(String lottery, String access_token, String expert_time, String time, String token, String uid);

        Flowable<LotteryGiftBean> getFullPlatformGift(String cid, String uid, String access_token, String expert_time, String token, String time);
    }

    abstract class Presenter extends BasePresenter<View,Model>{

        /**
         * Takes no arguments, unlike getPlayerInfoData, so an implementation has to gather the
         * cid, token and time values itself before calling the Model.
         */
        public abstract void getPlayerInfoRequest();

        public abstract void getGiftsInfo(String cid);

        public abstract void getLotteryStatus(String uid, String room_number, String refer, String access_token, String expert_time, String token, String time);

        public abstract void requestLottery(String lottery, String access_token, String expert_time, String time, String token, String uid);

        public abstract void getFullPlatformGift(String cid, String uid, String access_token, String expert_time, String token, String time);
    }
}
