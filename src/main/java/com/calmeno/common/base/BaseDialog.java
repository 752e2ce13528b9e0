package com.calmeno.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * 基类 Dialog. init() runs inside the constructor: it inflates getLayoutId() into view, sets it as
 * the content and calls initPresenter() and initView(). Subclass fields are therefore not yet
 * assigned while init() runs.
 */
public abstract class BaseDialog extends Dialog {
    protected View view;
    /**
     * -1 means no gravity was given; the window keeps its theme's gravity.
     */
    private int mGravity = -1;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (context instanceof Activity) {
            // Only an Activity context becomes the owner; other contexts leave getOwnerActivity
            // null.
            setOwnerActivity((Activity) context);
        }
        init();
    }

    /**
     * @param gravity window gravity of the dialog (android.view.Gravity value)
     */
    public BaseDialog(Context context, int themeResId, int gravity) {
        super(context, themeResId);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        // Set before init so init can apply it.
        mGravity = gravity;
        init();
    }

    protected void init() {
        // With a null parent, the root element's layout_* attributes are not applied.
        view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(view);
        Window window = getWindow();
        if (window != null && mGravity != -1) {
            window.setGravity(mGravity);
        }
        initPresenter();
        initView();
    }

    public abstract void setAttribute(String title, Class toActivity, String buttonStr);

    //获取布局文件
    public abstract int getLayoutId();

    protected abstract void initPresenter();

    //初始化view
    protected abstract void initView();
}
