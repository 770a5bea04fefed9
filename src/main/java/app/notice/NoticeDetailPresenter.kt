/*
 * Calls markNoticeRead for the given notice type and id and hands the string result, or the
 * failure text, to the attached NoticeDetailView. The callback's start and stop hooks show and
 * hide the loading indicator around the request.
 */
package app.notice

import callback.ModalCallback
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.util.StringUtils

class NoticeDetailPresenter : NoticePresenter<NoticeDetailView>() {
    override fun loadNotice(noticeType: String, noticeId: String) {
        schedule(AppApiClient.getAppHttp().markNoticeRead(noticeType, noticeId))
                .subscribe(AppApiClient.getInstance().observer(object : ModalCallback<String>() {
                    override fun start() = showLoading()
                    override fun stop() = hideLoading()
                    override fun showContent(content: String) {
                        // The view may have detached while the request was running, so the result
                        // is dropped instead of being cast onto a missing view; a null content
                        // arrives as an empty string.
                        if (isViewAttached()) {
                            (view as NoticeDetailView).showResult(StringUtils.nullToEmpty(content))
                        }
                    }

                    override fun onFailure(error: Throwable, info: String) {
                        if (isViewAttached()) {
                            (view as NoticeDetailView).showResult(error = info)
                        }
                    }
                }))
    }
}
