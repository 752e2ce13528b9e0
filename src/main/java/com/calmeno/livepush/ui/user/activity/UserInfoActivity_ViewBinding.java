/*
 * Binds the user-profile layout's views to fields of a UserInfoActivity and sends clicks on the
 * avatar, username, nickname, password and phone rows and the exit text to its onViewClicked. The
 * constructor that takes a source view does the lookups, and the single-argument form searches the
 * activity window's decor view. unbind reverses this once: it nulls every bound field and detaches
 * the six listeners kept in the view fields, and a second call throws.
 */
package com.calmeno.livepush.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.livepush.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; once it is null, the bindings count as cleared.
   */
  private UserInfoActivity target;

  /**
   * Keeps the avatar row for listener removal in unbind; the five view fields below keep the
   * username, nickname, password, phone and exit views in the same way.
   */
  private View view2131231802;

  private View view2131231810;

  private View view2131231805;

  private View view2131231806;

  private View view2131231807;

  private View view2131231803;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The content view must be set before this runs, because every required id is searched for in
    // the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws here, naming the field from the quoted
    // string, so the layout and the activity fields must agree.
    target.mUserInfoTitleBar = Utils.findRequiredViewAsType(source, R.id.user_info_title_bar, "field 'mUserInfoTitleBar'", NormalTitleBar.class);
    target.mUserInfoAvatarIv = Utils.findRequiredViewAsType(source, R.id.user_info_avatar_iv, "field 'mUserInfoAvatarIv'", ImageView.class);
    target.mUserInfoAvatarMoreIv = Utils.findRequiredViewAsType(source, R.id.user_info_avatar_more_iv, "field 'mUserInfoAvatarMoreIv'", ImageView.class);
    // Found first as a plain View so that the same object can be cast into the field and also
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.user_info_avatar_rl, "field 'mUserInfoAvatarRl' and method 'onViewClicked'");
    target.mUserInfoAvatarRl = Utils.castView(view, R.id.user_info_avatar_rl, "field 'mUserInfoAvatarRl'", RelativeLayout.class);
    view2131231802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls the same onViewClicked, which must branch on p0 to know
        // which one was tapped.
        target.onViewClicked(p0);
      }
    });
    target.mUserInfoUsernameTv = Utils.findRequiredViewAsType(source, R.id.user_info_username_tv, "field 'mUserInfoUsernameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_info_username_rl, "field 'mUserInfoUsernameRl' and method 'onViewClicked'");
    target.mUserInfoUsernameRl = Utils.castView(view, R.id.user_info_username_rl, "field 'mUserInfoUsernameRl'", RelativeLayout.class);
    view2131231810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUserInfoNicknameEt = Utils.findRequiredViewAsType(source, R.id.user_info_nickname_et, "field 'mUserInfoNicknameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_info_nickname_rl, "field 'mUserInfoNicknameRl' and method 'onViewClicked'");
    target.mUserInfoNicknameRl = Utils.castView(view, R.id.user_info_nickname_rl, "field 'mUserInfoNicknameRl'", RelativeLayout.class);
    view2131231805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_password_rl, "field 'mUserInfoPasswordRl' and method 'onViewClicked'");
    target.mUserInfoPasswordRl = Utils.castView(view, R.id.user_info_password_rl, "field 'mUserInfoPasswordRl'", RelativeLayout.class);
    view2131231806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUserInfoPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_info_phone_tv, "field 'mUserInfoPhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_info_phone_rl, "field 'mUserInfoPhoneRl' and method 'onViewClicked'");
    target.mUserInfoPhoneRl = Utils.castView(view, R.id.user_info_phone_rl, "field 'mUserInfoPhoneRl'", RelativeLayout.class);
    view2131231807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The exit entry is a TextView rather than a row layout, but it is bound and given a listener
    // in the same way.
    view = Utils.findRequiredView(source, R.id.user_info_exit_tv, "field 'mUserInfoExitTv' and method 'onViewClicked'");
    target.mUserInfoExitTv = Utils.castView(view, R.id.user_info_exit_tv, "field 'mUserInfoExitTv'", TextView.class);
    view2131231803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only, with no listener, so unbind just nulls it.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserInfoTitleBar = null;
    target.mUserInfoAvatarIv = null;
    target.mUserInfoAvatarMoreIv = null;
    target.mUserInfoAvatarRl = null;
    target.mUserInfoUsernameTv = null;
    target.mUserInfoUsernameRl = null;
    target.mUserInfoNicknameEt = null;
    target.mUserInfoNicknameRl = null;
    target.mUserInfoPasswordRl = null;
    target.mUserInfoPhoneTv = null;
    target.mUserInfoPhoneRl = null;
    target.mUserInfoExitTv = null;
    target.mMainLayout = null;

    // Removing each listener breaks the link from the view to the activity that the anonymous
    // listener made by capturing target, and nulling the view field lets this binding release the
    // view.
    view2131231802.setOnClickListener(null);
    view2131231802 = null;
    view2131231810.setOnClickListener(null);
    view2131231810 = null;
    view2131231805.setOnClickListener(null);
    view2131231805 = null;
    view2131231806.setOnClickListener(null);
    view2131231806 = null;
    view2131231807.setOnClickListener(null);
    view2131231807 = null;
    view2131231803.setOnClickListener(null);
    view2131231803 = null;
  }
}
