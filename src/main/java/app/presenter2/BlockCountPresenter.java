/*
 * Abstract RxPresenter contract whose single operation sets a block count.
 */
package app.presenter2;

import app.lifecycle3.RxPresenter;

public abstract class BlockCountPresenter extends RxPresenter {

    public abstract void setBlockCount(int count);
}
