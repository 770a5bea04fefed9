/*
 * Backs the question inbox list: it pages question lists and mailbox categories, deletes
 * questions, looks up a user's subscription settings, and forwards QuestionEvent broadcasts to the
 * view. List loads share a requestToken counter and a loading flag. Every new load bumps the
 * token, and callbacks from older tokens are dropped, so a refresh cannot be overwritten by a
 * late, stale response. Mailbox paging also checks that the signed-in account is unchanged and
 * remembers the cursor and ids of the last page. That lets the next page continue from the
 * previous one. Results are validated and mapped to QuestionAnswerItem off the main thread, then
 * delivered on it.
 */
package app.question

import account.SessionManager
import app.content.ContentTimeFilterDateRange
import app.feed.QuestionAnswerItem
import callback.ApiCallback
import com.weldalin.pome.data.dto.UserProfileDto
import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto
import com.weldalin.pome.data.type.ProfileMailboxCategory
import com.weldalin.pome.data.vo.UserProfileVo
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.AccountSession
import com.weldalin.pome.mvp.model.MailboxPager
import com.weldalin.pome.mvp.model.QuestionCountUpdater
import com.weldalin.pome.util.IterableHelper
import com.trello.rxlifecycle3.android.FragmentEvent
import event.QuestionEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import util.EventBusHelper
import com.sellarel.fdroid.mvp.FDFragment

class InboxPresenter : MailboxHandler() {
    /**
     * Holds the active mailbox subscription. Setting a new value, or null in handleClear, disposes
     * the previous one.
     */
    private val disposable = SerialDisposable()
    /**
     * Incremented by each list request and by handleClear. Callbacks compare it with the value
     * they captured to tell whether they are still current.
     */
    @Volatile
    private var requestToken = 0
    private var loading = false
    /**
     * Ids and cursor from the last successful mailbox page. They are reused only when the next
     * request continues from exactly that cursor.
     */
    private var loadedIds = emptySet<String>()
    private var cursor = "0"

    override fun attachView(view: Any?) {
        super.attachView(view)
        // The subscription lives until the fragment's DESTROY event and delivers on the main
        // thread. It assumes the attached view is an FDFragment.
        object : EventBusHelper.EventSubscriber<QuestionEvent>(
            QuestionEvent::class.java,
            (view as FDFragment<*, *, *>).bindUntilEvent(FragmentEvent.DESTROY),
            AndroidSchedulers.mainThread()
        ) {
            override fun accept(event: QuestionEvent) {
                if (isViewAttached) {
                    (this@InboxPresenter.view as QuestionListView).showProfile(event)
                }
            }
        }.subscribe()
    }

    override fun handleQuestion(questionVo: QuestionAnswerItem) {
        // After a successful delete, resetCache notifies QuestionCountUpdater before the view is
        // told.
        track(AppApiClient.appHttp.deleteQuestion(questionVo.data.code))
                .doOnNext { resetCache(it) }
                .subscribe(AppApiClient.instance.wrapCallback(object : ApiCallback<Any?>() {
                    override fun onSuccess(data: Any?) {
                        if (isViewAttached) {
                            (view as QuestionListView).deleteQuestion(questionVo, null)
                        }
                    }

                    override fun onError(error: Throwable, errorMessage: String) {
                        if (isViewAttached) {
                            (view as QuestionListView).deleteQuestion(questionVo, errorMessage)
                        }
                    }

                    override fun start() {
                        showLoading()
                    }

                    override fun stop() {
                        hideLoading()
                    }
                }))
    }

    override fun handleReply(userId: String, questionCode: String) {
        // A failed profile lookup still calls showSubscription, with a null config, so the view
        // always gets an answer for questionCode.
        track(AppApiClient.appHttp.getUserProfile(userId))
                .map { it.toProfileVo() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AppApiClient.instance.wrapCallback(object : ApiCallback<UserProfileVo>() {
                    override fun onSuccess(data: UserProfileVo) {
                        if (isViewAttached) {
                            (view as QuestionListView).showSubscription(userId, data.subscriptionConfig, questionCode)
                        }
                    }

                    override fun onError(error: Throwable, errorMessage: String) {
                        if (isViewAttached) {
                            (view as QuestionListView).showSubscription(userId, null, questionCode)
                        }
                    }
                }))
    }

