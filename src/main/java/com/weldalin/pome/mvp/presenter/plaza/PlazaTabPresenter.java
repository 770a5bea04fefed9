/*
 * Presenter contract for a plaza tab: full reload, or paging from lastId.
 */
package com.weldalin.pome.mvp.presenter.plaza;

public abstract class PlazaTabPresenter extends PlazaFeedAdPresenter {
    public abstract void reload();

    public abstract void loadPage(String lastId, boolean z);
}
