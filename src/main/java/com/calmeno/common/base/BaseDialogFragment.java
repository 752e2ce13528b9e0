package com.calmeno.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmeno.common.baserx.RxManager;
import com.calmeno.common.commonutils.TUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基类 DialogFragment; same wiring as BaseFragment. The view is bound before initView() runs.
 */
public abstract class BaseDialogFragment<T extends BasePresenter, E extends BaseModel> extends DialogFragment {
    protected View rootView;
    public T mPresenter;
    public E mModel;
    public RxManager mRxManager = new RxManager();
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        // Presenter and model are built anew for every view. Either stays null when its type
        // argument is not a concrete class with a no-arg constructor.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            // Set before initPresenter, so setVM and the presenter's onStart can already use it.
            mPresenter.mContext = this.getActivity();
        }
        initPresenter();
        initView();
        return rootView;
    }

    //获取布局文件
    protected abstract int getLayoutResource();

    //简单页面无需mvp就不用管此方法即可
    public abstract void initPresenter();

    //初始化view
    protected abstract void initView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // The manager is cleared, not replaced, and serves the next view.
        mRxManager.clear();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
