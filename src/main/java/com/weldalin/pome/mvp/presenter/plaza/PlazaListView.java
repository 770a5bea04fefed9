package com.weldalin.pome.mvp.presenter.plaza;

import app.draft.MvpView;

import java.util.List;

public interface PlazaListView extends MvpView, PlazaItemListener {
    abstract class DefaultImpls {
        /**
         * Bits 1 and 2 of the mask default list and str2 to null; str is always passed.
         */
        public static void show$default(PlazaListView plazaListView, String str, List list, String str2, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
            }
            if ((i & 2) != 0) {
                list = null;
            }
            if ((i & 4) != 0) {
                str2 = null;
            }
            plazaListView.show(str, list, str2);
        }
    }

    void show(String str, List list, String str2);
}