    override fun handleClear() {
        // Bumping the token invalidates every in-flight callback. Clearing loading lets the next
        // page request through immediately.
        requestToken++
        disposable.set(null)
        loading = false
    }

    override fun handleMessage(type: Int, lastId: String, filterDateRange: ContentTimeFilterDateRange?) {
        // Refreshes (lastId "0") always proceed. Follow-up pages are skipped while another load is
        // running, so the list is not paged twice.
        if (loading && lastId != "0") return
        requestToken++
        val currentToken = requestToken
        track(AppApiClient.appHttp.getQuestions(type, lastId, 10, filterDateRange))
                .subscribeOn(Schedulers.io())
                .map { toQuestionVos(filterDateRange, type, it as List<QuestionAnswerDto>) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AppApiClient.instance.wrapCallback(object : ApiCallback<List<QuestionAnswerItem>>() {
                    // Example: a request captures token 3 and the user refreshes, raising the
                    // token to 4. The late response for 3 then fails this check and is discarded.
                    override fun onSuccess(data: List<QuestionAnswerItem>) {
                        if (currentToken == requestToken && isViewAttached) {
                            (view as QuestionListView).show(lastId, data, null)
                        }
                    }

                    override fun onError(error: Throwable, errorMessage: String) {
                        if (currentToken == requestToken && isViewAttached) {
                            (view as QuestionListView).show(lastId, null, errorMessage)
                        }
                    }

                    override fun start() {
                        loading = true
                    }

                    // Only the current request may clear loading, because a stale one finishing
                    // must not unblock a newer load.
                    override fun stop() {
                        if (currentToken == requestToken) {
                            loading = false
                        }
                    }
                }))
    }

