package app.notice.load

import app.lifecycle3.RxPresenter
import com.weldalin.pome.mvp.model.NoticeUnreadTracker
import io.reactivex.Observable

/**
 * 通知分页加载器的基类：同一时间只保留一次加载，请求在 IO 线程执行并随界面解除。
 */
abstract class InviteNoticePresenter : RxPresenter() {
    abstract fun load(load: NoticeUnreadTracker.PageLoad)

    abstract fun cancel()

    fun <T> Observable<T>.bindLoad(): Observable<T> = track(this)
}
