package presenter

import app.lifecycle3.RxPresenter

/**
 * 信箱首页的 Presenter，首页本身不发请求。
 */
abstract class AdPresenter : RxPresenter()
