/*
 * Connects RoomManagerSetting's annotated fields and its click handler to the views of its layout.
 * The constructor finds each view by id under the source view, casts it to the field's type and
 * stores it on the target. The submit button, the nickname field and the manager list label each
 * get a debouncing listener that forwards to target.onClick. These three views are kept in fields
 * so that unbind can detach their listeners; unbind then clears every bound field and throws if
 * called a second time.
 */
package com.calmeno.livepush.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.livepush.R;

public class RoomManagerSetting_ViewBinding implements Unbinder {
  private RoomManagerSetting target;

  private View view2131231670;

  private View view2131231676;

  private View view2131231345;

  @UiThread
  public RoomManagerSetting_ViewBinding(RoomManagerSetting target) {
    // With no source given, lookups start from the activity's decor view, so the layout has to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomManagerSetting_ViewBinding(final RoomManagerSetting target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not found; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.setting_manager_submit, "field 'settingManagerSubmit' and method 'onClick'");
    target.settingManagerSubmit = Utils.castView(view, R.id.setting_manager_submit, "field 'settingManagerSubmit'", Button.class);
    view2131231670 = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the remaining ones on to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_nickname_et, "field 'settingNicknameEt' and method 'onClick'");
    target.settingNicknameEt = Utils.castView(view, R.id.setting_nickname_et, "field 'settingNicknameEt'", EditText.class);
    view2131231676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    view = Utils.findRequiredView(source, R.id.manager_list, "field 'managerList' and method 'onClick'");
    target.managerList = Utils.castView(view, R.id.manager_list, "field 'managerList'", TextView.class);
    view2131231345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.settingMangerListview = Utils.findRequiredViewAsType(source, R.id.setting_manger_listview, "field 'settingMangerListview'", ListView.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.manager_count_tv, "field 'mCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomManagerSetting target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingManagerSubmit = null;
    target.settingNicknameEt = null;
    target.titleBar = null;
    target.managerList = null;
    target.settingMangerListview = null;
    target.mCountTv = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // forwarding callbacks.
    view2131231670.setOnClickListener(null);
    view2131231670 = null;
    view2131231676.setOnClickListener(null);
    view2131231676 = null;
    view2131231345.setOnClickListener(null);
    view2131231345 = null;
  }
}
