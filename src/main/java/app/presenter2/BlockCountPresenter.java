package app.presenter2;

import app.lifecycle3.BadgeWearManagePresenter;

/**
 * Presenter that receives a block count as an int.
 */
public abstract class BlockCountPresenter extends BadgeWearManagePresenter {

    public abstract void setBlockCount(int count);
}
