/*
 * Holds the text views for both row kinds of the history list: the group row's day and duration
 * views and the child row's start and end views, all looked up once when the holder is built.
 */
package com.calmeno.livepush.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calmeno.common.expandablerecyclerview.holder.BaseViewHolder;
import com.calmeno.livepush.R;

public class HistoryRecordViewHolder extends BaseViewHolder {
    public TextView mDataTv;
    public TextView mSumTimeTv;
    public TextView mStartTimeTv;
    public TextView mEndTimeTv;

    public HistoryRecordViewHolder(Context ctx, View itemView, int viewType) {
        super(ctx, itemView, viewType);
        // Only the pair for the inflated layout is bound later: HistoryRecordAdapter sets mDataTv
        // and mSumTimeTv on group rows and the other two on child rows.
        mDataTv = (TextView) itemView.findViewById(R.id.item_history_live_time_tv);
        mSumTimeTv = (TextView) itemView.findViewById(R.id.item_history_live_duration_tv);
        mStartTimeTv = (TextView) itemView.findViewById(R.id.item_history_record_start_tv);
        mEndTimeTv = (TextView) itemView.findViewById(R.id.item_history_record_end_tv);
    }

    @Override
    public int getChildViewResId() {
        return R.id.item_history_record_detail;
    }

    @Override
    public int getGroupViewResId() {
        return R.id.item_history_record;
    }
}
