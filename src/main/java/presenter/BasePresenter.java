package presenter;

import app.lifecycle3.RxPresenter;

/**
 * Declares nothing of its own; all behaviour comes from RxPresenter.
 */
public abstract class BasePresenter extends RxPresenter {

}
