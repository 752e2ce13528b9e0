package com.aspsine.irecyclerview;

import android.view.View;

/**
 * Stand-in for IRecyclerView (the registry doesn't serve it): told when the list has been
 * scrolled to its end, with the load-more footer view.
 */
public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
