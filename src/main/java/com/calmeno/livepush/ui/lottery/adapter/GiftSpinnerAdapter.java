/*
 * Binds a list of gift entries to rows showing the gift name and its price with a unit suffix, and
 * forwards row taps with their position to one optional listener. The list is held by reference
 * and can be replaced through setData, which refreshes all rows. It must not be null, since the
 * count is read from it directly.
 */
package com.calmeno.livepush.ui.lottery.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.LotteryGiftBean;
import com.calmeno.livepush.utils.Utils;

import java.util.List;

public class GiftSpinnerAdapter extends RecyclerView.Adapter<GiftSpinnerAdapter.ViewHolder> {
    private Context mContext;
    List<LotteryGiftBean.DataBean> data;


    public List<LotteryGiftBean.DataBean> getData() {
        return data;
    }

    /**
     * Replaces the list wholesale and redraws everything, so later changes to the old list no
     * longer reach the rows.
     */
    public void setData(List<LotteryGiftBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public GiftSpinnerAdapter(Context context, List<LotteryGiftBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView price;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @NonNull
    @Override
    public GiftSpinnerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = Utils.inflater(mContext, R.layout.spinner_gift_item);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.name = (TextView) view.findViewById(R.id.gift_name);
        viewHolder.price = (TextView) view.findViewById(R.id.gift_price);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.name.setText(data.get(position).getName());
        StringBuilder stringBuilder = new StringBuilder("");
        LotteryGiftBean.DataBean temp = data.get(position);
        // The price is shown only when the name is non-null and non-empty; otherwise the price
        // view is set to an empty string.
        if (temp.getName() != null && !temp.getName().equals("")) {
            stringBuilder.append(temp.getPrice() + "猫币");
        }
        holder.price.setText(stringBuilder);

        // The click handler is attached only when a listener is already set at bind time, so a
        // listener set later reaches a row only after that row is bound again.
        if (mOnItemClickLitener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }

    public OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
