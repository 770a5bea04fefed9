/*
 * Abstract RxPresenter that requires release, loadInfo, onStart and onStop hooks from each
 * contract presenter.
 */
package app.contract;

import app.lifecycle3.RxPresenter;

public abstract class BaseContractPresenter extends RxPresenter {

    public abstract void release();
    public abstract void loadInfo();
    public abstract void onStart();
    public abstract void onStop();
}
