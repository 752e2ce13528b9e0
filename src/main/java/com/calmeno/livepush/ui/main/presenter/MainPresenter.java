/*
 * Drives the main screen's start-up requests and turns their results into view callbacks and
 * shared-preference values. Each public method asks the model for a Flowable, subscribes an
 * RxSubscriber built with mContext and false, and adds the subscription to mRxManage. getUserInfo
 * reads the stored uid, expiry and access token, gets its request token from getUserInfoTokenid,
 * and passes the response to dealUserInfo. dealUserInfo then does one of three things: it asks the
 * view to log in again, reports that the account is not an anchor, or writes the profile into
 * preferences and LivePushApplication and notifies the view. Errors from the port and update calls
 * produce no callback; only the user info call reports them.
 */
package com.calmeno.livepush.ui.main.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.ImPort;
import com.calmeno.huomao.bean.UpdateBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.R;
import com.calmeno.livepush.app.LivePushApplication;
import com.calmeno.livepush.ui.main.contract.MainContract;
import com.calmeno.livepush.utils.DaoUtil;

import java.util.Map;
import java.util.TreeMap;

public class MainPresenter extends MainContract.Presenter {

    /**
     * getUserInfo fills these from preferences on every call and is the only method that reads
     * them.
     */
    private String access_token, uid;//用户信息
    private String Expires_time;

    @Override
    public void getChatRoomPort() {
        mRxManage.add(
                mModel.getChatRoomPort()
                        .subscribeWith(new RxSubscriber<ImPort>(mContext, false) {

                            @Override
                            protected void _onNext(ImPort imPort) {
                                // For a non-null response the host is stored under the "port" key.
                                // The view is told either way, so it gets null when the response
                                // is null.
                                if (imPort != null) {
                                    SPUtils.setSharedStringData(mContext, "port", imPort.getHost());
                                }
                                mView.returnChatRoomPort(imPort);
                            }

                            // Failures produce no view callback, so returnChatRoomPort is simply
                            // not called.
                            @Override
                            protected void _onError(String message) {

                            }
                        })

        );
    }

    @Override
    public void checkUpdate() {
        // The update check asks getToken with a null map, while getUserInfoTokenid passes a map
        // holding uid and mp_openid.
        String token = DaoUtil.getInstance().getToken(mContext, null);
        String time = DaoUtil.getInstance().getCurrentTime();
        mRxManage.add(
                mModel.checkUpdate(token, time)
                        .subscribeWith(new RxSubscriber<UpdateBean>(mContext, false) {

                            @Override
                            protected void _onNext(UpdateBean updateBean) {
                                mView.returnVersionUpdataState(updateBean);
                            }

                            @Override
                            protected void _onError(String message) {
                            }
                        })

        );
    }

    @Override
    public void getUserInfo() {
        // uid comes from the same preference key that dealUserInfo rewrites on a successful
        // response.
        uid = SPUtils.getSharedStringData(mContext, "uid");//登录的userId
        Expires_time = SPUtils.getSharedStringData(mContext, "Expires_time");
        access_token = SPUtils.getSharedStringData(mContext, "Access_token");
        String mp_openid = DaoUtil.getInstance().getmp_token(mContext);
        String token = getUserInfoTokenid(uid);// 登录的token
        String time = DaoUtil.getInstance().getCurrentTime();
        mRxManage.add(
                mModel.getUserInfo(token,mp_openid, uid, time, Expires_time, access_token)
                        .subscribeWith(new RxSubscriber<UserInfoData>(mContext, false) {

                            @Override
                            protected void _onNext(UserInfoData userInfo) {
                                dealUserInfo(userInfo);
                            }

                            @Override
                            protected void _onError(String message) {
                                // This is the only request in this class that shows its error
                                // message to the user.
                                mView.showErrorTip(message);
                            }
                        })

        );
    }

