package app.presenter

import app.lifecycle3.RxPresenter

/**
 * 信箱名片的 Presenter：保存信箱编码与介绍，切换网页提问开关。
 */
abstract class CommonPresenter<V> : RxPresenter() {
    abstract fun submitReport(code: String, description: String)

    abstract fun setEnabled(enabled: Boolean)
}
