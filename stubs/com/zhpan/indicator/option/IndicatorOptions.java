/*
 * Stand-in for zhpan IndicatorView (com.zhpan.indicator), which no registry here serves: the options
 * a banner hands its indicator. Only the members the app calls.
 */
package com.zhpan.indicator.option;

public class IndicatorOptions {
    private int pageSize;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
