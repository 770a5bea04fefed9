package com.weldalin.pome.mvp.presenter.plaza;

import app.feed.RecommendedContent;

import app.draft.MvpView;

import java.util.List;

public interface RecommendUserView extends MvpView, PlazaItemListener {
    abstract class DefaultImpls {
        /**
         * Bits 1 and 2 of the mask default the second content and str to null; the first content
         * is always passed.
         */
        public static void refreshRecommendUser$default(RecommendUserView recommendUserView, RecommendedContent recommendedContent, RecommendedContent recommendedContent2, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshRecommendUser");
            }
            if ((i & 2) != 0) {
                recommendedContent2 = null;
            }
            if ((i & 4) != 0) {
                str = null;
            }
            recommendUserView.refreshRecommendUser(recommendedContent, recommendedContent2, str);
        }

        /**
         * Bits 1 and 2 of the mask default list and str2 to null.
         */
        public static void show$default(RecommendUserView recommendUserView, String str, List list, String str2, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
            }
            if ((i & 2) != 0) {
                list = null;
            }
            if ((i & 4) != 0) {
                str2 = null;
            }
            recommendUserView.show(str, list, str2);
        }
    }

    /**
     * The second content and str may be null when the default-argument helper is used.
     */
    void refreshRecommendUser(RecommendedContent recommendedContent, RecommendedContent recommendedContent2, String str);

    void show(String str, List list, String str2);
}
