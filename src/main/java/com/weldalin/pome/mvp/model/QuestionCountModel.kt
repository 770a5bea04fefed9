package com.weldalin.pome.mvp.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weldalin.pome.data.doo.QuestionCount
import com.weldalin.pome.kit.api.AppApiClient

/**
 * 信箱问题计数：从服务器加载，本地增减，并按列表类型（1 未回答，2 已回答，3 有回应）消费未读。
 */
object QuestionCountModel {

    /** 一次列表加载时记下的未读凭据，列表真正展示后才消费 */
    class ReadTicket(val type: Int)

    private val liveData = MutableLiveData(QuestionCount())

    @JvmStatic
    fun getCount(): QuestionCount = liveData.value ?: QuestionCount()

    fun current(): QuestionCount = getCount()

    fun liveData(): LiveData<QuestionCount> = liveData

    fun getQuestionCount(): LiveData<QuestionCount> = liveData

    fun updateNotAnswer(total: Int, unread: Int) {
        getCount().apply { notAnswerTotal = total; notAnswerUnread = unread }
    }

    fun updateAnsweredTotal(total: Int) {
        getCount().answeredTotal = total
    }

    fun updateNotReplyTotal(total: Int) {
        getCount().notReplyTotal = total
    }

    fun notifyChanged() {
        liveData.postValue(getCount())
    }

    fun createTicket(type: Int): ReadTicket? = if (type in 1..3) ReadTicket(type) else null

    /** 列表已展示：清除该类型的未读数 */
    fun consume(ticket: ReadTicket) {
        val count = getCount()
        when (ticket.type) {
            1 -> count.notAnswerUnread = 0
            2 -> count.answeredUnread = 0
            3 -> count.newReplyUnread = 0
        }
        notifyChanged()
    }

    fun refreshCurrentUser() {
        scheduleLoad()
    }

    fun reset() {
        liveData.postValue(QuestionCount())
    }

    /** 在后台线程从服务器加载计数 */
    fun scheduleLoad() {
        Thread {
            runCatching { AppApiClient.appHttp.getQuestionCount() }.getOrNull()?.let { liveData.postValue(it) }
        }.start()
    }
}
