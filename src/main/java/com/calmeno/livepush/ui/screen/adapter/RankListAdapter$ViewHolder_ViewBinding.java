/*
 * Fills the view fields of a rank list row holder from the row's root view and clears them again
 * on unbind; it attaches no listeners, so unbind only has to null fields.
 */
package com.calmeno.livepush.ui.screen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;

public class RankListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is null after unbind.
   */
  private RankListAdapter.ViewHolder target;

  @UiThread
  public RankListAdapter$ViewHolder_ViewBinding(RankListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rank_rl = Utils.findRequiredViewAsType(source, R.id.rank_rl, "field 'rank_rl'", RelativeLayout.class);
    target.rank_txt = Utils.findRequiredViewAsType(source, R.id.rank_txt, "field 'rank_txt'", TextView.class);
    target.fense_rl = Utils.findRequiredViewAsType(source, R.id.fense_rl, "field 'fense_rl'", RelativeLayout.class);
    target.fense_txt = Utils.findRequiredViewAsType(source, R.id.fense_txt, "field 'fense_txt'", TextView.class);
    target.name_txt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'name_txt'", TextView.class);
    target.imgRankStatus = Utils.findRequiredViewAsType(source, R.id.img_rankStatus, "field 'imgRankStatus'", ImageView.class);
    target.rankNobleImg = Utils.findRequiredViewAsType(source, R.id.rank_noble_img, "field 'rankNobleImg'", ImageView.class);
    target.rankNobleIcon = Utils.findRequiredViewAsType(source, R.id.rank_noble_icon, "field 'rankNobleIcon'", ImageView.class);
    target.ranNobleRl = Utils.findRequiredViewAsType(source, R.id.rank_noble_rl, "field 'ranNobleRl'", FrameLayout.class);
    target.rank_noble_big_icon = Utils.findRequiredViewAsType(source, R.id.rank_noble_big_icon, "field 'rank_noble_big_icon'", ImageView.class);
  }

  /**
   * Throws if called twice, because target is cleared before the fields are nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    RankListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rank_rl = null;
    target.rank_txt = null;
    target.fense_rl = null;
    target.fense_txt = null;
    target.name_txt = null;
    target.imgRankStatus = null;
    target.rankNobleImg = null;
    target.rankNobleIcon = null;
    target.ranNobleRl = null;
    target.rank_noble_big_icon = null;
  }
}
