/*
 * Connects a LIveMickListApplyFragment to its layout. The constructor finds the RecyclerView and
 * the empty-state LinearLayout in the source view and stores them in the fragment's fields, and
 * unbind clears those fields again.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;

public class LIveMickListApplyFragment_ViewBinding implements Unbinder {
    private LIveMickListApplyFragment target;

    @UiThread
    public LIveMickListApplyFragment_ViewBinding(LIveMickListApplyFragment target, View source) {
        this.target = target;

        target.livePushingRankMonthRcv = Utils.findRequiredViewAsType(source, R.id.live_search_mic_apply_list, "field 'livePushingRankMonthRcv'", RecyclerView.class);
        target.liveMicEmpty = Utils.findRequiredViewAsType(source, R.id.live_mic_empty, "field 'liveMicEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LIveMickListApplyFragment target = this.target;
        // A binding can be cleared once; a second unbind finds target already null and throws
        // instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.livePushingRankMonthRcv = null;
        target.liveMicEmpty = null;
    }
}
