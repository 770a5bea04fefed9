package com.weldalin.pome.mvp.presenter.plaza;

public abstract class ContentPresenter extends PlazaFeedAdPresenter {
    /**
     * type and lastId (the page cursor) are passed through as given; z is a flag with no name here.
     */
    public abstract void loadContent(String type, String lastId, boolean z);
}
