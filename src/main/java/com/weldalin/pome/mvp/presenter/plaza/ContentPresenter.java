package com.weldalin.pome.mvp.presenter.plaza;

public abstract class ContentPresenter extends PlazaFeedAdPresenter {
    /**
     * type and checkId are passed through as given; z is a flag with no name here.
     */
    public abstract void loadContent(String type, String checkId, boolean z);
}
