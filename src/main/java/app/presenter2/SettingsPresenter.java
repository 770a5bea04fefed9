/*
 * Abstract RxPresenter for notification settings: per-type switches, a global enabled flag, and
 * loading, saving and resetting. attachView stores the view as a SettingsView only when it
 * implements that interface, otherwise null, so subclasses must check view for null before calling
 * back.
 */
package app.presenter2;

import app.lifecycle3.RxPresenter;

public abstract class SettingsPresenter extends RxPresenter {

    /** The attached screen, typed; null when none is attached. */
    protected SettingsView view;

    @Override
    public void attachView(Object view) {
        super.attachView(view);
        this.view = view instanceof SettingsView ? (SettingsView) view : null;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
    }

    /**消息通知设置开关*/
    public abstract void setSwitch(String type, boolean value);

    public abstract void setEnabled(boolean enabled);
    /**加载设置*/
    public abstract void loadSettings();

    public abstract void saveSettings();

    public abstract void resetDefaults();
}
