/*
 * View contract that receives tab changes as PagerDiffs, or an error, and is also an AdHost.
 */
package com.weldalin.pome.mvp.presenter.plaza;

import com.weldalin.pome.util.PagerDiffs;

import app.lifecycle3.AdHost;

public interface TabsView extends AdHost {
    abstract class DefaultImpls {
        /**
         * Bits 0 and 1 of the mask default pagerDiffs and error to null.
         */
        public static void showTabs$default(TabsView tabsView, PagerDiffs pagerDiffs, String error, int mask, Object handler) {
            // A non-null handler means a super call with default arguments and is rejected.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showTabs");
            }
            if ((mask & 1) != 0) {
                pagerDiffs = null;
            }
            if ((mask & 2) != 0) {
                error = null;
            }
            tabsView.showTabs(pagerDiffs, error);
        }
    }

    /**
     * Either argument may be null when called through showTabs$default.
     */
    void showTabs(PagerDiffs pagerDiffs, String error);
}
