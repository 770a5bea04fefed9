/*
 * Wraps a question-and-answer DTO as a feed item and derives state from it: answer status,
 * privacy, limit flags, visibility, and whether the involved users match the current user. Status
 * checks use the last relate entry when relate has any, and otherwise the item itself. Equality
 * and hashing use only the DTO id.
 */
package app.feed

import com.weldalin.pome.data.dto.qustion.AnswerDto
import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto
import com.weldalin.pome.data.dto.qustion.QuestionDto
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.util.CollectionUtil
import com.weldalin.pome.util.PomeLinkUtils
import account.SessionManager
import org.joda.time.DateTime

open class QuestionAnswerItem(dto: QuestionAnswerDto) : FeedItem {

    val data: QuestionAnswerDto = dto

    /**
     * Computed once at construction: true only if relateMe is false and the answer exists and is
     * marked private.
     */
    private val privateAnswer = !data.relateMe && data.answer != null && data.answer.privacy

    /**
     * Pending means status 0 with no answer on the latest relate entry, or on the item itself when
     * relate is empty.
     */
    val isPendingAnswer: Boolean
        get() {
            var answer = data
            if (!CollectionUtil.isEmpty(data.relate)) {
                answer = data.relate.last()
            }
            return answer.status != null && answer.status == 0 && answer.answer == null
        }

    //是否追问
    val isTraced: Boolean
        get() {
            // Requires traceQuestion, then status 0 with an answer present on the same entry that
            // isPendingAnswer inspects.
            if (!data.traceQuestion) return false
            var answer = data
            if (!CollectionUtil.isEmpty(data.relate)) {
                answer = data.relate.last()
            }
            return answer.status != null && answer.status == 0 && answer.answer != null
        }

    fun getEventTimeOr(fallback: DateTime): DateTime {
        return if (data.eventTime != null) data.eventTime else fallback
    }

    fun getAnswer(): AnswerDto {
        return data.answer
    }

    fun getAnswerUserId(): String {
        return data.answerUser?.userId ?: ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuestionAnswerItem) return false
        return data.id == other.data.id
    }

    fun getCode(): String {
        return data.code
    }

    /**
     * Open when subscribed, or when neither the item nor its question sets visibility policy 1.
     */
    val isAccessible: Boolean
        get() = data.isSubscribed || !hasVisibilityPolicy()

    override fun hashCode(): Int {
        return data.id.hashCode()
    }

    fun getPostUserId(): String {
        return data.post.user.userId
    }

    fun getQuestion(): QuestionDto {
        return data.question
    }

    fun getQuestionUserId(): String {
        return data.question?.userId ?: ""
    }

    fun hasRelate(): Boolean {
        return CollectionUtil.isNotEmpty(data.relate)
    }

    fun hasAnswer(): Boolean {
        return data.answer != null
    }

    val isRestricted: Boolean
        get() = data.limitFlag == 2

    val isBlocked: Boolean
        get() = data.limitFlag == 1

    val isPublished: Boolean
        get() {
            return data.status == 1
        }


    val isChatInvitationAnswered: Boolean
        get() {
            // A configured index of 0 or below checks this item's answer, and 1 to 3 check relate
            // at index minus one; above 3, or past the relate size, the result is false. For
            // example, index 2 checks relate[1].
            val chatInvitationIndex = AppConfig.config.chat.chatInvitationIndex
            val dto: QuestionAnswerDto
            if (chatInvitationIndex <= 0) {
                dto = data
            } else if (chatInvitationIndex > 3) {
                return false
            } else {
                if (data.relate.size < chatInvitationIndex) {
                    return false
                }
                dto = data.relate[chatInvitationIndex - 1]
            }
            return dto.answer != null
        }

    fun isPrivateAnswer(): Boolean {
        return privateAnswer
    }

    /**
     * True when SessionManager.isCurrentUser accepts the answer user's id; false when there is no
     * answer user.
     */
    val isAnswerUserBanned: Boolean
        get() {
            return data.answerUser?.let {
                SessionManager.isCurrentUser(it.userId)
            } ?: false
        }

    val isQuestionUserBanned: Boolean
        get() {
            return SessionManager.isCurrentUser(data.question.userId)
        }

    fun isPublicAnswer(): Boolean {
        return hasAnswer() && !data.answer.privacy
    }

    val isFromVisible: Boolean
        get() {
            return PomeLinkUtils.isBasicQuestionType(data.from.toInt())
        }

    fun hasVisibilityPolicy(): Boolean {
        return data.answerVisibilityPolicy == 1 || data.question.answerVisibilityPolicy == 1
    }
}
