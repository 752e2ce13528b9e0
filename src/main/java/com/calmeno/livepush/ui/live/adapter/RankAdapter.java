/*
 * Binds a fixed ten-row ranking list, filling rows from a list of RankBean.DataBean and drawing
 * placeholder rows for ranks nobody holds yet. onBindViewHolder runs the row animation and then
 * calls the position-based convert. That convert chooses the data branch or the empty branch by
 * comparing the position with mDatas.size(). Fan badge drawables come from the ImageResUtil
 * singleton's fans level map.
 */
package com.calmeno.livepush.ui.live.adapter;

import android.content.Context;

import com.calmeno.common.recyclerview.CommonRecycleViewAdapter;
import com.calmeno.common.recyclerview.ViewHolderHelper;
import com.calmeno.huomao.bean.RankBean;
import com.calmeno.livepush.R;
import com.calmeno.websocket.message.ImageResUtil;

import java.util.List;

public class RankAdapter extends CommonRecycleViewAdapter<RankBean.DataBean> {

    /**
     * Count reported to the RecyclerView whatever mDatas holds, so there are always ten rows; with
     * 4 entries, positions 4 to 9 become placeholders.
     */
    private int mDefaultCount = 10;

    public RankAdapter(Context mContext, int mLayoutId, List<RankBean.DataBean> mDatass) {
        super(mContext, mLayoutId, mDatass);

    }

    @Override
    public int getItemCount() {
        return mDefaultCount;
    }

    /**
     * Binds by position instead of by data item, because positions past the end of mDatas have no
     * item to pass.
     */
    @Override
    public void onBindViewHolder(ViewHolderHelper holder, final int position) {
        //在adapter中实现动画的流程                 1，创建动画        2.执行动画
        //必须调用：保证在刷新item时，position不变
        holder.updatePosition(position);
        //开始执行动画
        addAnimation(holder);
        convert(holder, position);
    }

    /**
     * Left empty: binding goes through convert(helper, position), which onBindViewHolder calls
     * directly.
     */
    @Override
    public void convert(ViewHolderHelper helper, RankBean.DataBean dataBean) {

    }

