/*
 * Feeds an expandable list of history records, where each group row is a Record showing its day
 * and total duration and each child row is a RecordDetail showing start and end times. The base
 * adapter takes the RecyclerViewData list and asks getGroupView or getChildView for an inflated
 * row. It wraps that row through createRealViewHolder and then calls the matching bind method.
 * Group and child rows share the HistoryRecordViewHolder type, so each bind method touches only
 * the views of its own layout.
 */
package com.calmeno.livepush.ui.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmeno.common.commonutils.TimeUtil;
import com.calmeno.common.expandablerecyclerview.adapter.BaseRecyclerViewAdapter;
import com.calmeno.common.expandablerecyclerview.bean.RecyclerViewData;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.HistoryRecordBean;

import java.util.List;

public class HistoryRecordAdapter extends BaseRecyclerViewAdapter<HistoryRecordBean.DataBean.Record, HistoryRecordBean.DataBean.Record.RecordDetail, HistoryRecordViewHolder> {
    private Context mContext;
    private List mRecordList;
    private LayoutInflater mInflater;

    public HistoryRecordAdapter(Context ctx, List<RecyclerViewData> datas) {
        super(ctx, datas);
        mContext = ctx;
        // Built once from the constructor's context so both row inflaters reuse it.
        mInflater = LayoutInflater.from(mContext);
        mRecordList = datas;
    }

    @Override
    public View getGroupView(ViewGroup parent) {
        return mInflater.inflate(R.layout.item_history_record, parent, false);
    }

    @Override
    public View getChildView(ViewGroup parent) {
        return mInflater.inflate(R.layout.item_history_record_detail, parent, false);
    }

    @Override
    public HistoryRecordViewHolder createRealViewHolder(Context ctx, View view, int viewType) {
        return new HistoryRecordViewHolder(ctx, view, viewType);
    }

    @Override
    public void onBindGroupHolder(HistoryRecordViewHolder holder, int groupPos, int position, HistoryRecordBean.DataBean.Record groupData) {
        holder.mDataTv.setText(groupData.getDay());
        // Fills the history_record_time format with hour, minute and second in that order; for
        // example, a record whose when_long holds 1, 5 and 30 passes exactly those three values.
        holder.mSumTimeTv.setText(String.format(mContext.getString(R.string.history_record_time), groupData.getWhen_long().getHour(), groupData.getWhen_long().getMinute(), groupData.getWhen_long().getSecond()));
        // The arrow points up when expandGroupPosition contains this group position and down
        // otherwise, and it is picked again on every rebind so it follows expand and collapse.
        Drawable newDrawable = mContext.getResources().getDrawable(expandGroupPosition.containsKey(groupPos) ? R.drawable.ic_history_arrow_up : R.drawable.ic_history_arrow_down);
        holder.mSumTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, newDrawable, null);
    }

    @Override
    public void onBindChildpHolder(HistoryRecordViewHolder holder, int groupPos, int childPos, int position, HistoryRecordBean.DataBean.Record.RecordDetail childData) {
        // Start and end times arrive as strings, and Long.parseLong throws NumberFormatException
        // for null or any text that is not a whole number, which stops the bind.
        long startTimeStamp = Long.parseLong(childData.getStart_time());
        long endTimeStamp = Long.parseLong(childData.getEnd_time());
        holder.mStartTimeTv.setText(TimeUtil.formatData(TimeUtil.dateFormatHMS, startTimeStamp));
        holder.mEndTimeTv.setText(TimeUtil.formatData(TimeUtil.dateFormatHMS, endTimeStamp));
    }
}