    /**
     * 处理用户信息
     *
     * @param userInfos
     */
    private void dealUserInfo(UserInfoData userInfos) {

        // Any status other than 1 passes the server's message to reLogin and stores nothing.
        if (userInfos.getStatus() != 1) {
            mView.reLogin(userInfos.getMessage());
        } else {

            // Only an empty stream address marks the account as not an anchor. A null address
            // passes this check, and missing data is treated the same as an empty address.
            if (userInfos.getData() == null || "".equals(userInfos.getData().getStream_address())) {
                mView.showNoticeDialog(mContext.getString(R.string.not_anchor));
            } else {
                // Numeric values are stored as text by concatenating them with an empty string, so
                // a uid of 42 is saved as "42".
                SPUtils.setSharedStringData(mContext, "uid", "" + userInfos.getData().getUid());
                SPUtils.setSharedStringData(mContext, "gid", userInfos.getData().getGid());
                SPUtils.setSharedStringData(mContext, "id", userInfos.getData().getId());
                SPUtils.setSharedStringData(mContext, "avatar", userInfos.getData().getAvatar());
                SPUtils.setSharedStringData(mContext, "phone", userInfos.getData().getMobile());
                SPUtils.setSharedStringData(mContext, "nickname", userInfos.getData().getUsername());
                SPUtils.setSharedStringData(mContext, "name", userInfos.getData().getName());
                //直播相关信息
                SPUtils.setSharedStringData(mContext, "Anchor_channel_img", userInfos.getData().getChannelImg());
                // The room number is written under two keys, Anchor_room_id and rid, so readers of
                // either key see the same value.
                SPUtils.setSharedStringData(mContext, "Anchor_room_id", userInfos.getData().getRoom_number());
                SPUtils.setSharedStringData(mContext, "rid", userInfos.getData().getRoom_number());
                SPUtils.setSharedStringData(mContext, "Anchor_stream_address", userInfos.getData().getStream_address());
                SPUtils.setSharedStringData(mContext, "Anchor_channel", userInfos.getData().getChannel());
                SPUtils.setSharedStringData(mContext, "Anchor_Subscriber_count", "" + userInfos.getData().getSubscriber_count());
                SPUtils.setSharedStringData(mContext, "Anchor_experience", "" + userInfos.getData().getAnchor_experience());
                SPUtils.setSharedStringData(mContext, "Anchor_fannick", "" + userInfos.getData().getFansName());
                SPUtils.setSharedStringData(mContext, "LIVE_CATEGORY_NAME", userInfos.getData().getCname());
                SPUtils.setSharedStringData(mContext, "LIVE_CATEGORY_GID", userInfos.getData().getGid());
                //声卡相关信息
                SPUtils.setSharedIntData(mContext, "Ye", userInfos.getData().getYe());
                SPUtils.setSharedIntData(mContext, "poor", userInfos.getData().getPoor());
                SPUtils.setSharedIntData(mContext, "is_entertainment", userInfos.getData().getIs_entertainment());
                SPUtils.setSharedIntData(mContext, "Ye", userInfos.getData().getYe());
                SPUtils.setSharedIntData(mContext, "poor", userInfos.getData().getPoor());

                SPUtils.setSharedStringData(mContext, "money_one", userInfos.getData().getMoney_one());
                SPUtils.setSharedStringData(mContext, "money_two", userInfos.getData().getMoney_two());

                // LOGINED is set only after all the profile values are written. The
                // application-wide user info is set before the view is notified, so returnUserInfo
                // runs with both already in place.
                SPUtils.setSharedBooleanData(mContext, "LOGINED", true);
                LivePushApplication.setUserInfo(userInfos.getData());

                mView.returnUserInfo(userInfos);
            }
        }
    }

    /**
     * 获取个人信息所需的token
     *
     * @param uid
     * @return
     */
    public String getUserInfoTokenid(String uid) {
        // A TreeMap keeps its keys sorted, so getToken sees mp_openid before uid whatever order
        // they are put in.
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("mp_openid", DaoUtil.getInstance().getmp_token(mContext));
        return DaoUtil.getInstance().getToken(mContext, map);
    }

}
