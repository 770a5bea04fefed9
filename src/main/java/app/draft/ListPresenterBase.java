package app.draft;

import app.lifecycle3.BadgeWearManagePresenter;

public abstract class ListPresenterBase extends BadgeWearManagePresenter {

}
