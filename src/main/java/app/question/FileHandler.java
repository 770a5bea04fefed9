package app.question;

import java.io.File;

import app.lifecycle3.BadgeWearManagePresenter;

/**
 * Presenter that handles a file identified by a tag.
 */
public abstract class FileHandler extends BadgeWearManagePresenter {
    public abstract void handleFile(String tag, File file);
}
