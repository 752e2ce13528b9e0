package com.calmeno.common.expandablerecyclerview.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of an expandable list: the group data, its children and whether it is expanded.
 *
 * @param <G> group data
 * @param <C> child data
 */
public class RecyclerViewData<G, C> {
    private G groupData;
    private List<C> childList;
    private boolean isExpand;

    public RecyclerViewData(G groupData, List<C> childList, boolean isExpand) {
        this.groupData = groupData;
        // A null child list becomes an empty one, so getChildCount returns 0. A given list is kept
        // as passed.
        this.childList = childList != null ? childList : new ArrayList<C>();
        this.isExpand = isExpand;
    }

    public G getGroupData() {
        return groupData;
    }

    public List<C> getChildList() {
        return childList;
    }

    public int getChildCount() {
        return childList.size();
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * This alone does not change the shown rows. The adapter reads it when it rebuilds the rows.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
