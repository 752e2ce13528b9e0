/*
 * Lists the winners of a lottery result, one row per winner showing only the username, using a
 * single layout and view type. The base adapter inflates lottery_result_info_item_layout for each
 * row and calls convert to fill it.
 */
package com.calmeno.livepush.ui.lottery.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.LotteryResultBean;

import java.util.List;

public class LotteryResultInfoListAdapter extends MultiItemRecycleViewAdapter<LotteryResultBean.Winners> {
    public LotteryResultInfoListAdapter(Context context, List<LotteryResultBean.Winners> datas) {
        super(context, datas, new MultiItemTypeSupport<LotteryResultBean.Winners>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.lottery_result_info_item_layout;
            }

            @Override
            public int getItemViewType(int position, LotteryResultBean.Winners winners) {
                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, LotteryResultBean.Winners winners) {
        // Only the username is bound; other fields of the winner entry are not shown in this row.
        helper.setText(R.id.lottery_resule_nickname, winners.getUsername());
    }
}
