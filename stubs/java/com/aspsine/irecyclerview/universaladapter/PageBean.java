package com.aspsine.irecyclerview.universaladapter;

/**
 * Stand-in for IRecyclerView's universal adapter paging state (the registry doesn't serve the
 * library): whether the next result replaces the list (refresh) or is added to it.
 */
public class PageBean {
    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
