package com.weldalin.pome.data.doo

/**
 * 问题统计：信箱各列表的总数与未读数（question/v1/statis）。
 */
class QuestionCount {
    @JvmField var notAnswerTotal: Int = 0
    @JvmField var notAnswerUnread: Int = 0
    @JvmField var answeredTotal: Int = 0
    @JvmField var answeredUnread: Int = 0
    @JvmField var newReplyTotal: Int = 0
    @JvmField var newReplyUnread: Int = 0
    @JvmField var notReplyTotal: Int = 0

    fun hasNotAnswerUnread(): Boolean = notAnswerUnread > 0

    fun hasNewReplyUnread(): Boolean = newReplyUnread > 0

    fun hasUnread(): Boolean = hasNotAnswerUnread() || answeredUnread > 0 || hasNewReplyUnread()

    override fun toString(): String =
        "QuestionCount(notAnswer=$notAnswerTotal/$notAnswerUnread, answered=$answeredTotal/$answeredUnread, newReply=$newReplyTotal/$newReplyUnread, notReply=$notReplyTotal)"
}
