package app.presenter

import app.lifecycle3.RxPresenter

/**
 * 绑定提问：按提问码把问题绑定到自己的信箱。
 */
abstract class BasePresenter : RxPresenter() {
    abstract fun loadQuestion(questionCode: String)
}
