/*
 * Connects a CustomizeFragment to its layout: the constructor looks up each annotated view by id
 * in the given root and assigns it to the matching field, failing if a view is absent or of the
 * wrong type. It also routes clicks on the condition and required-gift views to onViewClicked.
 * unbind reverses all of this and may run only once per binding.
 */
package com.calmeno.livepush.ui.lottery.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;

public class CustomizeFragment_ViewBinding implements Unbinder {

    private CustomizeFragment target;
    /**
     * Keeps the two clickable views so unbind can detach their listeners after the fragment's
     * fields are cleared.
     */
    private View view2131230901;
    private View view2131231394;

    @UiThread
    public CustomizeFragment_ViewBinding(final CustomizeFragment target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the error raised when the id is missing or the
        // view has the wrong class.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.barrage_pass_rl = Utils.findRequiredViewAsType(source, R.id.barrage_pass_rl, "field 'barrage_pass_rl'", LinearLayout.class);
        target.gift_pass_rl = Utils.findRequiredViewAsType(source, R.id.gift_pass_rl, "field 'gift_pass_rl'", LinearLayout.class);
        target.passEt = Utils.findRequiredViewAsType(source, R.id.passEt, "field 'passEt'", EditText.class);
        target.gift_num = Utils.findRequiredViewAsType(source, R.id.gift_num, "field 'gift_num'", EditText.class);
        // The view is fetched first and cast separately because it is needed both for the field
        // and for the click listener.
        view = Utils.findRequiredView(source, R.id.condition, "field 'condition' and method 'onViewClicked'");
        target.condition = Utils.castView(view, R.id.condition, "field 'condition'", TextView.class);
        view2131230901 = view;
        // The debouncing listener drops a click that arrives while another is still being handled,
        // so a fast double tap opens the popup once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.gift_name = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'gift_name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.needName, "field 'needName' and method 'onViewClicked'");
        target.needName = Utils.castView(view, R.id.needName, "field 'needName'", TextView.class);
        view2131231394 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.needNum = Utils.findRequiredViewAsType(source, R.id.needNum, "field 'needNum'", EditText.class);
        target.receive = Utils.findRequiredViewAsType(source, R.id.receive, "field 'receive'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomizeFragment target = this.target;
        // A second unbind throws, because target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioGroup = null;
        target.barrage_pass_rl = null;
        target.gift_pass_rl = null;
        target.passEt = null;
        target.gift_num = null;
        target.condition = null;
        target.gift_name = null;
        target.needName = null;
        target.needNum = null;
        target.receive = null;

        // Clearing the listeners drops the anonymous callbacks that hold a reference to the
        // fragment.
        view2131230901.setOnClickListener(null);
        view2131230901 = null;
        view2131231394.setOnClickListener(null);
        view2131231394 = null;
    }
}
