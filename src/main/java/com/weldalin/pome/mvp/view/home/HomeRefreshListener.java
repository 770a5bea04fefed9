package com.weldalin.pome.mvp.view.home;

/**
 * Callback with no arguments for a refresh on the home view.
 */
public interface HomeRefreshListener {
    void onRefresh();

    /** Opens the message tab of the home screen. */
    void openMessageCenter();
}
