/*
 * Presenter base whose subclasses handle a file together with a string tag.
 */
package app.question;

import java.io.File;

import app.lifecycle3.RxPresenter;

public abstract class FileHandler extends RxPresenter {
    public abstract void handleFile(String tag, File file);
}
