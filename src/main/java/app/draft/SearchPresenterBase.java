package app.draft;

import app.lifecycle3.BadgeWearManagePresenter;

public abstract class SearchPresenterBase extends BadgeWearManagePresenter {

    public abstract void loadList();

    public abstract void search(String name);

}
