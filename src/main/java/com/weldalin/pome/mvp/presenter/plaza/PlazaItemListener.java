package com.weldalin.pome.mvp.presenter.plaza;

import app.feed.AdItem;

/**
 * The int passed to onItemClicked is not named here; callers decide its meaning.
 */
public interface PlazaItemListener {
    void onItemClicked(AdItem adItem, int i);

    void removeAd(AdItem adItem);

    default void onListRefresh() {
    }
}
