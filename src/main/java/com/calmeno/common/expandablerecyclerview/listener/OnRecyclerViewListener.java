package com.calmeno.common.expandablerecyclerview.listener;

import android.view.View;

/**
 * The OnItemListener interface
 */
public interface OnRecyclerViewListener {
    /**
     * The interface which need to be implemented to response to the Item click
     *
     */
    interface OnItemClickListener {
        /**
         * This method will be called when user click the child item of expandable list
         *
         * @param parentPosition the parent item position
         * @param childPosition  the child item position
         * @param position       the flatten position
         * @param view
         */
        void onChildItemClick(int parentPosition, int childPosition, int position, View view);

        /**
         * This method will be called when user click the group item of expandable list
         *
         * @param groupPosition the parent item position
         * @param position      the flatten position
         * @param view
         * @param isExpand      whether current group item can be expanded
         */
        void onGroupItemClick(int groupPosition, int position, View view, boolean isExpand);
    }

    /**
     * The interface which can be implemented to response to the Item long click
     *
     */
    interface OnItemLongClickListener {
        /**
         * Reports a long press on a child row. parentPosition and childPosition locate it inside
         * its group, and position is its index in the flattened list.
         */
        void onChildItemLongClick(int parentPosition, int childPosition, int position, View view);

        /**
         * Reports a long press on a group row. parentPosition here is the group's own index.
         * Unlike onGroupItemClick, no expand state is passed.
         */
        void onGroupItemLongClick(int parentPosition, int position, View view);
    }
}
