package com.calmeno.common.base;

/**
 * Callbacks every MVP view offers to its presenter.
 */
public interface BaseView {
    /*******内嵌加载*******/
    void showLoading(String title);

    /**
     * Ends the loading state that showLoading started.
     */
    void stopLoading();

    void showErrorTip(String msg);
}
