package com.weldalin.pome.mvp.presenter.plaza;

import app.feed.AdItem;

/**
 * insertAd's position is the list index the ad is inserted at.
 */
public interface PlazaItemListener {
    void insertAd(AdItem adItem, int position);

    void removeAd(AdItem adItem);

    default void onListRefresh() {
    }
}
