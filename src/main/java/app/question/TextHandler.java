package app.question;

import app.lifecycle3.BadgeWearManagePresenter;

/**
 * Presenter that handles a single piece of text.
 */
public abstract class TextHandler extends BadgeWearManagePresenter {
    public abstract void handleText(String text);
}
