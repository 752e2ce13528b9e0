package com.calmeno.common.base;

import android.content.Context;

import com.calmeno.common.baserx.RxManager;

/**
 * Base presenter. The owner (activity, fragment or view) sets mContext after construction and then
 * calls setVM from its initPresenter.
 *
 * @param <T> the view
 * @param <E> the model
 */
public abstract class BasePresenter<T, E> {
    public Context mContext;
    public E mModel;
    public T mView;
    public RxManager mRxManage = new RxManager();

    /**
     * onStart runs last, so overrides see both view and model set.
     */
    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        this.onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        // Releases only this presenter's manager; the owning fragment clears its own.
        mRxManage.clear();
    }
}
