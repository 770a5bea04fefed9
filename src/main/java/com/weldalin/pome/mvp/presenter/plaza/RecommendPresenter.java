package com.weldalin.pome.mvp.presenter.plaza;

import app.lifecycle3.RxPresenter;

import java.util.List;

public abstract class RecommendPresenter extends RxPresenter {
    /**
     * Loads the plaza tabs and hands the view their diff against the current tabs, oldTabs.
     */
    public abstract void loadTabs(List oldTabs);
}
