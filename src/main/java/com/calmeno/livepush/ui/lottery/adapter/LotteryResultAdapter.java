/*
 * Renders each lottery result as a card with the winner count, gift name and image, and start
 * date, plus a collapsible three-column grid of winner names. Every card uses one layout and one
 * view type. convert passes each item to setTypeRecommendValue, which fills the views and installs
 * a tap handler that expands or collapses the winner list. When the item has a winners list, each
 * bind gives the nested list a fresh adapter over it.
 */
package com.calmeno.livepush.ui.lottery.adapter;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.bumptech.glide.Glide;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.LotteryResultBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class LotteryResultAdapter extends MultiItemRecycleViewAdapter<LotteryResultBean.ResultInfoList> {
    public LotteryResultAdapter(Context context, List<LotteryResultBean.ResultInfoList> datas) {
        super(context, datas, new MultiItemTypeSupport<LotteryResultBean.ResultInfoList>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.lottery_result_item_layout;
            }

            @Override
            public int getItemViewType(int position, LotteryResultBean.ResultInfoList resultBean) {
                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, LotteryResultBean.ResultInfoList resultBean) {
        setTypeRecommendValue(helper, resultBean, getPosition(helper));
    }

    private void setTypeRecommendValue(final ViewHolderHelper helper, final LotteryResultBean.ResultInfoList resultBean, int postion) {
        // A null winners list is shown as 0, which also overwrites any count left on a recycled
        // row.
        if (resultBean.getWinners() != null){
            helper.setText(R.id.lottery_number, resultBean.getWinners().size() + "");
        }else{
            helper.setText(R.id.lottery_number,"0");
        }
        helper.setText(R.id.gift_name, resultBean.getGift().getName());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd");
        // create_time is a string of seconds and is scaled by 1000 to milliseconds before
        // formatting, so "90" becomes 90000; a non-numeric or null value makes parseLong throw.
        String nowTimeStr = dateFormat.format(Long.parseLong(resultBean.getCreate_time()) * 1000);

        helper.setText(R.id.lottery_start_time, nowTimeStr);

        if (resultBean.getGift().getUrl() != null) {
            Glide.with(mContext).load(resultBean.getGift().getUrl())
                    .error(R.drawable.lottery_defult_icon)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.gift_image));
        }else{
            // Clearing cancels any image request still bound to this recycled view, so a late
            // image cannot land over the default icon set next.
            Glide.clear((ImageView) helper.getView(R.id.gift_image));
            helper.setBackgroundRes(R.id.gift_image,R.drawable.lottery_defult_icon);
        }

        IRecyclerView iRecyclerView = (IRecyclerView) helper.getView(R.id.lottery_result_name_list);
        if (resultBean.getWinners() != null){
            // Three columns filled vertically; the footer and load-more footer are hidden so the
            // nested list shows only names.
            iRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            iRecyclerView.setAdapter(new LotteryResultWinnerListAdapter(mContext, resultBean.getWinners()));
            iRecyclerView.getFooterContainer().setVisibility(View.GONE);
            iRecyclerView.getLoadMoreFooterView().setVisibility(View.GONE);
        }

        // Each bind starts the arrow in its collapsed, downward form.
        helper.setBackgroundRes(R.id.shape, R.drawable.down_shape);
        helper.setOnClickListener(R.id.lottery_result_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when there are no winners; otherwise they flip the name panel
                // between visible and hidden and swap the arrow shape to match.
                if (resultBean.getWinners() != null && resultBean.getWinners().size() > 0) {
                    if (helper.getView(R.id.lottery_result_name).getVisibility() == View.VISIBLE) {
                        helper.setVisible(R.id.lottery_result_name, false);
                        helper.setBackgroundRes(R.id.shape, R.drawable.down_shape);

                    } else {
                        helper.setVisible(R.id.lottery_result_name, true);
                        helper.setBackgroundRes(R.id.shape, R.drawable.up_shape);

                    }
                }

            }
        });

    }
}
