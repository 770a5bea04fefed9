package app.presenter2;

import app.lifecycle3.BadgeWearManagePresenter;

/**
 * Presenter that runs a keyword search.
 */
public abstract class KeywordPresenter extends BadgeWearManagePresenter {
    /**搜索*/
    public abstract void search(String keyword);
}
