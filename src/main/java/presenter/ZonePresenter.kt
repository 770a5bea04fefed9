package presenter

import app.lifecycle3.RxPresenter

/**
 * 我的主页（zone 标签页）的 Presenter。
 */
abstract class ZonePresenter : RxPresenter()
