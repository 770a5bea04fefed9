package app.homepage

import app.lifecycle3.RxPresenter

/**
 * 个人主页 Presenter 基类：资料、备注、关注，以及订阅状态的监听。
 */
abstract class ProfileBase : RxPresenter() {

    abstract fun loadProfile(userId: String)

    abstract fun updateRemark(userId: String, remark: String)

    abstract fun followUser(userId: String, follow: Boolean)

    open fun observeState(flag: Boolean): Any? = null
}
