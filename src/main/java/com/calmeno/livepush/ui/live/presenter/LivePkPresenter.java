/*
 * Starts a PK and fetches a gift list for it. As in the mic list presenter, the access token,
 * expiry and uid are read from shared preferences once in the constructor and reused. Each method
 * builds a parameter map and passes it to DaoUtil.getToken. It then sends those values, the cached
 * credentials, "androidLive", the token and the current time to mModel.
 */
package com.calmeno.livepush.ui.live.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.bean.LivePkBean;
import com.calmeno.livepush.bean.LivePkGiftBean;
import com.calmeno.livepush.ui.live.contract.LivePkContract;
import com.calmeno.livepush.utils.DaoUtil;

import java.util.HashMap;
import java.util.Map;

public class LivePkPresenter extends LivePkContract.Presenter{

    private String access_token;
    private String expires_time;
    private String uid;

    public LivePkPresenter() {
        access_token = SPUtils.getSharedStringData(mContext, "Access_token");
        expires_time = SPUtils.getSharedStringData(mContext, "Expires_time");
        uid = SPUtils.getSharedStringData(mContext, "uid");
    }


    @Override
    public void beginPK(String sub_uid, String is_cancel, String pkTime, String pkRuleType, String gift_id) {
        // Fetched once so that the map passed to getToken and the request carry the same
        // mp_openid.
        String mp_openid = DaoUtil.getInstance().getmp_token(mContext);
        // The map ends up with uid, sub_uid, is_cancel, pkTime, pkRuleType, gift_id and mp_openid.
        // The credentials and "androidLive" are sent but not put into the map.
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("sub_uid", sub_uid);
        map.put("is_cancel", is_cancel);
        map.put("pkTime", pkTime);
        map.put("pkRuleType", pkRuleType);
        map.put("gift_id", gift_id);
        map.put("pkTime", pkTime);
        map.put("mp_openid", mp_openid);
        String token = DaoUtil.getInstance().getToken(mContext, map);
        mRxManage.add(mModel.beginPK(uid, sub_uid, is_cancel, pkTime, pkRuleType, gift_id, access_token, expires_time, mp_openid, "androidLive", token, DaoUtil.getInstance().getCurrentTime()).subscribeWith(new RxSubscriber<LivePkBean>(mContext,false) {
            @Override
            protected void _onNext(LivePkBean livePkBean) {
                mView.returnPkStatus(livePkBean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                // Called on both paths, so a loader shown before beginPK is cleared whether the
                // request succeeds or fails.
                mView.stopLoading();
                mView.showErrorTip(message);

            }
        }));
    }


    @Override
    public void getPKSameGift(String  sub_cid) {
        String mp_openid = DaoUtil.getInstance().getmp_token(mContext);
        // Only uid, sub_cid and mp_openid go into the map given to getToken.
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("sub_cid", sub_cid);
        map.put("mp_openid", mp_openid);
        String token = DaoUtil.getInstance().getToken(mContext, map);
        mRxManage.add(mModel.getPKSameGift(uid, sub_cid, access_token, expires_time, mp_openid, "androidLive", token, DaoUtil.getInstance().getCurrentTime()).subscribeWith(new RxSubscriber<LivePkGiftBean>(mContext,false) {
            @Override
            protected void _onNext(LivePkGiftBean livePkGiftBean) {
                // No stopLoading on either path, so this request leaves any loader untouched.
                mView.returnPkGiftList(livePkGiftBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

}
