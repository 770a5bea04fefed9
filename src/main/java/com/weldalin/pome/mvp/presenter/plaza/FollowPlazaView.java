package com.weldalin.pome.mvp.presenter.plaza;

import app.feed.ItemList;

import listcontract.Refreshable;

import app.draft.MvpView;

import java.util.List;

public interface FollowPlazaView extends MvpView, Refreshable, PlazaItemListener {
    abstract class DefaultImpls {
        /**
         * Bit 1 of the mask defaults list to null and bit 2 defaults str2 to null; str is always
         * passed.
         */
        public static void show$default(FollowPlazaView followPlazaView, String str, List list, String str2, int i, Object obj) {
            // A non-null marker means a super call, which this target cannot handle.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
            }
            if ((i & 2) != 0) {
                list = null;
            }
            if ((i & 4) != 0) {
                str2 = null;
            }
            followPlazaView.show(str, list, str2);
        }

        /**
         * Bits 0 and 1 of the mask default itemList and str to null.
         */
        public static void showFollowTags$default(FollowPlazaView followPlazaView, ItemList itemList, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showFollowTags");
            }
            if ((i & 1) != 0) {
                itemList = null;
            }
            if ((i & 2) != 0) {
                str = null;
            }
            followPlazaView.showFollowTags(itemList, str);
        }
    }

    /**
     * list and str2 may be null when the default-argument helper is used.
     */
    void show(String str, List list, String str2);

    void showFollowTags(ItemList itemList, String str);
}
