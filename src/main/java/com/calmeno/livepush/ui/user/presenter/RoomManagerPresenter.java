/*
 * Runs the room administration requests: listing the room managers for a cid, removing or granting
 * manager rights by nickname, setting the fan nickname and loading user info. Every method follows
 * one pattern. mModel builds the request, and an RxSubscriber hands the bean to a matching mView
 * callback and then calls stopLoading. Errors reach the view only through showErrorTip. Each
 * subscription is added to mRxManage, and the presenter holds no state of its own.
 */
package com.calmeno.livepush.ui.user.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.bean.FanNickBean;
import com.calmeno.livepush.bean.ManagerSettingListBean;
import com.calmeno.livepush.ui.user.contract.RoomManagerContract;

public class RoomManagerPresenter extends RoomManagerContract.Presenter {

    /**
     * Loads the manager list for the room given by cid. The whole ManagerSettingListBean goes to
     * returnRoomManagerList.
     */
    @Override
    public void getRoomManagerList(String access_token, String cid, String expert_times, String mp_token, String refer, String token, String time, String uid) {
        mRxManage.add(mModel.getRoomManagerList(access_token, cid, expert_times, mp_token, refer, time, token, uid).subscribeWith(new RxSubscriber<ManagerSettingListBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(ManagerSettingListBean recommends) {
                mView.returnRoomManagerList(recommends);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /**
     * Revokes manager status from the user named by nickname. The BaseBean reaches
     * returnCancelManger, so the view reads the outcome from that bean, not just from the absence
     * of an error.
     */
    @Override
    public void getCancelManager(String access_token, String nickname, String expert_times, String mp_token, String refer, String token, String time, String uid) {
        mRxManage.add(mModel.getCancelManager(access_token, nickname, expert_times, mp_token, refer, time, token, uid).subscribeWith(new RxSubscriber<BaseBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(BaseBean baseBean) {
                mView.returnCancelManger(baseBean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /**
     * Grants manager status to nickname. Its arguments and flow mirror getCancelManager, with
     * returnAdminManger as the callback.
     */
    @Override
    public void setAdminManager(String access_token, String nickname, String expert_times, String mp_token, String refer, String token, String time, String uid) {
        mRxManage.add(mModel.setAdminManager(access_token, nickname, expert_times, mp_token, refer, time, token, uid).subscribeWith(new RxSubscriber<BaseBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(BaseBean baseBean) {
                mView.returnAdminManger(baseBean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /**
     * Sets the fan nickname to fanname. The result comes back as a FanNickBean rather than the
     * BaseBean the manager calls use.
     */
    @Override
    public void setFanNickname(String access_token, String fanname, String expert_times, String mp_token, String refer, String time, String token, String uid) {
        mRxManage.add(mModel.setFanNickname(access_token, fanname, expert_times, mp_token, refer, time, token, uid).subscribeWith(new RxSubscriber<FanNickBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(FanNickBean baseBean) {
                mView.returnFannickname(baseBean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));

    }

    /**
     * The same user info request as the other presenters make; the view gets returnUserInfo, then
     * stopLoading.
     */
    @Override
    public void getUserInfo(String mp_openid, String token, String uid, String time, String expires_time, String access_token) {
        mRxManage.add(mModel.getUserInfo(token, mp_openid, uid, time, expires_time, access_token).subscribeWith(new RxSubscriber<UserInfoData>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(UserInfoData userInfo) {
                mView.returnUserInfo(userInfo);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

}
