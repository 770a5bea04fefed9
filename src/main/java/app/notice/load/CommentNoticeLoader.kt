/*
 * Fetches one page of vivid notices starting after load.lastId and passes them to the attached
 * InviteNoticeView. Each load cancels the prior request, converts the DTOs to VividNoticeItem and
 * switches to the main thread. It keeps the request's Disposable so that cancel can stop it.
 */
package app.notice.load

import callback.ApiCallback
import com.weldalin.pome.data.dto.VividNoticeDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.NoticeUnreadTracker
import com.weldalin.pome.util.IterableHelper
import app.feed.VividNoticeItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 加载器
 */
class CommentNoticeLoader : InviteNoticePresenter() {

    private var subscription: Disposable? = null

    override fun cancel() {
        subscription?.dispose(); subscription = null
    }

    override fun load(load: NoticeUnreadTracker.PageLoad) {
        // Keeps at most one request alive, so an older page cannot arrive after a newer load has
        // started.
        cancel()

        // 开始任务
        val backgroundTask = AppApiClient.getAppHttp().getVividNotices(2, load.lastId, 10)
            .bindLoad()
        backgroundTask
            .map { it.toVividVos() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { subscription = it }
            .subscribe(AppApiClient.observerFactory.create(object : ApiCallback<List<VividNoticeItem>>() {
                override fun onSuccess(vos: List<VividNoticeItem>) {
                    // Results and errors are both dropped unless the view is still attached and
                    // canLoad still accepts this exact load, which discards stale pages.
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
        private fun List<VividNoticeDto>.toVividVos(): ArrayList<VividNoticeItem> {
            // Presizes the list to the DTO count and wraps each element, keeping the same order.
            return IterableHelper.passThrough(this).mapTo(ArrayList(size)) { dto ->
                VividNoticeItem(dto)
            }
        }
    }

}
