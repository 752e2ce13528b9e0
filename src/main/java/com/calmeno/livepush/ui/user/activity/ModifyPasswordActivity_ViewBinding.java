/*
 * Connects ModifyPasswordActivity's annotated fields to views in its layout and sends submit
 * clicks to onViewClicked; unbind undoes all of it. The one-argument constructor uses the window's
 * decor view as the root, and the two-argument one does the lookups, each of which fails if a
 * required view is missing or has the wrong type.
 */
package com.calmeno.livepush.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.common.commonwidget.CleanableEditText;
import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.livepush.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    private ModifyPasswordActivity target;

    /**
     * Keeps the submit view so unbind can remove its click listener.
     */
    private View view2131231364;

    @UiThread
    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.mModifyPasswordTitleBar = Utils.findRequiredViewAsType(source, R.id.modify_password_title_bar, "field 'mModifyPasswordTitleBar'", NormalTitleBar.class);
        target.mModifyPasswordOldEt = Utils.findRequiredViewAsType(source, R.id.modify_password_old_et, "field 'mModifyPasswordOldEt'", CleanableEditText.class);
        target.mModifyPasswordNewEt = Utils.findRequiredViewAsType(source, R.id.modify_password_new_et, "field 'mModifyPasswordNewEt'", CleanableEditText.class);
        target.mModifyPasswordAffirmEt = Utils.findRequiredViewAsType(source, R.id.modify_password_affirm_et, "field 'mModifyPasswordAffirmEt'", CleanableEditText.class);
        // One lookup serves as both the field and the click source, which is why its description
        // names both.
        view = Utils.findRequiredView(source, R.id.modify_password_submit_tv, "field 'mModifyPasswordSubmitTv' and method 'onViewClicked'");
        target.mModifyPasswordSubmitTv = Utils.castView(view, R.id.modify_password_submit_tv, "field 'mModifyPasswordSubmitTv'", TextView.class);
        view2131231364 = view;
        // The debouncing listener filters out rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPasswordActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mModifyPasswordTitleBar = null;
        target.mModifyPasswordOldEt = null;
        target.mModifyPasswordNewEt = null;
        target.mModifyPasswordAffirmEt = null;
        target.mModifyPasswordSubmitTv = null;
        // The listener is removed so the view no longer holds the activity.
        view2131231364.setOnClickListener(null);
        view2131231364 = null;
    }
}
