package contract

import account.SessionManager
import com.weldalin.pome.data.dto.SubscriptionConfigDto

/**
 * 个人页面（我的主页或他人主页）向其列表页提供的信息；默认值对应当前登录用户自己的主页。
 */
interface ProfileAction {
    val userId: String
        get() = SessionManager.currentUserId()

    val subscriptionConfig: SubscriptionConfigDto
        get() = SessionManager.loadSubscriptionConfig() ?: SubscriptionConfigDto()

    /** 是否本人的主页 */
    val isSelf: Boolean
        get() = true

    /** 列表是否按时间筛选中 */
    val isFiltered: Boolean
        get() = false

    /** 是否展示回答 */
    val canShowAnswer: Boolean
        get() = true

    val isVisibleToGuests: Boolean
        get() = true

    val canShowFollowButton: Boolean
        get() = true
}
