package com.weldalin.pome.mvp.presenter.plaza;

import com.weldalin.pome.util.PagerDiffs;

import app.lifecycle3.AdHost;

public interface TabsView extends AdHost {
    abstract class DefaultImpls {
        /**
         * Bits 0 and 1 of the mask default pagerDiffs and str to null.
         */
        public static void showTabs$default(TabsView tabsView, PagerDiffs pagerDiffs, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showTabs");
            }
            if ((i & 1) != 0) {
                pagerDiffs = null;
            }
            if ((i & 2) != 0) {
                str = null;
            }
            tabsView.showTabs(pagerDiffs, str);
        }
    }

    /**
     * Both arguments may be null.
     */
    void showTabs(PagerDiffs pagerDiffs, String str);
}
