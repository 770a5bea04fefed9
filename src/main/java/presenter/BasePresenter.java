package presenter;

import app.lifecycle3.BadgeWearManagePresenter;

/**
 * Declares nothing of its own; all behaviour comes from BadgeWearManagePresenter.
 */
public abstract class BasePresenter extends BadgeWearManagePresenter {

}
