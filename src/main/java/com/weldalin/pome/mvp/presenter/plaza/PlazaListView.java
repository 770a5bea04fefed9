/*
 * View side of a plaza list: show receives a page for the lastId cursor with either items or an
 * error, and ad insertion and removal come from PlazaItemListener.
 */
package com.weldalin.pome.mvp.presenter.plaza;

import app.draft.MvpView;

import java.util.List;

public interface PlazaListView extends MvpView, PlazaItemListener {
    abstract class DefaultImpls {
        /**
         * Bits 1 and 2 of the mask default list and error to null; lastId is always passed.
         */
        public static void show$default(PlazaListView plazaListView, String lastId, List list, String error, int mask, Object handler) {
            // A non-null handler marks a super call with default arguments, which is rejected.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
            }
            if ((mask & 2) != 0) {
                list = null;
            }
            if ((mask & 4) != 0) {
                error = null;
            }
            plazaListView.show(lastId, list, error);
        }
    }

    void show(String lastId, List list, String error);
}