    /**
     * Each branch sets the order background, the visibility of the number and the text colours
     * again, because recycled holders keep what an earlier row set; the default cases clear the
     * background with 0 so a reused first-place row loses its medal.
     */
    public void convert(ViewHolderHelper helper, int position) {
        //排行榜条目绑定
        if (position < mDatas.size()) {
            RankBean.DataBean dataBean = mDatas.get(position);
            // Positions 0 to 2 get a medal drawable and hide the number; position 3 and later show
            // it.
            switch (position) {
                case 0:
                    //设置背景
                    helper.setBackgroundRes(R.id.live_rank_order_rl, R.drawable.ic_live_pushing_rank_first);
                    helper.setInvisible(R.id.live_rank_order_tv);
                    break;
                case 1:
                    helper.setBackgroundRes(R.id.live_rank_order_rl, R.drawable.ic_live_pushing_rank_second);
                    helper.setInvisible(R.id.live_rank_order_tv);
                    break;
                case 2:
                    helper.setBackgroundRes(R.id.live_rank_order_rl, R.drawable.ic_live_pushing_rank_third);
                    helper.setInvisible(R.id.live_rank_order_tv);
                    break;
                default:
                    helper.setVisible(R.id.live_rank_order_tv,true);
                    helper.setBackgroundRes(R.id.live_rank_order_rl, 0);
                    break;
            }
            //排名
            helper.setTextColorRes(R.id.live_rank_order_tv, R.color.white_ffffff);
            // Rank is one-based, so position 3 shows "4"; it is set even where the number is
            // hidden.
            helper.setText(R.id.live_rank_order_tv, String.valueOf( (position + 1)));
            //昵称
            helper.setTextColorRes(R.id.live_rank_name_tv, R.color.white_ffffff);
            //粉丝
            helper.setVisible(R.id.live_rank_fans_rl, true);
            // Levels up to size-1 index the map directly; higher levels fall back to key size-1.
            // With a 10-entry map, level 12 uses key 9.
            if (ImageResUtil.getInstance().getFansLevelMap().size()-1 >= dataBean.getFan_lv_new()) {
                helper.setBackgroundRes(R.id.live_rank_fans_rl, ImageResUtil.getInstance().getFansLevelMap().get( dataBean.getFan_lv_new()));
            } else {
                helper.setBackgroundRes(R.id.live_rank_fans_rl, ImageResUtil.getInstance().getFansLevelMap().get(ImageResUtil.getInstance().getFansLevelMap().size()-1));
            }
            helper.setText(R.id.live_rank_fans_tv, dataBean.getFanname());

            helper.setText(R.id.live_rank_name_tv, dataBean.getNickname());
            // Statuses 1, 2 and 3 pick the up, down and unchanged arrow; any other value leaves
            // the image the recycled view already had.
            if (dataBean.getStatus() == 1) {
                helper.setImageResource(R.id.live_rank_status_iv, R.drawable.ic_live_pushing_rank_up);
            } else if (dataBean.getStatus() == 2) {
                helper.setImageResource(R.id.live_rank_status_iv, R.drawable.ic_live_pushing_rank_down);
            } else if (dataBean.getStatus() == 3) {
                helper.setImageResource(R.id.live_rank_status_iv, R.drawable.ic_live_pushing_rank_keep_light);
            }
        } else {
            //空数据处理
            switch (position) {
                case 0:
                    //设置背景
                    helper.setBackgroundRes(R.id.live_rank_order_rl, R.drawable.ic_live_pushing_rank_first);
                    helper.setInvisible(R.id.live_rank_order_tv);
                    //排名
                    helper.setTextColorRes(R.id.live_rank_order_tv, R.color.white_ffffff);
                    //昵称
                    helper.setTextColorRes(R.id.live_rank_name_tv, R.color.white_ffffff);
                    //状态
                    helper.setImageResource(R.id.live_rank_status_iv, R.drawable.ic_live_pushing_rank_keep_light);
                    break;
                case 1:
                    helper.setBackgroundRes(R.id.live_rank_order_rl, R.drawable.ic_live_pushing_rank_second);
                    helper.setInvisible(R.id.live_rank_order_tv);
                    //排名
                    helper.setTextColorRes(R.id.live_rank_order_tv, R.color.white_ffffff);
                    //昵称
                    helper.setTextColorRes(R.id.live_rank_name_tv, R.color.white_ffffff);
                    //状态
                    helper.setImageResource(R.id.live_rank_status_iv, R.drawable.ic_live_pushing_rank_keep_light);
                    break;
                case 2:
                    helper.setBackgroundRes(R.id.live_rank_order_rl, R.drawable.ic_live_pushing_rank_third);
                    helper.setInvisible(R.id.live_rank_order_tv);
                    //排名
                    helper.setTextColorRes(R.id.live_rank_order_tv, R.color.white_ffffff);
                    //昵称
                    helper.setTextColorRes(R.id.live_rank_name_tv, R.color.white_ffffff);
                    //状态
                    helper.setImageResource(R.id.live_rank_status_iv, R.drawable.ic_live_pushing_rank_keep_light);
                    break;
                // Placeholders from rank 4 on use gray text and the gray arrow; rows 0 to 2 keep
                // white text and the light arrow.
                default:
                    helper.setVisible(R.id.live_rank_order_tv,true);
                    helper.setBackgroundRes(R.id.live_rank_order_rl, 0);
                    //排名
                    helper.setTextColorRes(R.id.live_rank_order_tv, R.color.gray_999999);
                    //昵称
                    helper.setTextColorRes(R.id.live_rank_name_tv, R.color.gray_999999);
                    //状态
                    helper.setImageResource(R.id.live_rank_status_iv, R.drawable.ic_live_pushing_rank_keep_gray);
                    break;
            }
            // The fan badge is hidden and the name is replaced with the live_rank_wait_someone
            // string, so a placeholder shows nothing left over from a filled row.
            helper.setText(R.id.live_rank_order_tv, String.valueOf( (position + 1)));
            //粉丝
            helper.setVisible(R.id.live_rank_fans_rl, false);
            //昵称
            helper.setText(R.id.live_rank_name_tv, mContext.getString(R.string.live_rank_wait_someone));
        }
    }
}
