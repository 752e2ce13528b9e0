/*
 * RecyclerView adapter that shows each string of a list in a TextView row inflated from item_text.
 * Rows take the current text color when created. A tap reports the row's view and position to the
 * click listener, if one was set before the row was bound.
 */
package com.calmeno.livepush.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmeno.livepush.R;
import com.calmeno.livepush.utils.Utils;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    private Context context;
    private List<String> mList;
    /**
     * Starts as the main_red color resource in the constructor. The value is read only when a
     * holder is created.
     */
    private int textColor = 0;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public ItemAdapter(List<String> mList, Context context) {
        this.mList = mList;
        this.context = context;
        this.textColor = context.getResources().getColor(R.color.main_red);
    }

    @Override
    public ItemAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = Utils.inflater(context, R.layout.item_text);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.text = (TextView) view.findViewById(R.id.text);
        viewHolder.text.setTextColor(textColor);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.text.setText(mList.get(position));
        // Rows bound before a listener is set get no click handler until they are rebound.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time, so it is correct only while the
                    // list is unchanged since the last bind.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they are not stable across insertions or removals.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return null == mList ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickLitener(ItemAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public ItemAdapter.OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        public void onItemClick(View view, int position);
    }

}
