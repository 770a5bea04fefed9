package app.presenter2;

import app.lifecycle3.BadgeWearManagePresenter;

/**
 * Presenter that takes a mode and a limit as plain ints.
 */
public abstract class AccountPresenter extends BadgeWearManagePresenter {

    abstract public void setMode(int mode);

    abstract public void setLimit(int limit);
}
