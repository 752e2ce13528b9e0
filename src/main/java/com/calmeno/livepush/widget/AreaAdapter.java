package com.calmeno.livepush.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmeno.huomao.bean.AreaBean;
import com.calmeno.livepush.R;
import com.calmeno.livepush.utils.Utils;

import java.util.List;

/**
 * RecyclerView adapter of the phone area codes, each row "country  +code" in item_text. The text
 * colour defaults to main_red.
 */
public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.ViewHolder> {

    private Context context;
    private List<AreaBean.AreaCode> mList;
    private int textColor;
    private OnItemClickLitener mOnItemClickLitener;

    public AreaAdapter(List<AreaBean.AreaCode> mList, Context context) {
        this.mList = mList;
        this.context = context;
        // The colour is read once here. setTextColor later affects only rows bound after it,
        // unless the adapter is notified.
        this.textColor = context.getResources().getColor(R.color.main_red);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // inflater passes no parent, so the row's root layout_ attributes are dropped and the
        // layout manager's defaults are used.
        View view = Utils.inflater(context, R.layout.item_text);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.text = (TextView) view.findViewById(R.id.text);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        AreaBean.AreaCode areaCode = mList.get(position);
        // Two spaces separate the country from the number.
        holder.text.setText(areaCode.getCountry() + "  " + areaCode.getNumber());
        holder.text.setTextColor(textColor);
        // A new listener on every bind. It reads the field at click time, so setOnItemClickLitener
        // also reaches rows already shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // getAdapterPosition follows moves, but it can be NO_POSITION (-1) while the
                    // row is being removed.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return null == mList ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
