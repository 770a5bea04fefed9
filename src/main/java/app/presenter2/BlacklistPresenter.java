/*
 * Abstract RxPresenter for a searchable blacklist screen with removal. attachView keeps a typed
 * BlacklistView copy of the attached object, or null when it is another type, and detachView
 * clears it along with the base state.
 */
package app.presenter2;

import app.feed.UserTargetItem;
import app.lifecycle3.RxPresenter;

public abstract class BlacklistPresenter extends RxPresenter {

    /** The attached screen, typed; null when none is attached. */
    protected BlacklistView view;

    @Override
    public void attachView(Object view) {
        super.attachView(view);
        this.view = view instanceof BlacklistView ? (BlacklistView) view : null;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
    }

    public abstract void setQuery(String query);

    public abstract void clear();

    /**删除黑名单*/
    public abstract void removeBlacklist(UserTargetItem blacklist);
}
