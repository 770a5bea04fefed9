package app.notice

import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import io.reactivex.Observable

/**
 * 通知详情的 Presenter：请求在 IO 线程执行，并随界面解除。
 */
abstract class NoticePresenter<V : AdHost> : RxPresenter() {
    abstract fun loadNotice(noticeType: String, noticeId: String)

    fun <T> schedule(source: Observable<T>): Observable<T> = track(source)
}
