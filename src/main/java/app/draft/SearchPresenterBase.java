package app.draft;

import app.lifecycle3.BadgeWearManagePresenter;

public abstract class SearchPresenterBase extends BadgeWearManagePresenter {

    public abstract void load();

    public abstract void select(String name);

}