    override fun handleMailbox(category: ProfileMailboxCategory, lastId: String, filterDateRange: ContentTimeFilterDateRange?) {
        if (loading && lastId != "0") return
        // Cancels any earlier mailbox load and advances the token before capturing it.
        handleClear()
        val currentToken = requestToken
        // Captures the account so that responses arriving after an account switch are ignored.
        val session = AccountSession(SessionManager.getCurrentAccount())
        // Example: the last page ended at cursor "c9". A request with lastId "c9" passes
        // loadedIds, while "0" or any other cursor starts with an empty set.
        val knownIds = if (lastId == "0" || lastId != cursor) emptySet() else loadedIds
        MailboxPager<QuestionAnswerDto>()
                .fetchFrom(category, lastId, knownIds) { cursor, limit ->
                    fetchMailboxPage(category, filterDateRange, currentToken, session, cursor, limit)
                }
                .toObservable()
                .compose { track(it) }
                .subscribeOn(Schedulers.io())
                .map { it.toPageWithQuestions() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(::setDisposable)
                .subscribe(AppApiClient.instance.wrapCallback(object : ApiCallback<Pair<MailboxPager.Page<QuestionAnswerDto>, List<QuestionAnswerItem>>>() {
                    override fun onSuccess(data: Pair<MailboxPager.Page<QuestionAnswerDto>, List<QuestionAnswerItem>>) {
                        // The stored cursor and ids change only on a current, successful page. Any
                        // other outcome leaves the previous paging state intact.
                        if (!isCurrentRequest(currentToken, session) || !isViewAttached) return
                        loadedIds = data.first.loadedIds
                        cursor = data.first.cursor
                        (view as QuestionListView).showCategory(lastId, data.second, data.first.cursor, data.first.hasMore, null)
                    }

                    override fun onError(error: Throwable, errorMessage: String) {
                        // On error the view gets the requested lastId back as its cursor, with
                        // hasMore false.
                        if (isCurrentRequest(currentToken, session) && isViewAttached) {
                            (view as QuestionListView).showCategory(lastId, null, lastId, false, errorMessage)
                        }
                    }

                    override fun start() {
                        loading = true
                    }

                    override fun stop() {
                        if (isCurrentRequest(currentToken, session)) {
                            loading = false
                        }
                    }
                }))
    }

    private fun resetCache(response: Any?) {
        QuestionCountUpdater.INSTANCE.onQuestionRead()
    }

    private fun setDisposable(disposable: Disposable) {
        this.disposable.set(disposable)
    }

    /**
     * The cast throws ClassCastException if the response is not a UserProfileDto, which sends the
     * request to onError.
     */
    private fun Any?.toProfileVo(): UserProfileVo {
        return UserProfileVo(this as UserProfileDto)
    }
    
    /**
     * 构建问题列表
     */
    private fun toQuestionVos(
        filterDateRange: ContentTimeFilterDateRange?,
        type: Int,
        data: List<QuestionAnswerDto>
    ): ArrayList<QuestionAnswerItem> {
        // With a date filter, every row must carry a positive eventTime and an eventTimeType
        // matching the list type. For example, type 2 expects "answer", and any unmapped type
        // expects "".
        if (filterDateRange != null) {
            val expectedType = when (type) {
                1 -> "receive"
                2 -> "answer"
                3 -> "reply"
                4 -> "question"
                else -> ""
            }
            data.forEach { dto ->
                if ((dto.eventTime?.millis ?: 0L) <= 0L || dto.eventTimeType != expectedType) {
                    throw IllegalStateException("问答时间数据不完整")
                }
            }
        }
        val vos = ArrayList<QuestionAnswerItem>(data.size)
        IterableHelper.passThrough(data).forEach {
            vos += QuestionAnswerItem(it)
        }
        return vos
    }

    private fun fetchMailboxPage(
        category: ProfileMailboxCategory,
        filterDateRange: ContentTimeFilterDateRange?,
        requestToken: Int,
        session: AccountSession,
        cursor: String,
        limit: Int
    ): Single<List<QuestionAnswerDto>> {
        // A request that is already stale throws here instead of hitting the network.
        if (!isCurrentRequest(requestToken, session)) {
            throw IllegalStateException("请求已失效")
        }
        return (AppApiClient.appHttp.getQuestions(
            category.inboxType,
            cursor,
            limit,
            filterDateRange,
            category.policy
        ) as Observable<List<QuestionAnswerDto>>).validateRawQuestions(filterDateRange, category).firstOrError()
    }

    private fun Observable<List<QuestionAnswerDto>>.validateRawQuestions(
        filterDateRange: ContentTimeFilterDateRange?,
        category: ProfileMailboxCategory
    ): Observable<List<QuestionAnswerDto>> = map { data ->
        if (filterDateRange != null) {
            // Unlike toQuestionVos, inboxType 2 and every unmapped type both expect "answer" here.
            val expectedType = when (category.inboxType) {
                1 -> "receive"
                3 -> "reply"
                4 -> "question"
                else -> "answer"
            }
            data.forEach { dto ->
                if ((dto.eventTime?.millis ?: 0L) <= 0L || dto.eventTimeType != expectedType) {
                    throw IllegalStateException("问答时间数据不完整")
                }
            }
        }
        data
    }

    /**
     * A request counts as current only if no newer request has started and the same account is
     * still signed in.
     */
    private fun isCurrentRequest(
        requestToken: Int,
        session: AccountSession
    ): Boolean = requestToken == this.requestToken && session.matches(SessionManager.getCurrentAccount())

    private fun MailboxPager.Page<QuestionAnswerDto>.toPageWithQuestions():
        Pair<MailboxPager.Page<QuestionAnswerDto>, List<QuestionAnswerItem>> =
        this to IterableHelper.passThrough(items).map { dto ->
            dto.answer?.let { answer ->
                answer.privacy = dto.privacy ?: answer.privacy ?: false
            }
            QuestionAnswerItem(dto)
        }
}
