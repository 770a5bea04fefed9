/*
 * Fetches invite notices after load.lastId and hands either an InviteNoticeItem list or an error
 * text to the attached InviteNoticeView. A new load first disposes the previous request. The
 * Disposable captured in doOnSubscribe is the one that cancel later disposes.
 */
package app.notice.load

import callback.ApiCallback
import com.weldalin.pome.data.dto.NoticeInviteDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.NoticeUnreadTracker
import com.weldalin.pome.util.IterableHelper
import app.feed.InviteNoticeItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 加载器
 */
class InviteNoticeLoader : InviteNoticePresenter() {

    private var subscription: Disposable? = null

    override fun cancel() {
        // Disposing and then nulling means calling cancel twice, or with nothing running, does
        // nothing.
        subscription?.dispose(); subscription = null
    }

    override fun load(load: NoticeUnreadTracker.PageLoad) {
        cancel()

        // 开始任务
        val backgroundTask = AppApiClient.getAppHttp().getInviteNotices(load.lastId)
            .bindLoad()
        // Conversion to items happens before observeOn, and both callbacks then run on the Android
        // main thread, where the view may be touched.
        backgroundTask
            .map { it.toInviteVos() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { subscription = it }
            .subscribe(AppApiClient.observerFactory.create(object : ApiCallback<List<InviteNoticeItem>>() {
                override fun onSuccess(vos: List<InviteNoticeItem>) {
                    if (isViewAttached && (view as InviteNoticeView).canLoad(load)) {
                        (view as InviteNoticeView).onLoaded(load, vos)
                    }
                }

                override fun onError(error: Throwable, info: String) {
                    // On failure the view gets the info text as errMsg, behind the same attached
                    // and canLoad guard that drops stale pages.
                    if (isViewAttached && (view as InviteNoticeView).canLoad(load)) {
                        (view as InviteNoticeView).onLoaded(load, errMsg = info)
                    }
                }
            }))
    }

    private companion object {
        /** 转换为显示 VO */
        private fun List<NoticeInviteDto>.toInviteVos(): ArrayList<InviteNoticeItem> {
            return IterableHelper.passThrough(this).mapTo(ArrayList(size)) { dto ->
                InviteNoticeItem(dto)
            }
        }
    }

}
