/*
 * Fetches the list of live categories and hands it to the view. The single method reads uid and
 * the login credentials from preferences and gets the mp token and time from DaoUtil. It computes
 * a token over uid and mp_token, then requests the categories and shows a loading indicator when
 * the subscription starts.
 */
package com.calmeno.livepush.ui.live.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.bean.LiveCategoryBean;
import com.calmeno.livepush.ui.live.contract.ModifyCategoryContract;
import com.calmeno.livepush.utils.DaoUtil;

import java.util.Map;
import java.util.TreeMap;

public class ModifyCategoryPresenter extends ModifyCategoryContract.Presenter{
    @Override
    public void getLiveCategory() {
        String uid = SPUtils.getSharedStringData(mContext, "uid");
        String expires_time = SPUtils.getSharedStringData(mContext, "Expires_time");
        String access_token = SPUtils.getSharedStringData(mContext, "Access_token");
        String mpToken = DaoUtil.getInstance().getmp_token(mContext);
        String refers = "androidLive";
        String time = DaoUtil.getInstance().getCurrentTime();
        // The token map holds only uid and mp_token. The time, access token, expiry and refer are
        // sent with the request but left out of the token.
        Map<String, String> map = new TreeMap<>();
        map.put("uid", SPUtils.getSharedStringData(mContext, "uid"));
        map.put("mp_token", mpToken);
        String token = DaoUtil.getInstance().getToken(mContext,map);


        mRxManage.add(mModel.getLiveCategory(access_token, expires_time, mpToken, refers, time, token, uid).subscribeWith(new RxSubscriber<LiveCategoryBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                // The loading indicator is shown with an empty message as soon as the request is
                // subscribed.
                mView.showLoading("");
            }
            @Override
            protected void _onNext(LiveCategoryBean categoryBean) {
                // The category list is delivered before the loading indicator is stopped.
                mView.returnLiveCategory(categoryBean);
                mView.stopLoading();
            }
            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));

    }
}
