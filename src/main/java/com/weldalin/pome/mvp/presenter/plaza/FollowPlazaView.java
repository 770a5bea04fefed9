package com.weldalin.pome.mvp.presenter.plaza;

import app.feed.ItemList;

import listcontract.Refreshable;

import app.draft.MvpView;

import java.util.List;

public interface FollowPlazaView extends MvpView, Refreshable, PlazaItemListener {
    abstract class DefaultImpls {
        /**
         * Bit 1 of the mask defaults list to null and bit 2 defaults error to null; lastId is always
         * passed.
         */
        public static void show$default(FollowPlazaView followPlazaView, String lastId, List list, String error, int mask, Object handler) {
            // A non-null marker means a super call, which this target cannot handle.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
            }
            if ((mask & 2) != 0) {
                list = null;
            }
            if ((mask & 4) != 0) {
                error = null;
            }
            followPlazaView.show(lastId, list, error);
        }

        /**
         * Bits 0 and 1 of the mask default itemList and error to null.
         */
        public static void showFollowTags$default(FollowPlazaView followPlazaView, ItemList itemList, String error, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showFollowTags");
            }
            if ((mask & 1) != 0) {
                itemList = null;
            }
            if ((mask & 2) != 0) {
                error = null;
            }
            followPlazaView.showFollowTags(itemList, error);
        }
    }

    /**
     * list and error may be null when the default-argument helper is used.
     */
    void show(String lastId, List list, String error);

    void showFollowTags(ItemList itemList, String error);
}
