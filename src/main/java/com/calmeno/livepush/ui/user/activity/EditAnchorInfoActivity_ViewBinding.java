package com.calmeno.livepush.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.livepush.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the anchor-info editor's views (the text editor, the list with its search row and the QQ
 * group form) into EditAnchorInfoActivity fields; the form's save and the search button go to
 * onViewClicked.
 */
public class EditAnchorInfoActivity_ViewBinding implements Unbinder {
  private EditAnchorInfoActivity target;

  /**
   * Holds the clickable views so unbind can detach their listeners after the fields are nulled.
   */
  private View viewSave;

  private View viewMuteQueryTv;

  @UiThread
  public EditAnchorInfoActivity_ViewBinding(EditAnchorInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAnchorInfoActivity_ViewBinding(final EditAnchorInfoActivity target, View source) {
    this.target = target;

    View view;
    // Every view the screen's modes use is looked up, so the layout must contain all of them even
    // if a mode hides some.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.maxLength = Utils.findRequiredViewAsType(source, R.id.maxLength, "field 'maxLength'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.mute_and_qq = Utils.findRequiredViewAsType(source, R.id.mute_and_qq, "field 'mute_and_qq'", RelativeLayout.class);
    target.mute_ll = Utils.findRequiredViewAsType(source, R.id.mute_ll, "field 'mute_ll'", RelativeLayout.class);
    target.notice_and_advance = Utils.findRequiredViewAsType(source, R.id.notice_and_advance, "field 'notice_and_advance'", RelativeLayout.class);
    target.qqnumber_et = Utils.findRequiredViewAsType(source, R.id.qqnumber_et, "field 'qqnumber_et'", EditText.class);
    target.qqtitle_et = Utils.findRequiredViewAsType(source, R.id.qqtitle_et, "field 'qqtitle_et'", EditText.class);
    target.qqkey_et = Utils.findRequiredViewAsType(source, R.id.qqkey_et, "field 'qqkey_et'", EditText.class);
    target.qq_fans_ll = Utils.findRequiredViewAsType(source, R.id.qq_fans_ll, "field 'qq_fans_ll'", LinearLayout.class);
    target.list_empty = Utils.findRequiredViewAsType(source, R.id.list_empty, "field 'list_empty'", RelativeLayout.class);
    target.mute_query_et = Utils.findRequiredViewAsType(source, R.id.mute_query_et, "field 'mute_query_et'", EditText.class);
    // save is bound both as a field and as a click source, so the same view fills the field and
    // carries the listener.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    viewSave = view;
    // Debounced, so a quick double tap on save sends one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mute_query_tv has a click listener but no field; the activity reaches it only through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.mute_query_tv, "method 'onViewClicked'");
    viewMuteQueryTv = view;
    // The save and search clicks share onViewClicked, which must branch on the view's id.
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
    EditAnchorInfoActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEt = null;
    target.titleBar = null;
    target.title = null;
    target.maxLength = null;
    target.recyclerView = null;
    target.mute_and_qq = null;
    target.mute_ll = null;
    target.notice_and_advance = null;
    target.qqnumber_et = null;
    target.qqtitle_et = null;
    target.qqkey_et = null;
    target.qq_fans_ll = null;
    target.list_empty = null;
    target.mute_query_et = null;
    target.save = null;

    // Both listeners capture the activity; detaching them lets the activity be collected while the
    // views live on.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewMuteQueryTv.setOnClickListener(null);
    viewMuteQueryTv = null;
  }
}
