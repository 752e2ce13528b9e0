/*
 * Base for view-like helpers that are not Activities but still hold a presenter, a model and an
 * RxManager. The constructor runs init, which builds them and then calls the subclass hook
 * initPresenter.
 */
package com.calmeno.livepush.widget;

import android.content.Context;
import android.view.View;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.baserx.RxManager;
import com.calmeno.common.commonutils.TUtil;

/**
 * 用来模拟V层
 */

public abstract class BaseUiView<T extends BasePresenter, E extends BaseModel> {
    public T mPresenter;
    public E mModel;
    public RxManager mRxManager;
    private Context context;
    protected View view;

    public BaseUiView(Context context) {
        this.context = context;
        // Because init runs inside the base constructor, subclass field initializers have not run
        // yet when initPresenter is called.
        init();
    }

    protected void init() {
        mRxManager = new RxManager();
        mPresenter = TUtil.getT(this, 0);
        // Indices 0 and 1 follow the order of the type parameters T and E.
        mModel = TUtil.getT(this, 1);
        if (this.mPresenter != null) {
            this.mPresenter.mContext = context;
        }
        initPresenter();
    }



    protected abstract void initPresenter();
}
