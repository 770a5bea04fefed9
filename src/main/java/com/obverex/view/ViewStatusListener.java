/*
 * Callbacks reporting a view's visibility changes and shown-time updates.
 */
package com.obverex.view;

public interface ViewStatusListener {

    /**
     * 可见状态变化的回调
     */
    void onViewShowStatusChange(boolean visible);

    /**
     * 显示时间变化的回调
     */
    void onShowTimeDidChange(int showTime);

}
