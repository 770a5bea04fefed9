package presenter

/**
 * 我的主页的资料由页面自己通过 ProfileLoader 加载，Presenter 只提供生命周期绑定。
 */
class ZonePresenterImpl : ZonePresenter()
