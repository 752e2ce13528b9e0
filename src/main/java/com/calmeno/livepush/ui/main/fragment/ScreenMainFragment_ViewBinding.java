/*
 * Binds the views of a ScreenMainFragment layout into the fragment's fields and sends taps on four
 * of them to the fragment's onViewClicked; unbind undoes all of it. The constructor looks up each
 * view by id under the given source view, using Butter Knife's Utils to fail if a required view is
 * missing or has the wrong type. It also keeps its own references to the four clickable views so
 * that their listeners can be removed later. A binding can be cleared only once, and the target
 * reference serves as the flag that says whether the bindings are still live.
 */
package com.calmeno.livepush.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;
import com.suke.widget.SwitchButton;

public class ScreenMainFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields get filled. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private ScreenMainFragment target;

  /**
   * These hold the same views as the matching target fields. They are kept here because unbind
   * nulls the target fields first and still needs the views to remove their listeners.
   */
  private View videoQualityTvView;
  private View videoSizeTvView;
  private View recordTvView;
  private View backIvView;

  /**
   * Must run on the UI thread because it reads views and sets listeners on them. source is the
   * root searched for every id below.
   */
  @UiThread
  public ScreenMainFragment_ViewBinding(final ScreenMainFragment target, View source) {
    this.target = target;

    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTv'", TextView.class);
    View view;
    // The lookup and the cast are done as separate steps so that the untyped view can also receive
    // the click listener. The description names both the field and the method, so a failure
    // message points at both.
    view = Utils.findRequiredView(source, R.id.video_quality_tv, "field 'mVideoQualityTv' and method 'onViewClicked'");
    target.mVideoQualityTv = Utils.castView(view, R.id.video_quality_tv, "field 'mVideoQualityTv'", TextView.class);
    videoQualityTvView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a fast double tap reaches onViewClicked once. All four clickable views share that one
    // handler, and it receives the clicked view so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mVideoQualityLl = Utils.findRequiredViewAsType(source, R.id.video_quality_ll, "field 'mVideoQualityLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.video_size_tv, "field 'mVideoSizeTv' and method 'onViewClicked'");
    target.mVideoSizeTv = Utils.castView(view, R.id.video_size_tv, "field 'mVideoSizeTv'", TextView.class);
    videoSizeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mVideoSizeLl = Utils.findRequiredViewAsType(source, R.id.video_size_ll, "field 'mVideoSizeLl'", LinearLayout.class);
    // The encoding and rate-control buttons and their groups are bound as plain fields, and no
    // listener is set on them here.
    target.mEncodingSwRb = Utils.findRequiredViewAsType(source, R.id.encoding_sw_rb, "field 'mEncodingSwRb'", RadioButton.class);
    target.mEncodingHwRb = Utils.findRequiredViewAsType(source, R.id.encoding_hw_rb, "field 'mEncodingHwRb'", RadioButton.class);
    target.mEncodingHwYuvRb = Utils.findRequiredViewAsType(source, R.id.encoding_hw_yuv_rb, "field 'mEncodingHwYuvRb'", RadioButton.class);
    target.mEncodingRadioGroup = Utils.findRequiredViewAsType(source, R.id.encoding_radio_group, "field 'mEncodingRadioGroup'", RadioGroup.class);
    target.mRateControlQualityRb = Utils.findRequiredViewAsType(source, R.id.rate_control_quality_rb, "field 'mRateControlQualityRb'", RadioButton.class);
    target.mRateControlBitrateRb = Utils.findRequiredViewAsType(source, R.id.rate_control_bitrate_rb, "field 'mRateControlBitrateRb'", RadioButton.class);
    target.mRateControlGroup = Utils.findRequiredViewAsType(source, R.id.rate_control_group, "field 'mRateControlGroup'", RadioGroup.class);
    target.mStereoSwitchBtn = Utils.findRequiredViewAsType(source, R.id.stereo_switch_btn, "field 'mStereoSwitchBtn'", SwitchButton.class);
    target.mAudioChannelStereoLl = Utils.findRequiredViewAsType(source, R.id.audio_channel_stereo_ll, "field 'mAudioChannelStereoLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.record_tv, "field 'mRecordTv' and method 'onViewClicked'");
    target.mRecordTv = Utils.castView(view, R.id.record_tv, "field 'mRecordTv'", TextView.class);
    recordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mScreenMainFragment = Utils.findRequiredViewAsType(source, R.id.screen_main_fragment, "field 'mScreenMainFragment'", LinearLayout.class);
    target.mScreenDecorationIv = Utils.findRequiredViewAsType(source, R.id.screen_decoration_iv, "field 'mScreenDecorationIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
  }

  /**
   * Clears every field that the constructor set and detaches the four click listeners. A second
   * call throws IllegalStateException, because the first call nulls target.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local before it is nulled, so the rest of the method can still
    // reach the fragment while the binding already counts as cleared.
    ScreenMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightTv = null;
    target.mVideoQualityTv = null;
    target.mVideoQualityLl = null;
    target.mVideoSizeTv = null;
    target.mVideoSizeLl = null;
    target.mEncodingSwRb = null;
    target.mEncodingHwRb = null;
    target.mEncodingHwYuvRb = null;
    target.mEncodingRadioGroup = null;
    target.mRateControlQualityRb = null;
    target.mRateControlBitrateRb = null;
    target.mRateControlGroup = null;
    target.mStereoSwitchBtn = null;
    target.mAudioChannelStereoLl = null;
    target.mRecordTv = null;
    target.mScreenMainFragment = null;
    target.mScreenDecorationIv = null;
    target.mBackIv = null;
    target.mTitleTv = null;

    // Listeners are removed through the kept view references, because the matching target fields
    // were nulled just above.
    videoQualityTvView.setOnClickListener(null);
    videoQualityTvView = null;
    videoSizeTvView.setOnClickListener(null);
    videoSizeTvView = null;
    recordTvView.setOnClickListener(null);
    recordTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
