/*
 * Holds the views of one RecyclerView row: either the row itself is a bare TextView, or it is a
 * layout whose children are looked up by id once.
 */
package com.calmeno.livepush.tiui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeno.common.commonwidget.CircleImageView;
import com.calmeno.livepush.R;

public class TiViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;
    public CircleImageView imageView;
    public RelativeLayout relativeLayout;

    /**
     * Java picks this constructor when the argument's static type is TextView, and imageView and
     * relativeLayout then stay null.
     */
    public TiViewHolder(TextView itemView) {
        super(itemView);
        this.textView = itemView;
    }

    public TiViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.textView);
        imageView = itemView.findViewById(R.id.imageView);
        relativeLayout = itemView.findViewById(R.id.relativeLayout);
    }

}
