/*
 * Abstract presenter declaring three option setters, for a boolean flag with a default, a level
 * index and a mode position.
 */
package app.settings;

import app.lifecycle3.RxPresenter;

public abstract class BaseOption<S> extends RxPresenter {

    public abstract void setOptionFlag(String option, boolean defaultValue);

    public abstract void setOptionLevel(int defaultIndex);

    public abstract void setOptionMode(int position);
}
