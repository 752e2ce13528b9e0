/*
 * Feeds a RecyclerView ranking list of fixed length: the row count is default_sum whenever a list
 * is set. Rows that have a matching list entry show that entry, and rows past the end show a
 * placeholder. onCreateViewHolder inflates either a caller-supplied layout or the default row
 * layout, and the same res value decides whether names and rank numbers are drawn white or in the
 * dark text colour. onBindViewHolder resets each view it may have changed, because holders are
 * reused between positions. ButterKnife binds the row views into ViewHolder fields.
 */
package com.calmeno.livepush.ui.screen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calmeno.common.gift.widget.GlideCircleTransform;
import com.calmeno.huomao.bean.RankBean;
import com.calmeno.livepush.R;
import com.calmeno.websocket.message.ImageResUtil;

import java.util.List;

/**
 * 排行榜
 */

public class RankListAdapter extends RecyclerView.Adapter<RankListAdapter.ViewHolder> {

    /**
     * Used to inflate rows, to start Glide loads and to read colours.
     */
    public Context mContext;
    private List<RankBean.DataBean> rankList;
    /**
     * Number of rows shown, independent of the list length; ten by default.
     */
    public int default_sum=10;
    /**
     * Row layout id; -1, which the two-argument constructor leaves in place, means the default
     * layout, and any positive id also switches text to white.
     */
    private int res=-1;
    /** Badges of the top three places, by position. */
    private static final int[] RANK_BADGES = {R.drawable.ic_live_pushing_rank_first,
            R.drawable.ic_live_pushing_rank_second, R.drawable.ic_live_pushing_rank_third};

    public RankListAdapter(Context context, int res, List<RankBean.DataBean> datas) {
        mContext = context;
        rankList = datas;
        this.res=res;
    }

    public RankListAdapter(Context context, List<RankBean.DataBean> datas) {
        mContext = context;
        rankList = datas;
    }

    /**
     * Only swaps the list reference; the row count stays at default_sum, and rows change when the
     * adapter is notified.
     */
    public void setDatas(List<RankBean.DataBean> datas) {
        rankList = datas;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows; otherwise the count is fixed, so a list of 4 yields 10 rows
        // with 6 placeholders, and a list of 15 shows only its first 10 entries.
        return rankList != null ? default_sum : 0;
    }

