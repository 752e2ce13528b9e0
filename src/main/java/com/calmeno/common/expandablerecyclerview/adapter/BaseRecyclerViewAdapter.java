package com.calmeno.common.expandablerecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calmeno.common.expandablerecyclerview.bean.BaseItem;
import com.calmeno.common.expandablerecyclerview.bean.RecyclerViewData;
import com.calmeno.common.expandablerecyclerview.holder.BaseViewHolder;
import com.calmeno.common.expandablerecyclerview.listener.OnRecyclerViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expandable two-level list on a RecyclerView. The groups are the RecyclerViewData of the list
 * handed to the constructor; the rows shown are the groups with the children of the expanded
 * ones. Clicking a group row expands or collapses it.
 *
 * @param <G>  group data
 * @param <C>  child data
 * @param <VH> holder used for both row types
 */
public abstract class BaseRecyclerViewAdapter<G, C, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context ctx;
    protected List<RecyclerViewData> allDatas;
    /**
     * Positions of the expanded groups (key: group position).
     */
    protected Map<Integer, Boolean> expandGroupPosition = new HashMap<>();

    private final List<BaseItem> showingItems = new ArrayList<>();
    private OnRecyclerViewListener.OnItemClickListener itemClickListener;
    private OnRecyclerViewListener.OnItemLongClickListener itemLongClickListener;

    public BaseRecyclerViewAdapter(Context ctx, List<RecyclerViewData> datas) {
        this.ctx = ctx;
        // A null list becomes an empty one. The list is kept, not copied, so changes to it show
        // only after notifyRecyclerViewData.
        this.allDatas = datas != null ? datas : new ArrayList<RecyclerViewData>();
        buildShowingItems();
    }

    /**
     * A shown row: a group (childPos -1) or one child of a group.
     */
    private static class ItemPosition extends BaseItem {
        final int groupPos;
        final int childPos;

        ItemPosition(int groupPos, int childPos) {
            this.groupPos = groupPos;
            this.childPos = childPos;
        }

        @Override
        public boolean isParent() {
            return childPos < 0;
        }
    }

    private void buildShowingItems() {
        showingItems.clear();
        expandGroupPosition.clear();
        for (int i = 0; i < allDatas.size(); i++) {
            RecyclerViewData data = allDatas.get(i);
            // Each group row is followed directly by its children when expanded, which
            // collapseGroup relies on. For example, A expanded with 2 children and B collapsed
            // give the rows A, A0, A1, B.
            showingItems.add(new ItemPosition(i, -1));
            if (data.isExpand()) {
                expandGroupPosition.put(i, true);
                for (int j = 0; j < data.getChildCount(); j++) {
                    showingItems.add(new ItemPosition(i, j));
                }
            }
        }
    }

    /**
     * Rebuilds the rows from the data list; call after changing it.
     */
    public void notifyRecyclerViewData() {
        buildShowingItems();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return showingItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showingItems.get(position).isParent() ? BaseViewHolder.VIEW_TYPE_PARENT : BaseViewHolder.VIEW_TYPE_CHILD;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == BaseViewHolder.VIEW_TYPE_PARENT ? getGroupView(parent) : getChildView(parent);
        return createRealViewHolder(ctx, view, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final VH holder, int position) {
        ItemPosition item = (ItemPosition) showingItems.get(position);
        // The casts to G and C are unchecked. A wrong data type fails inside the bind methods, not
        // here.
        RecyclerViewData data = allDatas.get(item.groupPos);
        View clickView;
        if (item.isParent()) {
            onBindGroupHolder(holder, item.groupPos, position, (G) data.getGroupData());
            clickView = holder.itemView.findViewById(holder.getGroupViewResId());
        } else {
            onBindChildpHolder(holder, item.groupPos, item.childPos, position, (C) data.getChildList().get(item.childPos));
            clickView = holder.itemView.findViewById(holder.getChildViewResId());
        }
        // Falls back to the whole row when the holder's id is not found in it.
        if (clickView == null) {
            clickView = holder.itemView;
        }
        // The position is read at click time, because expanding and collapsing shift the rows
        // after a bind.
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(holder.getAdapterPosition(), v);
            }
        });
        clickView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClick(holder.getAdapterPosition(), v);
            }
        });
    }

    private void onItemClick(int position, View view) {
        // Ignores NO_POSITION (-1) and rows that are already gone.
        if (position < 0 || position >= showingItems.size()) {
            return;
        }
        ItemPosition item = (ItemPosition) showingItems.get(position);
        if (item.isParent()) {
            boolean isExpand = expandGroupPosition.containsKey(item.groupPos);
            // The listener gets the state before the click.
            if (itemClickListener != null) {
                itemClickListener.onGroupItemClick(item.groupPos, position, view, isExpand);
            }
            if (isExpand) {
                collapseGroup(item.groupPos, position);
            } else {
                expandGroup(item.groupPos, position);
            }
        } else if (itemClickListener != null) {
            itemClickListener.onChildItemClick(item.groupPos, item.childPos, position, view);
        }
    }

    private boolean onItemLongClick(int position, View view) {
        // Without a listener it returns false, so the long press is not consumed.
        if (itemLongClickListener == null || position < 0 || position >= showingItems.size()) {
            return false;
        }
        ItemPosition item = (ItemPosition) showingItems.get(position);
        if (item.isParent()) {
            itemLongClickListener.onGroupItemLongClick(item.groupPos, position, view);
        } else {
            itemLongClickListener.onChildItemLongClick(item.groupPos, item.childPos, position, view);
        }
        return true;
    }

    private void expandGroup(int groupPos, int position) {
        RecyclerViewData data = allDatas.get(groupPos);
        data.setExpand(true);
        expandGroupPosition.put(groupPos, true);
        int count = data.getChildCount();
        for (int j = 0; j < count; j++) {
            // Children go right after the group row. A group at row 3 with 2 children inserts rows
            // 4 and 5 and shifts the later rows down by 2.
            showingItems.add(position + 1 + j, new ItemPosition(groupPos, j));
        }
        notifyItemRangeInserted(position + 1, count);
    }

    private void collapseGroup(int groupPos, int position) {
        RecyclerViewData data = allDatas.get(groupPos);
        data.setExpand(false);
        expandGroupPosition.remove(groupPos);
        int count = 0;
        // Removes rows up to the next group row or the end, so the count comes from the shown rows
        // rather than from getChildCount.
        while (position + 1 < showingItems.size() && !showingItems.get(position + 1).isParent()) {
            showingItems.remove(position + 1);
            count++;
        }
        notifyItemRangeRemoved(position + 1, count);
    }

    public void setOnItemClickListener(OnRecyclerViewListener.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerViewListener.OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * @return the view of a group row
     */
    public abstract View getGroupView(ViewGroup parent);

    /**
     * @return the view of a child row
     */
    public abstract View getChildView(ViewGroup parent);

    /**
     * Creates the holder for a row view; viewType is BaseViewHolder.VIEW_TYPE_PARENT or
     * VIEW_TYPE_CHILD.
     */
    public abstract VH createRealViewHolder(Context ctx, View view, int viewType);

    public abstract void onBindGroupHolder(VH holder, int groupPos, int position, G groupData);

    public abstract void onBindChildpHolder(VH holder, int groupPos, int childPos, int position, C childData);
}
