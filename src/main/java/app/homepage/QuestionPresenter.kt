/*
 * Loads a user's question-and-answer list ten at a time after lastId, optionally filtered by a
 * date range and an anchor, and gives the view the items plus a boundary index. As with post
 * paging, each call takes a request number and captures the current account object. Results reach
 * the view only for the latest request, while the view is attached and the account is unchanged.
 * resetPaging makes every in-flight request stale, and observeState forwards follow changes to the
 * view.
 */
package app.homepage

import account.SessionManager
import app.content.ContentTimeFilterDateRange
import app.feed.QuestionAnswerItem
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.util.IterableHelper
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.ObservableTransformer
import event.EventSubscriptionStateChange
import io.reactivex.android.schedulers.AndroidSchedulers
import callback.ProgressCallback
import util.EventBusHelper

/** 主页提问 Presenter。 */
class QuestionPresenter : QuestionFeedBase() {

    private var loading = false
    private var requestCount = 0

    override fun loadQuestions(
            userId: String,
            lastId: String,
            dateRange: ContentTimeFilterDateRange?,
            anchor: Int?
    ) {
        // "0" means the first page here; it is the only case allowed through while a load is
        // already running.
        val append = lastId == "0"
        if (loading && !append) return
        val requestId = ++requestCount
        val account = SessionManager.currentAccount()
        track(AppApiClient.appHttp.fetchQuestions(userId, lastId, 10, dateRange, anchor))
                .map { result ->
                    val data = result.dataOrThrow()!!
                    // 按时间范围查询时，每条问答都必须带有回答时间。
                    if (dateRange != null) {
                        // Any item without a positive eventTime, or whose eventTimeType is not
                        // "answer", makes check throw inside map, so the whole page fails on the
                        // stream. For example, a null eventTime counts as 0 and fails.
                        data.list
                                .asSequence()
                                .forEach { item ->
                                    check(
                                            (item.eventTime?.millis ?: 0L) > 0L &&
                                                    item.eventTimeType == "answer"
                                    ) {
                                        "问答时间数据不完整"
                                    }
                                }
                    }
                    // boundaryIndex is passed on from the response unchanged and may be null.
                    MireLixPage(
                            items = IterableHelper.passThrough(data.list).map(::QuestionAnswerItem).toList(),
                            boundaryIndex = data.boundaryIndex
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        AppApiClient.instance.wrap(
                                object : ProgressCallback<MireLixPage>() {
                                    override fun start() {
                                        loading = true
                                    }

                                    override fun stop() {
                                        // A stale request leaves the flag alone, so the newer
                                        // request keeps its guard.
                                        if (requestId == requestCount) loading = false
                                    }

                                    override fun onError(error: Throwable, message: String) {
                                        if (
                                                requestId == requestCount &&
                                                        isViewAttached &&
                                                        account === SessionManager.currentAccount()
                                        ) {
                                            (view as QuestionListView).onQuestionsLoaded(lastId, null, message, null)
                                        }
                                    }

                                    override fun onSuccess(page: MireLixPage) {
                                        if (
                                                requestId == requestCount &&
                                                        isViewAttached &&
                                                        account === SessionManager.currentAccount()
                                        ) {
                                            (view as QuestionListView).onQuestionsLoaded(
                                                    lastId,
                                                    page.items.toMutableList<Any>(),
                                                    null,
                                                    page.boundaryIndex
                                            )
                                        }
                                    }
                                }
                        )
                )
    }

    /**
     * Bumping the counter makes every in-flight request stale, so its reply is dropped and its
     * stop no longer touches the flag. Clearing loading lets the next call start at once.
     */
    override fun resetPaging() {
        requestCount++
        loading = false
    }

    /**
     * Same subscriber pattern as the profile presenter, except each change goes to the view's
     * onFollowChanged; flag only reaches the base implementation.
     */
    override fun observeState(flag: Boolean): Any? {
        object :
                        EventBusHelper.EventSubscriber<EventSubscriptionStateChange>(
                                EventSubscriptionStateChange::class.java,
                                ObservableTransformer<EventSubscriptionStateChange, EventSubscriptionStateChange> { lifecycle(it) },
                                AndroidSchedulers.mainThread()
                        ) {
                    override fun accept(s: EventSubscriptionStateChange) {
                        if (isViewAttached) {
                            (view as QuestionListView).onFollowChanged(s.targetUserId, s.isSubscribed)
                        }
                    }
                }
                .subscribe()
        return super.observeState(flag)
    }
}
