package app.question

import account.SessionManager
import app.content.ContentTimeFilterDateRange
import app.feed.QuestionAnswerItem
import callback.Callback2
import callback.Optional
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
import http.HttpResult
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import task.EventBusHelper

class InboxPresenter : MailboxHandler<QuestionListView>() {
    private val disposable = SerialDisposable()
    @Volatile
    private var requestToken = 0
    private var loading = false
    private var loadedIds = emptySet<String>()
    private var cursor = "0"

    override fun onInit(initial: Boolean): Any? {
        object : EventBusHelper.EventSubscriber<QuestionEvent>(
            QuestionEvent::class.java,
            untilEvent(FragmentEvent.DESTROY),
            AndroidSchedulers.mainThread()
        ) {
            override fun onEvent(event: QuestionEvent) {
                if (isAttached) {
                    view.showProfile(event)
                }
            }
        }.register()
        return super.onInit(initial)
    }

    override fun handleQuestion(questionVo: QuestionAnswerItem) {
        AppApiClient.appHttp.followQuestion(questionVo.data.code).applyRetry().applyLifecycle()
                .doOnNext { resetCache(it) }
                .subscribe(AppApiClient.instance.wrapCallback(object : Callback2<Optional<Any>>() {
                    override fun onSuccess(data: Optional<Any>) {
                        if (isAttached) {
                            view.deleteQuestion(questionVo)
                        }
                    }

                    override fun onError(error: Throwable, errorMessage: String) {
                        if (isAttached) {
                            view.deleteQuestion(questionVo, errorMessage)
                        }
                    }

                    override fun onStart() {
                        showLoading()
                    }

                    override fun onStop() {
                        hideLoading()
                    }
                }))
    }

    override fun handleReply(userId: String, questionCode: String) {
        AppApiClient.appHttp.getUserProfile(userId)
                .applyLifecycle()
                .map { it.toProfileVo() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AppApiClient.instance.wrapCallback(object : Callback2<UserProfileVo>() {
                    override fun onSuccess(data: UserProfileVo) {
                        if (isAttached) {
                            view.showSubscription(userId, data.subscriptionConfig, questionCode)
                        }
                    }

                    override fun onError(error: Throwable, errorMessage: String) {
                        if (isAttached) {
                            view.showSubscription(userId, null, questionCode)
                        }
                    }
                }))
    }

    override fun handleClear() {
        requestToken++
        disposable.set(null)
        loading = false
    }

    override fun handleMessage(type: Int, lastId: String, filterDateRange: ContentTimeFilterDateRange?) {
        if (loading && lastId != "0") return
        requestToken++
        val currentToken = requestToken
        AppApiClient.appHttp.getPostsByType(type, lastId, 10, filterDateRange)
                .applyLifecycle()
                .subscribeOn(Schedulers.io())
                .map { toQuestionVos(filterDateRange, type, it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AppApiClient.instance.wrapCallback(object : Callback2<List<QuestionAnswerItem>>() {
                    override fun onSuccess(data: List<QuestionAnswerItem>) {
                        if (currentToken == requestToken && isAttached) {
                            view.show(lastId, data)
                        }
                    }

                    override fun onError(error: Throwable, errorMessage: String) {
                        if (currentToken == requestToken && isAttached) {
                            view.show(lastId, errorMessage = errorMessage)
                        }
                    }

                    override fun onStart() {
                        loading = true
                    }

                    override fun onStop() {
                        if (currentToken == requestToken) {
                            loading = false
                        }
                    }
                }))
    }

    override fun handleMailbox(category: ProfileMailboxCategory, lastId: String, filterDateRange: ContentTimeFilterDateRange?) {
        if (loading && lastId != "0") return
        handleClear()
        val currentToken = requestToken
        val session = AccountSession(SessionManager.getCurrentAccount())
        val knownIds = if (lastId == "0" || lastId != cursor) emptySet() else loadedIds
        MailboxPager<QuestionAnswerDto>()
                .fetchFrom(category, lastId, knownIds) { cursor, limit ->
                    fetchMailboxPage(category, filterDateRange, currentToken, session, cursor, limit)
                }
                .toObservable()
                .applyLifecycle()
                .subscribeOn(Schedulers.io())
                .map { it.toPageWithQuestions() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(::setDisposable)
                .subscribe(AppApiClient.instance.wrapCallback(object : Callback2<Pair<MailboxPager.Page<QuestionAnswerDto>, List<QuestionAnswerItem>>>() {
                    override fun onSuccess(data: Pair<MailboxPager.Page<QuestionAnswerDto>, List<QuestionAnswerItem>>) {
                        if (!isCurrentRequest(currentToken, session) || !isAttached) return
                        loadedIds = data.first.loadedIds
                        cursor = data.first.cursor
                        view.showCategory(lastId, data.second, data.first.cursor, data.first.hasMore)
                    }

                    override fun onError(error: Throwable, errorMessage: String) {
                        if (isCurrentRequest(currentToken, session) && isAttached) {
                            view.showCategory(lastId, errorMessage = errorMessage)
                        }
                    }

                    override fun onStart() {
                        loading = true
                    }

                    override fun onStop() {
                        if (isCurrentRequest(currentToken, session)) {
                            loading = false
                        }
                    }
                }))
    }

    private fun resetCache(response: Optional<Any>) {
        QuestionCountUpdater.onQuestionRead()
    }

    private fun setDisposable(disposable: Disposable) {
        this.disposable.set(disposable)
    }

    private fun HttpResult<*>.toProfileVo(): UserProfileVo {
        return UserProfileVo(data!! as UserProfileDto)
    }
    
    /**
     * 构建问题列表
     */
    private fun toQuestionVos(
        filterDateRange: ContentTimeFilterDateRange?,
        type: Int,
        data: List<QuestionAnswerDto>
    ): ArrayList<QuestionAnswerItem> {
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
        if (!isCurrentRequest(requestToken, session)) {
            throw IllegalStateException("请求已失效")
        }
        return AppApiClient.appHttp.getPostsByType(
            category.inboxType,
            cursor,
            limit,
            filterDateRange,
            category.policy
        ).validateRawQuestions(filterDateRange, category).firstOrError()
    }

    private fun Observable<List<QuestionAnswerDto>>.validateRawQuestions(
        filterDateRange: ContentTimeFilterDateRange?,
        category: ProfileMailboxCategory
    ): Observable<List<QuestionAnswerDto>> = map { data ->
        if (filterDateRange != null) {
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
