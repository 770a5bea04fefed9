/*
 * RxPresenter base whose subclasses must handle being hidden and shown.
 */
package app.screen;

import app.lifecycle3.RxPresenter;

public abstract class BaseScreen extends RxPresenter {
    public abstract void onHide();

    public abstract void onShow();
}
