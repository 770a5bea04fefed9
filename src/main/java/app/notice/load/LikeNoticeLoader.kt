/*
 * Loads vivid notices through getVividNotices(1, load.lastId, 10) and turns them into
 * VividNoticeCardItem for the attached InviteNoticeView. Calls run in order: load disposes the
 * earlier request, and the new chain stores its Disposable in subscription. Results reach the view
 * on the main thread, and only if the view still accepts that load.
 */
package app.notice.load

import callback.ApiCallback
import com.weldalin.pome.data.dto.VividNoticeDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.NoticeUnreadTracker
import com.weldalin.pome.util.IterableHelper
import app.feed.VividNoticeCardItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 加载器
 */
class LikeNoticeLoader : InviteNoticePresenter() {

    /**
     * Null when idle; it is set on subscribe and cleared by cancel.
     */
    private var subscription: Disposable? = null

    override fun cancel() {
        subscription?.dispose(); subscription = null
    }

    override fun load(load: NoticeUnreadTracker.PageLoad) {
        cancel()

        // 开始任务
        val backgroundTask = AppApiClient.getAppHttp().getVividNotices(1, load.lastId, 10)
            .bindLoad()
        backgroundTask
            .map { it.toVividVos() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { subscription = it }
            .subscribe(AppApiClient.observerFactory.create(object : ApiCallback<List<VividNoticeCardItem>>() {
                override fun onSuccess(vos: List<VividNoticeCardItem>) {
                    // canLoad filters out responses for a load that the view no longer expects.
                    if (isViewAttached && (view as InviteNoticeView).canLoad(load)) {
                        (view as InviteNoticeView).onLoaded(load, vos)
                    }
                }

                override fun onError(error: Throwable, info: String) {
                    if (isViewAttached && (view as InviteNoticeView).canLoad(load)) {
                        (view as InviteNoticeView).onLoaded(load, errMsg = info)
                    }
                }
            }))
    }

    private companion object {
        /** 转换为显示 VO */
        private fun List<VividNoticeDto>.toVividVos(): ArrayList<VividNoticeCardItem> {
            // Makes one card item per DTO, kept in order in a list presized to size.
            return IterableHelper.passThrough(this).mapTo(ArrayList(size)) { dto ->
                VividNoticeCardItem(dto)
            }
        }
    }

}
