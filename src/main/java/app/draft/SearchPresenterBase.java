/*
 * Abstract RxPresenter that declares loading a full list and searching it by name.
 */
package app.draft;

import app.lifecycle3.RxPresenter;

public abstract class SearchPresenterBase extends RxPresenter {

    public abstract void loadList();

    public abstract void search(String name);

}
