package com.weldalin.pome.mvp.presenter.plaza;

import app.feed.RecommendedContent;

import app.draft.MvpView;

import java.util.List;

public interface RecommendUserView extends MvpView, PlazaItemListener {
    abstract class DefaultImpls {
        /**
         * Bits 1 and 2 of the mask default the second content and error to null; the first content
         * is always passed.
         */
        public static void refreshRecommendUser$default(RecommendUserView recommendUserView, RecommendedContent oldContent, RecommendedContent newContent, String error, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshRecommendUser");
            }
            if ((mask & 2) != 0) {
                newContent = null;
            }
            if ((mask & 4) != 0) {
                error = null;
            }
            recommendUserView.refreshRecommendUser(oldContent, newContent, error);
        }

        /**
         * Bits 1 and 2 of the mask default list and error to null.
         */
        public static void show$default(RecommendUserView recommendUserView, String lastId, List list, String error, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
            }
            if ((mask & 2) != 0) {
                list = null;
            }
            if ((mask & 4) != 0) {
                error = null;
            }
            recommendUserView.show(lastId, list, error);
        }
    }

    /**
     * The second content and error may be null when the default-argument helper is used.
     */
    void refreshRecommendUser(RecommendedContent oldContent, RecommendedContent newContent, String error);

    void show(String lastId, List list, String error);
}
