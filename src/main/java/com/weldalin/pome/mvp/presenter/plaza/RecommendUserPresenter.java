/*
 * Presenter contract for the recommended-users feed: paging by lastId, loading more tags or users
 * for a given RecommendedContent, and invalidating through a default-argument helper.
 */
package com.weldalin.pome.mvp.presenter.plaza;

import app.feed.RecommendedContent;

public abstract class RecommendUserPresenter extends PlazaFeedAdPresenter {

    public abstract void loadPage(String lastId, boolean z);

    public abstract void loadMoreTags(RecommendedContent recommendedContent);

    public abstract void loadMoreUsers(RecommendedContent recommendedContent);

    /**
     * Bit 0 of the mask defaults resetHistory to true, unlike most helpers, which default to false or null.
     */
    public static void invalidate$default(RecommendUserPresenter recommendUserPresenter, boolean resetHistory, int mask, Object handler) {
        // A non-null handler means a super call with default arguments, which is rejected before
        // any default is applied.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invalidateForDisinterest");
        }
        if ((mask & 1) != 0) {
            resetHistory = true;
        }
        recommendUserPresenter.invalidate(resetHistory);
    }

    public abstract void invalidate(boolean resetHistory);
}
