/*
 * Abstract RxPresenter contract for setting an account mode and a limit.
 */
package app.presenter2;

import app.lifecycle3.RxPresenter;

public abstract class AccountPresenter extends RxPresenter {

    abstract public void setMode(int mode);

    abstract public void setLimit(int limit);
}
