package setting

import app.lifecycle3.RxPresenter

/**
 * Presenter of the settings home page; the page itself opens the setting screens.
 */
abstract class SettingPresenter : RxPresenter()
