package com.weldalin.pome.data.type

import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto

/**
 * 个人主页信箱的分类：inboxType 为提问列表类型（2 已回答），policy 为回答可见策略（0 公开，1 订阅可见，2 私密）。
 */
enum class ProfileMailboxCategory(val inboxType: Int, val policy: Int) {
    PUBLIC(2, 0),
    SUBSCRIBER(2, 1),
    PRIVATE(2, 2);

    /** 回答的可见策略属于本分类 */
    fun accepts(item: QuestionAnswerDto): Boolean = item.answerVisibilityPolicy == policy
}
