package app.contract;

import app.lifecycle3.BadgeWearManagePresenter;

/**
 * Adds only loadContract, which every subclass must implement.
 */
public abstract class BaseListPresenter extends BadgeWearManagePresenter {

    public abstract void loadContract();
}
