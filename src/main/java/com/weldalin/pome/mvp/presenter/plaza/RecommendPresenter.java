package com.weldalin.pome.mvp.presenter.plaza;

import app.lifecycle3.BadgeWearManagePresenter;

import java.util.List;

public abstract class RecommendPresenter extends BadgeWearManagePresenter {
    /**
     * Called with the loaded recommendation list.
     */
    public abstract void onRecommendLoaded(List list);
}
