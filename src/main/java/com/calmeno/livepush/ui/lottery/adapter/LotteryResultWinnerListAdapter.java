/*
 * Lists winner usernames with one shared layout and a single view type; LotteryResultAdapter nests
 * it inside each result card as a three-column grid. The base adapter inflates
 * lottery_result_winner_item for each row, and convert fills its name view.
 */
package com.calmeno.livepush.ui.lottery.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.LotteryResultBean;

import java.util.List;

public class LotteryResultWinnerListAdapter extends MultiItemRecycleViewAdapter<LotteryResultBean.Winners> {
    public LotteryResultWinnerListAdapter(Context context, List<LotteryResultBean.Winners> datas) {
        super(context, datas, new MultiItemTypeSupport<LotteryResultBean.Winners>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.lottery_result_winner_item;
            }

            @Override
            public int getItemViewType(int position, LotteryResultBean.Winners winners) {
                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, LotteryResultBean.Winners winners) {
        // Binds only the username, and no click handler is set, so taps on names are not handled
        // here.
        helper.setText(R.id.winner_name, winners.getUsername());
    }
}
