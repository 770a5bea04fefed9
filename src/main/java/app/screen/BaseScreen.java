package app.screen;

import app.lifecycle3.BadgeWearManagePresenter;

public abstract class BaseScreen extends BadgeWearManagePresenter {
    /**
     * Called when the screen leaves view; pairs with onShow.
     */
    public abstract void onHide();

    public abstract void onShow();
}
