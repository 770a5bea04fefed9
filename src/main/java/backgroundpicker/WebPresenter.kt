package backgroundpicker

/**
 * 网页页面的 Presenter：页面的请求都在网页内完成，这里不发请求。
 */
class WebPresenter : Presenter()
