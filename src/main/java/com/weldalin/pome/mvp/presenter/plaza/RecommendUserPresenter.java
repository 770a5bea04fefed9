package com.weldalin.pome.mvp.presenter.plaza;

import app.feed.RecommendedContent;

public abstract class RecommendUserPresenter extends PlazaFeedAdPresenter {

    public abstract void updateTag(String str, boolean z);

    public abstract void onUserFollowed(RecommendedContent recommendedContent);

    public abstract void onUserUnfollowed(RecommendedContent recommendedContent);

    /**
     * Bit 0 of the mask defaults z to true, unlike most helpers, which default to false or null.
     */
    public static void invalidate$default(RecommendUserPresenter recommendUserPresenter, boolean z, int i, Object obj) {
        if (obj != null) {
            // The error text names invalidateForDisinterest even though the method called is
            // invalidate.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invalidateForDisinterest");
        }
        if ((i & 1) != 0) {
            z = true;
        }
        recommendUserPresenter.invalidate(z);
    }

    public abstract void invalidate(boolean z);
}
