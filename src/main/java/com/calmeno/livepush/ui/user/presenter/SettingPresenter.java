/*
 * Backs the settings screen: checking for an app update, reading the cache size and clearing the
 * cache. Each call goes through mModel, and its result is passed to mView. checkUpdate takes no
 * arguments and builds its own token and time from the DaoUtil singleton.
 */
package com.calmeno.livepush.ui.user.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.huomao.bean.UpdateBean;
import com.calmeno.livepush.ui.user.contract.SettingContract;
import com.calmeno.livepush.utils.DaoUtil;

public class SettingPresenter extends SettingContract.Presenter {


    @Override
    public void checkUpdate() {
        // The token is read with a null second argument, and the time comes from
        // DaoUtil.getCurrentTime, so callers pass nothing.
        mRxManage.add(mModel.checkUpdate(DaoUtil.getInstance().getToken(mContext, null), DaoUtil.getInstance().getCurrentTime()).subscribeWith(new RxSubscriber<UpdateBean>(mContext, false) {
            @Override
            protected void _onNext(UpdateBean updateBean) {
                mView.stopLoading();
                // Status 1 passes the bean on as an update result. Any other status, for example
                // 0, shows the server's message as an error tip instead.
                if (updateBean.getStatus() == 1) {
                    mView.returnVersionUpdataState(updateBean);
                } else {
                    mView.showErrorTip(updateBean.getMessage());
                }
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getCacheSize() {
        mRxManage.add(mModel.getCacheSize().subscribeWith(new RxSubscriber<String>(mContext, false) {
            @Override
            protected void _onNext(String size) {
                mView.returnCacheSize(size);
            }

            // A failed size read is ignored, and the view gets no callback.
            @Override
            protected void _onError(String message) {

            }
        }));
    }

    @Override
    public void clearCache() {
        mRxManage.add(mModel.clearCache().subscribeWith(new RxSubscriber<String>(mContext, false) {
            @Override
            protected void _onNext(String size) {
                mView.stopLoading();
                mView.returnClearResult(size);
            }

            @Override
            protected void _onError(String message) {
                // Loading is stopped on failure too, but returnClearResult is not called, so the
                // view gets no clear result.
                mView.stopLoading();
            }
        }));
    }

}
