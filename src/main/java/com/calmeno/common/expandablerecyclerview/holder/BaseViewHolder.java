package com.calmeno.common.expandablerecyclerview.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for both group and child rows of the expandable list. The ids returned by
 * getGroupViewResId/getChildViewResId name the view that takes the clicks of a row (the row itself
 * when no such view is found).
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Returned by the adapter's getItemViewType, passed to createRealViewHolder and kept in
     * viewType. The two values must stay distinct.
     */
    public static final int VIEW_TYPE_PARENT = 1;
    public static final int VIEW_TYPE_CHILD = 2;

    public Context ctx;
    public int viewType;

    public BaseViewHolder(Context ctx, View itemView, int viewType) {
        super(itemView);
        this.ctx = ctx;
        this.viewType = viewType;
    }

    /**
     * @return id of the clickable view of a child row
     */
    public abstract int getChildViewResId();

    /**
     * @return id of the clickable view of a group row
     */
    public abstract int getGroupViewResId();
}
