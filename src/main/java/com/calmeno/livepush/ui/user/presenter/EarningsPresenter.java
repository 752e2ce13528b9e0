package com.calmeno.livepush.ui.user.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.bean.EarningsGiftBean;
import com.calmeno.livepush.bean.EarningsGuardBean;
import com.calmeno.livepush.ui.user.contract.EarningsContract;
import com.calmeno.livepush.utils.DaoUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * Presenter for the earnings of a month: the gift records with their total, and the noble/guard
 * records one page at a time. The session values are read from the preferences at each call.
 */
public class EarningsPresenter extends EarningsContract.Presenter {

    @Override
    public void getGiftEarnings(String year, String month) {
        String uid = SPUtils.getSharedStringData(mContext, "uid");
        String mp_openid = DaoUtil.getInstance().getmp_token(mContext);
        Map<String, String> param = new TreeMap<>();
        param.put("uid", uid);
        param.put("year", year);
        param.put("month", month);
        param.put("mp_openid", mp_openid);
        String token = DaoUtil.getInstance().getToken(mContext, param);
        mRxManage.add(mModel.getGiftEarnings(year, month, "androidLive", SPUtils.getSharedStringData(mContext, "Access_token"),
                SPUtils.getSharedStringData(mContext, "Expires_time"), mp_openid, token, DaoUtil.getInstance().getCurrentTime(), uid)
                .subscribeWith(new RxSubscriber<EarningsGiftBean>(mContext, false) {
                    @Override
                    protected void _onNext(EarningsGiftBean earningsGiftBean) {
                        mView.stopLoading();
                        mView.returnGiftEarnings(earningsGiftBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getGuardEarnings(String page, String year, String month) {
        String uid = SPUtils.getSharedStringData(mContext, "uid");
        String mp_openid = DaoUtil.getInstance().getmp_token(mContext);
        Map<String, String> param = new TreeMap<>();
        param.put("uid", uid);
        param.put("page", page);
        param.put("year", year);
        param.put("month", month);
        param.put("mp_openid", mp_openid);
        String token = DaoUtil.getInstance().getToken(mContext, param);
        mRxManage.add(mModel.getGuardEarnings(page, year, month, "androidLive", SPUtils.getSharedStringData(mContext, "Access_token"),
                SPUtils.getSharedStringData(mContext, "Expires_time"), mp_openid, token, DaoUtil.getInstance().getCurrentTime(), uid)
                .subscribeWith(new RxSubscriber<EarningsGuardBean>(mContext, false) {
                    @Override
                    protected void _onNext(EarningsGuardBean earningsGuardBean) {
                        mView.stopLoading();
                        mView.returnGuardEarnings(earningsGuardBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }
                }));
    }
}
