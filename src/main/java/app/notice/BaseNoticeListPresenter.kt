package app.notice

import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import com.weldalin.pome.mvp.model.NoticeUnreadTracker
import io.reactivex.Observable

/**
 * 通知列表的 Presenter：按游标分页加载，同一时间只保留一次加载。
 */
abstract class BaseNoticeListPresenter<V : AdHost> : RxPresenter() {
    abstract fun loadList(load: NoticeUnreadTracker.Load)

    abstract fun disposeLoad()

    fun <T> schedule(source: Observable<T>): Observable<T> = track(source)
}
