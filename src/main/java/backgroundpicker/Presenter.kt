package backgroundpicker

import app.lifecycle3.RxPresenter

/**
 * 网页页面的 Presenter 基类。
 */
abstract class Presenter : RxPresenter()