    /**
     * Returns the position itself, not the list entry.
     */
    public Object getItem(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(res>0?res:R.layout.rank_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position < rankList.size()) {
            RankBean.DataBean temp = rankList.get(position);
            holder.fense_txt.setText(temp.getFanname());
            // Concatenating with an empty string turns the head image value into text before Glide
            // loads it with a circular crop.
            Glide.with(mContext).load("" + temp.getHeadimg()).transform(new GlideCircleTransform(mContext)).error(R.drawable.default_head_icon).into(holder.rankNobleImg);

            // Comparing string forms accepts the noble flag whether the getter returns a number or
            // text.
            if (("1").equals(temp.getIs_noble() + "")) {
                holder.rankNobleIcon.setVisibility(View.VISIBLE);
                int res=-1;
                // Levels 1 to 7 each pick a matching small badge; any other level leaves res at
                // -1.
                switch (temp.getNoble_level() + "") {
                    case "1":
                        res=R.drawable.noble_level_small_1;
                        break;
                    case "2":
                        res=R.drawable.noble_level_small_2;
                        break;
                    case "3":
                        res=R.drawable.noble_level_small_3;
                        break;
                    case "4":
                        res=R.drawable.noble_level_small_4;
                        break;
                    case "5":
                        res=R.drawable.noble_level_small_5;
                        break;
                    case "6":
                        res=R.drawable.noble_level_small_6;
                        break;
                    case "7":
                        res=R.drawable.noble_level_small_7;
                        break;
                    default:
                        break;
                }
                holder.rankNobleIcon.setImageResource(res);
                holder.rank_noble_big_icon.setImageResource(res);
                 holder.rankNobleIcon.setVisibility(View.GONE);
                holder.rank_noble_big_icon.setVisibility(View.VISIBLE);
            } else {
                holder.rankNobleIcon.setVisibility(View.GONE);
                holder.rank_noble_big_icon.setVisibility(View.GONE);
                holder.ranNobleRl.setBackgroundResource(R.color.transparent);
            }
            // The first three positions always get their own frame background, also for non-noble
            // entries; from the fourth place on, a noble entry, for example one at position 5,
            // shows the small icon instead of the big one on a transparent frame.
            if ((position + "").equals("0")) {
                holder.ranNobleRl.setBackgroundResource(R.drawable.rank_noble_one);
            } else if ((position + "").equals("1")) {
                holder.ranNobleRl.setBackgroundResource(R.drawable.rank_noble_two);
            } else if ((position + "").equals("2")) {
                holder.ranNobleRl.setBackgroundResource(R.drawable.rank_noble_three);
            } else if (("1").equals(temp.getIs_noble() + "")) {
                holder.rankNobleIcon.setVisibility(View.VISIBLE);
                holder.rank_noble_big_icon.setVisibility(View.GONE);
                holder.ranNobleRl.setBackgroundResource(R.color.transparent);
            }

            // Here res is the layout field again, since the local one went out of scope with the
            // noble block.
            if (res>0){
                holder.name_txt.setTextColor(Color.WHITE);
            }else {
                holder.name_txt.setTextColor(mContext.getResources().getColor(R.color.text_black));
            }

            holder.name_txt.setText(temp.getNickname());
            // Positions 0 to 2 index RANK_BADGES, so position 1 gets the second-place badge and
            // white text.
            if (position < 3) {
                holder.rank_rl.setBackgroundResource(RANK_BADGES[position]);
                holder.rank_txt.setTextColor(Color.WHITE);
            } else {
                // A recycled holder may still carry a top-three badge, so the background is
                // cleared explicitly.
                holder.rank_rl.setBackgroundDrawable(null);
                holder.rank_txt.setTextColor(mContext.getResources().getColor(R.color.text_black));
                if (res>0){
                    holder.rank_txt.setTextColor(Color.WHITE);
                }else {
                    holder.rank_txt.setTextColor(mContext.getResources().getColor(R.color.text_black));
                }
            }
            // Clamps the fan level to the last map key: with a map of 5 entries, level 7 uses key
            // 4 and level 2 uses key 2.
            if (ImageResUtil.getInstance().getFansLevelMap().size() - 1 >= temp.getFan_lv_new()) {
                holder.fense_rl.setBackgroundResource(ImageResUtil.getInstance().getFansLevelMap().get(temp.getFan_lv_new()));
            } else {
                holder.fense_rl.setBackgroundResource(ImageResUtil.getInstance().getFansLevelMap().get(ImageResUtil.getInstance().getFansLevelMap().size() - 1));
            }
            holder.fense_rl.setVisibility(View.VISIBLE);

            // Status 1, 2 and 3 choose the up, down and ping drawables; other values set nothing.
            if (rankList.get(position).getStatus() == 1) {
                holder.imgRankStatus.setBackgroundResource(R.drawable.up);
            } else if (rankList.get(position).getStatus() == 2) {
                holder.imgRankStatus.setBackgroundResource(R.drawable.down);
            } else if (rankList.get(position).getStatus() == 3) {
                holder.imgRankStatus.setBackgroundResource(R.drawable.ping);
            }

        } else {
            // Placeholder row: each view the entry branch may have set is reset, so a reused
            // holder shows no leftover name, badge, fan level or avatar.
            if (position < 3) {
                holder.rank_rl.setBackgroundResource(RANK_BADGES[position]);
                holder.rank_txt.setTextColor(Color.WHITE);
            } else {
                holder.rank_rl.setBackgroundDrawable(null);
                if (res>0){
                    holder.rank_txt.setTextColor(Color.WHITE);
                }else {
                    holder.rank_txt.setTextColor(mContext.getResources().getColor(R.color.text_black));
                }
            }
            holder.fense_rl.setVisibility(View.GONE);
            holder.name_txt.setText("虚位以待");
            if (res>0){
                holder.name_txt.setTextColor(Color.WHITE);
            }else {
                holder.name_txt.setTextColor(mContext.getResources().getColor(R.color.text_color_grey));
            }
            holder.imgRankStatus.setBackgroundResource(R.drawable.ping);
            holder.rankNobleIcon.setVisibility(View.GONE);
            holder.rank_noble_big_icon.setVisibility(View.GONE);
            holder.ranNobleRl.setBackgroundResource(R.color.transparent);
            Glide.with(mContext).load(R.drawable.noble_default_head).transform(new GlideCircleTransform(mContext)).error(R.drawable.noble_default_head).into(holder.rankNobleImg);
        }

        // Rank numbers are one-based in both branches, so position 0 shows 1.
        holder.rank_txt.setText((position + 1) + "");
    }

    /**
     * Holder whose annotated fields ButterKnife fills through the binding class when the holder is
     * constructed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rank_rl)
        RelativeLayout rank_rl;
        @BindView(R.id.rank_txt)
        TextView rank_txt;
        @BindView(R.id.fense_rl)
        RelativeLayout fense_rl;
        @BindView(R.id.fense_txt)
        TextView fense_txt;
        @BindView(R.id.name_txt)
        TextView name_txt;
        @BindView(R.id.img_rankStatus)
        ImageView imgRankStatus;
        @BindView(R.id.rank_noble_img)
        ImageView rankNobleImg;
        @BindView(R.id.rank_noble_icon)
        ImageView rankNobleIcon;
        @BindView(R.id.rank_noble_rl)
        FrameLayout ranNobleRl;
        @BindView(R.id.rank_noble_big_icon)
        ImageView rank_noble_big_icon;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }



}
