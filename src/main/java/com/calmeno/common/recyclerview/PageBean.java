package com.calmeno.common.recyclerview;

/**
 * Paging state of a list: whether the next result replaces the list (refresh) or is appended.
 */
public class PageBean {
    /**
     * Starts true, so the first result replaces the list.
     */
    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
