/*
 * Abstract presenter whose subclasses handle one text string.
 */
package app.question;

import app.lifecycle3.RxPresenter;

public abstract class TextHandler extends RxPresenter {
    public abstract void handleText(String text);
}
