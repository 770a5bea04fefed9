/*
 * Loads one page of system notices, ten after load.lastId, wraps each entry in a SystemNoticeItem,
 * and delivers the list or error text to the NoticeListView on the main thread. Only the latest
 * request is tracked, so a new load cancels the one before it.
 */
package app.notice

import app.feed.SystemNoticeItem
import callback.ModalCallback
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.NoticeUnreadTracker
import com.weldalin.pome.util.IterableHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class NoticeListPresenter : BaseNoticeListPresenter<NoticeListView>() {
    /**
     * Holds the subscription of the in-flight page request, set on subscribe and cleared by
     * disposeLoad.
     */
    private var mDisposable: Disposable? = null

    override fun disposeLoad() {
        mDisposable?.dispose()
        mDisposable = null
    }

    override fun loadList(load: NoticeUnreadTracker.Load) {
        // Cancelling first keeps an older page from arriving after a newer request was issued.
        disposeLoad()

        val lastId = load.lastId
        schedule(AppApiClient.getAppHttp().getSystemNotices(lastId, 10))
                .map { list -> IterableHelper.passThrough(list).map { SystemNoticeItem(it) } }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposable -> mDisposable = disposable }
                .subscribe(AppApiClient.getInstance().observer(object : ModalCallback<List<SystemNoticeItem>>() {
                    override fun showContent(vos: List<SystemNoticeItem>) {
                        // Results are shown only if the view still treats this load as current;
                        // any other load's page or error is ignored even when it arrives.
                        if (isViewAttached() && (view as NoticeListView).isCurrentLoad(load)) {
                            (view as NoticeListView).showList(load, vos)
                        }
                    }

                    override fun onFailure(error: Throwable, info: String) {
                        if (isViewAttached() && (view as NoticeListView).isCurrentLoad(load)) {
                            (view as NoticeListView).showList(load, error = info)
                        }
                    }
                }))
    }
}
