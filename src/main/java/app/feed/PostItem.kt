/*
 * Base feed item over a post DTO that exposes null-safe display fields and keeps like and follow
 * state on the DTO itself. Likes are applied at once: toggleLike flips the flag and count, and
 * rollbackLike must follow each request to keep or restore them. A saved backup count blocks
 * further toggles until rollbackLike clears it.
 */
package app.feed

import account.SessionManager
import com.weldalin.pome.data.dto.post.PostDto
import com.weldalin.pome.util.CollectionUtil
import com.weldalin.pome.util.RelativeTimeUtil
import com.weldalin.pome.util.ValueUtil

abstract class PostItem(dto: PostDto) : FeedItem {

    val post: PostDto = dto

    /**
     * Cached on first read; it stays null whenever the post has no tags string.
     */
    var firstTag: String? = null
        get() {
            if (post.tags == null) {
                return null
            }
            if (field == null) {
                field = tagList().first()
            }
            return field
        }
        private set

    /**
     * Holds the like count from before a toggle; Int.MIN_VALUE means no like request is pending.
     */
    private var likeCountBackup = Int.MIN_VALUE

    val followText: String?
        get() {
            if (!post.showFollowContext) return null
            val context = post.followContext ?: return null
            if (context.type != "followed_user_like") return null

            // Remark wins over nickname, blank names are skipped, and at most two names are kept.
            val names = context.actors.orEmpty()
                .mapNotNull {
                    it.remark?.trim()?.takeIf { it.isNotEmpty() }
                        ?: it.nickname?.trim()?.takeIf { it.isNotEmpty() }
                }
                .take(2)
            if (names.isEmpty()) return null

            // The total is never below the shown names; for example, two names with actorCount 5
            // give the longer text with 5.
            val total = maxOf(context.actorCount ?: names.size, names.size)
            val prefix = names.joinToString("、")
            return if (total > 2) {
                "♡ 你关注的${prefix}等 $total 人点赞过"
            } else {
                "♡ 你关注的${prefix}点赞过"
            }
        }

    val avatar: String
        get() = post.user?.avatar ?: ""

    val commentCount: Int
        get() = post.commentCnt.toInt()

    val content: String
        get() = post.content ?: ""

    val displayName: String
        get() = post.user?.displayName ?: ""

    val isFollowing: Boolean
        get() {
            val user = post.user
            return user?.follow == true
        }

    val isLiked: Boolean
        get() = post.like

    val likeCount: Int
        get() = post.likeCnt.toInt()

    val nickname: String
        get() = post.user?.nickname ?: ""

    val id: String
        get() = post.id

    val questionCount: Int
        get() = post.questionCnt ?: 0

    val remark: String?
        get() = post.user?.remark

    fun tagList(): List<String> {
        return CollectionUtil.stringSplitUrl(post.tags, ";")
    }

    val userId: String
        get() = post.user?.userId ?: ""

    val vip: Int
        get() = post.user?.vip ?: 0

    fun hasTags(): Boolean {
        return ValueUtil.isNotEmpty(post.tags)
    }

    val isImagePost: Boolean
        get() = this is SingleImagePost || this is ImagePost

    /**
     * Returns 1 for a new like, 2 for an unlike, or 0 while an earlier request is pending; an
     * unlike never drops the count below zero.
     */
    fun toggleLike(): Int {
        if (likeCountBackup != Int.MIN_VALUE) {
            //some request not respond
            return 0
        }
        post.like = !post.like
        val type = if (post.like) 1 else 2
        likeCountBackup = post.likeCnt.toInt()
        if (type == 1) {
            post.likeCnt = post.likeCnt.toInt() + 1
        } else {
            post.likeCnt = (post.likeCnt.toInt() - 1).coerceAtLeast(0)
        }
        return type
    }

    /**
     * On failure, restores the flipped flag and the saved count; in either case, clears the backup
     * so toggleLike works again.
     */
    fun rollbackLike(success: Boolean) {
        if (!success) {
            //rollback
            post.like = !post.like
            post.likeCnt = likeCountBackup
        }
        likeCountBackup = Int.MIN_VALUE
    }

    fun setFollowing(following: Boolean) {
        if (post.user != null) {
            post.user?.follow = following
        }
    }

    /**
     * Locked only when the post is subscription-locked, isSubscribed is not true, and the author
     * is not the current user.
     */
    val isLocked: Boolean
        get() {
            return post.subscriptionLocked == true
                    && post.isSubscribed != true
                    && !SessionManager.isCurrentUser(userId)
        }

    /**
     * A value of 1 gives the relative post time; any other value gives the author's signature or
     * an empty string.
     */
    fun getSubtitle(isPostList: Int): String {
        return if (isPostList == 1) {
            RelativeTimeUtil.timeAgo(post.time)!!
        } else {
            post.user?.signature ?: ""
        }
    }

    companion object
}
