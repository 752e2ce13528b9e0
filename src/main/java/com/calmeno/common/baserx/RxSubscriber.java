package com.calmeno.common.baserx;

import android.app.Activity;
import android.content.Context;

import com.calmeno.common.baseapp.BaseApplication;
import com.calmeno.common.commonutils.NetWorkUtils;
import com.calmeno.common.commonwidget.LoadingTipDialog;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 订阅封装: shows a loading dialog while the request runs (when showDialog is set) and turns
 * errors into a message for _onError.
 */
public abstract class RxSubscriber<T> extends DisposableSubscriber<T> {

    private Context mContext;
    private String msg = "加载中...";
    private boolean showDialog;
    private LoadingTipDialog mLoadingDialog;

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog) {
            try {
                // Dialogs need a live Activity. With an application context or a finishing
                // activity, no dialog is shown.
                if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                    mLoadingDialog = new LoadingTipDialog(mContext, msg);
                    mLoadingDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onComplete() {
        // Only dismisses; subclasses get no completion callback.
        dismissDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        e.printStackTrace();
        // Falls back to the application context when none was given. With neither, the network
        // check is skipped.
        Context context = mContext != null ? mContext : BaseApplication.getAppContext();
        //网络
        if (context != null && !NetWorkUtils.isNetConnected(context)) {
            _onError("网络不可用");
        } else {
            String message = e.getMessage();
            // Exceptions without a message still give _onError a non-null text.
            _onError(message != null ? message : "请求失败，请稍后再试");
        }
    }

    private void dismissDialog() {
        if (mLoadingDialog != null) {
            try {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulled so that a later dismiss does nothing.
            mLoadingDialog = null;
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
