package com.aspsine.irecyclerview;

/**
 * Stand-in for IRecyclerView (the registry doesn't serve it): told when the list is pulled down
 * or set refreshing.
 */
public interface OnRefreshListener {
    void onRefresh();
}
