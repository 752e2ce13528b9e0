/*
 * Shows a fixed array of strings as a single-choice list in which the rows whose text equals the
 * current selection are drawn selected. The selection is held as a string, starts at the first
 * element and changes when a row is tapped. A tap reports the new string to the registered
 * listener and then redraws every row so the highlight moves.
 */
package com.calmeno.livepush.ui.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmeno.livepush.R;

public class ConditionAdapter extends BaseAdapter {
    private String[] datas;
    private Context mContext;
    /**
     * Selection is compared by value, so if the array holds duplicate strings, every matching row
     * shows as selected.
     */
    private String selectStr = "";

    public ConditionAdapter(Context mContext, String[] datas) {
        this.mContext = mContext;
        this.datas = datas;
        // The array must have at least one element, or this throws ArrayIndexOutOfBoundsException.
        selectStr = datas[0];
    }

    @Override
    public int getCount() {
        return datas.length;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_condition, null);
            viewHolder = new ViewHolder();
            viewHolder.item_condition_tv = (TextView) convertView.findViewById(R.id.item_condition_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.item_condition_tv.setText("" + getItem(position));
        // The text is also stored as the tag so the click handler can read the row's value without
        // capturing the position.
        viewHolder.item_condition_tv.setTag("" + getItem(position));

        if (selectStr.equals(viewHolder.item_condition_tv.getTag())) {
            viewHolder.item_condition_tv.setSelected(true);
        } else {
            viewHolder.item_condition_tv.setSelected(false);
        }

        viewHolder.item_condition_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStr = (String) v.getTag();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(ConditionAdapter.this, selectStr);
                }
                // Redraws all rows so the previously selected row loses its highlight and the
                // tapped one gains it.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    public interface OnItemClickListener {
        void onItemClick(ConditionAdapter adapter, String selectStr);
    }

    class ViewHolder {
        TextView item_condition_tv;
    }

}
