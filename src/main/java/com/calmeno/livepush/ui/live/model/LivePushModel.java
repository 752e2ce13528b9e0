/*
 * Implements the live-push contract's model as a set of stateless request builders. Every method
 * calls Api.getDefault(1), passes Api.getCacheControl() first and then the caller's session
 * values, and returns the resulting Flowable composed with RxSchedulers.io_main for the presenter
 * to subscribe to. Most chains add an identity map, and some also add distinct. getPlayerInfoData
 * instead maps the wrapper bean to its data, and getRoomSettingResult returns the API stream with
 * only the composition applied. The class holds no fields, so calls need no set order, except that
 * getBeginConnectingMic reads tokens already stored in shared preferences.
 */
package com.calmeno.livepush.ui.live.model;

import com.calmeno.common.baseapp.BaseApplication;
import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.huomao.bean.ImPort;
import com.calmeno.huomao.bean.PlayerBean;
import com.calmeno.huomao.bean.PlayerInfo;
import com.calmeno.huomao.bean.ShareInfoBean;
import com.calmeno.huomao.bean.UpdateBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.api.BaseResponse;
import com.calmeno.livepush.bean.AnchorStreamInfo;
import com.calmeno.livepush.bean.ChangeKindBean;
import com.calmeno.livepush.bean.InitiateMicBean;
import com.calmeno.livepush.bean.LiveCloseBean;
import com.calmeno.livepush.bean.LivePushBean;
import com.calmeno.livepush.bean.LiveUpdateNameBean;
import com.calmeno.livepush.bean.MicSwitchBean;
import com.calmeno.livepush.ui.live.contract.LivePushActivityContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LivePushModel implements LivePushActivityContract.Model{
    /*获取用户信息*/
    @Override
    public Flowable<UserInfoData> getUserInfo(String token, String mp_openid, String uid,String time,String expected_time,String access_token) {
        // The literal androidLive fills two argument slots. The API call also orders values
        // differently from this method's parameters: access_token, expected_time, mp_openid, then
        // time, token, uid. A new parameter must therefore be placed by the API's order, not by
        // this signature's.
        return Api.getDefault(1)
                .getUserInfo(Api.getCacheControl(),"androidLive",access_token,expected_time,mp_openid,"androidLive",time,token,uid)
                .map(new Function<UserInfoData, UserInfoData>() {
                    // Identity map: the response reaches the subscriber unchanged, and the step
                    // only fixes the stream's element type; the same holds for the other
                    // pass-through maps below.
                    @Override
                    public UserInfoData apply(UserInfoData userInfoData) {
                        return userInfoData;
                    }
                })
                .compose(RxSchedulers.<UserInfoData>io_main());

    }

    @Override
    public Flowable<ChangeKindBean> getChangeKing(String access_token, String expert_time, String mp_token, String refer, String time, String token, String uid) {
        // distinct() drops any response equal, by equals and hashCode, to one already emitted on
        // this stream, and it keeps every emitted item until the stream ends. A single response
        // passes straight through.
        return Api.getDefault(1)
                .getChannelKingList(Api.getCacheControl(), access_token, expert_time, mp_token, refer, time, token, uid)
                .distinct()
                .map(new Function<ChangeKindBean, ChangeKindBean>() {
                    @Override
                    public ChangeKindBean apply(ChangeKindBean changeKindBean) {
                        return changeKindBean;
                    }
                })
                .compose(RxSchedulers.<ChangeKindBean>io_main());
    }

    @Override
    public Flowable<LiveUpdateNameBean> setChannelRoom(String access_token, String cname, String expert_time, String mp_token, String refer, String token, String time, String uid) {
        // The signature takes token before time, but the API call receives time and then token, so
        // the swap between the caller's order and the request's order happens on this line.
        return Api.getDefault(1)
                .seteditRoomInfo(Api.getCacheControl(), access_token, cname, expert_time, mp_token, refer, time, token, uid)
                .distinct()
                .map(new Function<LiveUpdateNameBean, LiveUpdateNameBean>() {
                    @Override
                    public LiveUpdateNameBean apply(LiveUpdateNameBean baseBean){
                        return baseBean;
                    }
                })
                .compose(RxSchedulers.<LiveUpdateNameBean>io_main());
    }

    @Override
    public Flowable<BaseBean> uploadHead(String uid, String access_token, String expert_time, String bitStr, String mp_token, String token, String time) {
        // Builds a one-entry part map whose key, channel_img, is the name under which the image
        // string is handed to the API call.
        Map<String, RequestBody> params = new HashMap<>();

        // OkHttp encodes the String as UTF-8 bytes because image/jpeg carries no charset, and it
        // appends charset=utf-8 to the content type. No conversion of bitStr happens here, so
        // callers must pass exactly the text the server expects.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), bitStr);
        params.put("channel_img",body);

        // uid comes right after the androidLive literal, and the part map sits between expert_time
        // and mp_token, unlike the parameter list, where bitStr comes before mp_token.
        return Api.getDefault(1)
                .uploadAnchorLivePushingImage(Api.getCacheControl(),"androidLive",uid,access_token,expert_time,params,mp_token,token,time)
                .distinct()
                .map(new Function<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean apply(BaseBean returnBean) {
                        return returnBean;
                    }
                })
                .compose(RxSchedulers.<BaseBean>io_main());
    }

    @Override
    public Flowable<BaseBean> uploadEntertainmentHead(String uid, String access_token, String expert_time, String bitStr, String mp_token, String token, String time) {
        // Builds the same body and key as uploadHead and differs only in the API endpoint, so any
        // change to how the image is encoded must be made in both methods.
        Map<String, RequestBody> params = new HashMap<>();

        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), bitStr);
        params.put("channel_img",body);

        return Api.getDefault(1)
                .uploadAnchorLivePushingEntertainImage(Api.getCacheControl(),"androidLive",uid,access_token,expert_time,params,mp_token,token,time)
                .distinct()
                .map(new Function<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean apply(BaseBean returnBean) {
                        return returnBean;
                    }
                })
                .compose(RxSchedulers.<BaseBean>io_main());
    }

    @Override
    public Flowable<LivePushBean> getChannlName(String cid, String type, String gid, String screen_type, String access_token, String expert_time, String mp_token, String refer, String time, String token, String uid) {
        // Forwards cid, gid, type and screen_type in that order, while the parameter list has type
        // before gid; the session values after them pass through in signature order.
        return Api.getDefault(1)
                .getStreamForMobile(Api.getCacheControl(),cid,gid,type,screen_type,access_token,expert_time,mp_token,refer,time,token,uid)
                .distinct()
                .map(new Function<LivePushBean, LivePushBean>() {
                    @Override
                    public LivePushBean apply(LivePushBean baseBean){
                        return baseBean;
                    }
                })
                .compose(RxSchedulers.<LivePushBean>io_main());
    }

    @Override
    public Flowable<PlayerInfo> getPlayerInfoData(int now_time, String cid, String access_token, String expert_time, String mpToken, String time, String token, String uid) {
        // The fixed string "1" sits between mpToken and the second androidLive literal, and
        // now_time is sent last as an int.
        return Api.getDefault(1)
                .getPlayerInfo(Api.getCacheControl(), "androidLive", cid, access_token, expert_time, mpToken, "1", "androidLive", time, token, uid, now_time)
                .map(new Function<PlayerBean, PlayerInfo>() {
                    @Override
                    public PlayerInfo apply(PlayerBean playerBean) {
                        // Unwraps PlayerBean so subscribers receive PlayerInfo. If getData returns
                        // null, RxJava 2's map signals a NullPointerException to onError instead
                        // of emitting a value.
                        return playerBean.getData();
                    }
                })
                .compose(RxSchedulers.<PlayerInfo>io_main());
    }

    @Override
    public Flowable<AnchorStreamInfo> getAnchorStreamInfo(String uid,String refer,String access_token,String expert_time,String time, String token) {
        // Sends uid first, then the androidLive literal, then the tokens; unlike the other stream
        // requests here, no distinct is applied.
        return Api.getDefault(1)
                .getAnchorStream(Api.getCacheControl(),uid,"androidLive",access_token,expert_time,time,token)
                .map(new Function<AnchorStreamInfo, AnchorStreamInfo>() {
                    @Override
                    public AnchorStreamInfo apply(AnchorStreamInfo anchorStreamInfo) {
                        return anchorStreamInfo;
                    }
                })
                .compose(RxSchedulers.<AnchorStreamInfo>io_main());
    }

    @Override
    public Flowable<ImPort> getChatRoomPort() {
        // Takes no session values, so only the cache control is sent.
        return Api.getDefault(1)
                .getChatRoomPort(Api.getCacheControl())
                .map(new Function<ImPort, ImPort>() {
                    @Override
                    public ImPort apply(ImPort returnData) {
                        return returnData;
                    }
                })
                .compose(RxSchedulers.<ImPort>io_main());
    }

    @Override
    public Flowable<ShareInfoBean> requestShareInfo(String id, String actype, String cid, String shareType, String activityName
            ,String access_token,String expires_time,String mp_openid,String refer,String token,String time,String uid) {
        // The share fields (id, actype, cid, shareType, activityName) go ahead of the session
        // values, and token is sent before time, matching this signature.
        return Api.getDefault(1)
                .getShareInfo(Api.getCacheControl(), "androidLive",id, actype, cid, shareType, activityName, access_token, expires_time, mp_openid, "androidLive", token, time, uid)
                .map(new Function<ShareInfoBean, ShareInfoBean>(){
                    @Override
                    public ShareInfoBean apply(ShareInfoBean returnData) {
                        return returnData;
                    }
                })
                .compose(RxSchedulers.<ShareInfoBean>io_main());
    }

    @Override
    public Flowable<UpdateBean> checkUpdate(String token, String time) {
        // Sends androidLive in two slots and puts time before token, the reverse of this method's
        // parameter order.
        return Api.getDefault(1)
                .getUpdateState(Api.getCacheControl(),"androidLive","androidLive",time,token)
                .map(new Function<UpdateBean, UpdateBean>(){
                    @Override
                    public UpdateBean apply(UpdateBean returnData) {
                        return returnData;
                    }
                })
                .compose(RxSchedulers.<UpdateBean>io_main());
    }

    @Override
    public Flowable<MicSwitchBean> getMicOpenStatus(String access_token, String expires_time, String time, String token, String uid) {
        // uid moves to the front of the API call, the literal androidLive goes between
        // expires_time and token, and token precedes time.
        return Api.getDefault(1)
                .getMicOpenStatus(Api.getCacheControl(),uid,access_token,expires_time,"androidLive",token,time)
                .map(new Function<MicSwitchBean, MicSwitchBean>(){
                    @Override
                    public MicSwitchBean apply(MicSwitchBean returnData) {
                        return returnData;
                    }
                })
                .compose(RxSchedulers.<MicSwitchBean>io_main());
    }

    @Override
    public Flowable<BaseResponse> getRoomSettingResult(String refer, String target, String token, String time) {
        // Unlike the sibling methods, there is no distinct or map here: the BaseResponse stream is
        // only composed with io_main, so subscribers get exactly what the API call emits.
        return Api.getDefault(1)
                .getRoomSettingResult(Api.getCacheControl(),refer,target,token,time)
                .compose(RxSchedulers.<BaseResponse>io_main());
    }

    @Override
    public Flowable<LiveCloseBean> setLiveCloseStream(String access_token, String expires_time, String refer, String time, String token, String uid) {
        // Arguments pass through in the same order as the parameters.
        return Api.getDefault(1)
                .setCloseLiveStream(Api.getCacheControl(),access_token,expires_time,refer,time,token,uid)
                .distinct()
                .map(new Function<LiveCloseBean, LiveCloseBean>() {
                    @Override
                    public LiveCloseBean apply(LiveCloseBean liveCloseBean) {
                        return liveCloseBean;
                    }
                })
                .compose(RxSchedulers.<LiveCloseBean>io_main());
    }

    @Override
    public Flowable<InitiateMicBean> getBeginConnectingMic(String uid, String us_uid, String refers, String time, String token, String is_cancle) {
        // The access token and expiry are not parameters. They are read from shared preferences
        // under Access_token and Expires_time each time this method is called, so they must
        // already be stored by then. is_cancle is sent last.
        return Api.getDefault(1)
                .beginConnectMic(Api.getCacheControl(),uid,us_uid, SPUtils.getSharedStringData(BaseApplication.getAppContext(),"Access_token"),SPUtils.getSharedStringData(BaseApplication.getAppContext(),"Expires_time"),refers,time,token,is_cancle)
                .distinct()
                .map(new Function<InitiateMicBean, InitiateMicBean>() {
                    @Override
                    public InitiateMicBean apply(InitiateMicBean userInfoData) {
                        return userInfoData;
                    }
                })
                .compose(RxSchedulers.<InitiateMicBean>io_main());
    }
}
