/*
 * Abstract RxPresenter whose subclasses must implement loadContract.
 */
package app.contract;

import app.lifecycle3.RxPresenter;

public abstract class BaseListPresenter extends RxPresenter {

    public abstract void loadContract();
}
