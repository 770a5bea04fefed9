/*
 * Builds the badge items shown beside a nickname and turns a click on one of them into navigation.
 * buildBadgeItems maps displays from BadgeRepository into icon items. In the profile scene it also
 * appends one text item, whose type depends on whether the user is the session's current user.
 * onBadgeClicked rebuilds that same list and picks the clicked entry by index, so the caller's
 * index must come from a list built with identical arguments. Type 1 opens the user's badge list,
 * type 2 opens the badge center, and any other type resolves the badge again through openBadge.
 */
package com.weldalin.pome.util

import account.SessionManager
import android.content.Context
import com.weldalin.pome.data.dto.badge.BadgeBoxConfigDto
import com.weldalin.pome.data.dto.badge.BadgeSlotDto
import com.weldalin.pome.mvp.presenter.zone.badge.BadgeRepository
import com.weldalin.pome.mvp.model.ToastUtil
import badge2.BadgeDisplay
import navigation.BadgeNavigator

/**
 * 统一处理“佩戴的成就栏”点击逻辑，保持动态与个人中心交互一致。
 */
object BadgeJumpUtil {

    /**
     * Selects which repository call supplies badges and whether a text item is appended. UNKNOWN
     * yields an empty list.
     */
    enum class Scene {
        PROFILE,
        DYNAMIC,
        UNKNOWN
    }

    enum class BadgeDisplayStyle {
        ICON,
        TEXT_BORDER
    }

    /**
     * 统一封装后的成就项。
     * type：
     * 0 -> 正常成就
     * 1 -> “赠送吧啦”
     * 2 -> “+吧啦”
     */
    data class NicknameBadgeItem(
        val style: BadgeDisplayStyle,
        val iconRes: Int? = null,
        val iconUrl: String = "",
        val text: String = "",
        val type: Int,
        val badgeIndex: Int = -1
    )

    //内置item

    fun createTextBadge(text: String, type: Int): NicknameBadgeItem =
        NicknameBadgeItem(style = BadgeDisplayStyle.TEXT_BORDER, text = text, type = type)

    fun buildBadgeItems(
        userId: String,
        scene: Scene,
        badgeBoxConfig: BadgeBoxConfigDto?,
        slot: BadgeSlotDto?
    ): List<NicknameBadgeItem> {
        val isSelf = SessionManager.instance.isCurrentUser(userId)
        val displays: List<BadgeDisplay> = when (scene) {
            Scene.PROFILE -> BadgeRepository.buildBoxBadges(badgeBoxConfig)
            Scene.DYNAMIC -> BadgeRepository.resolveSlotBadges(slot, badgeBoxConfig)
            Scene.UNKNOWN -> emptyList()
        }
        val result = mutableListOf<NicknameBadgeItem>()

        /**
         * The dynamic scene shows at most one icon, taken from the first resolved badge, and only
         * when its icon URL is non-empty. That icon's badgeIndex is 0.
         */
        if (scene == Scene.DYNAMIC) {
            val iconUrl = displays.firstOrNull()?.definition?.iconUrl
            if (StringUtils.isNotEmpty(iconUrl)) {
                result += NicknameBadgeItem(style = BadgeDisplayStyle.ICON, iconUrl = iconUrl ?: "", type = 0, badgeIndex = 0)
            }
        } else {
            // Every profile display becomes an icon, with no URL check. Its badgeIndex is its
            // position in the repository list, which openBadge later uses to find it again.
            displays.forEachIndexed { index, display ->
                result += NicknameBadgeItem(style = BadgeDisplayStyle.ICON, iconUrl = display.definition.iconUrl, type = 0, badgeIndex = index)
            }
        }
        //+吧啦
        if (scene == Scene.PROFILE) {
            // Example: a profile with three badges gives icons at indexes 0 to 2, plus a text item
            // at index 3. That item is type 2 for the current user and type 1 for anyone else.
            if (isSelf) {
                result += createTextBadge(text = "+吧啦", type = 2)
            } else {
                result += createTextBadge(text = "赠送吧啦", type = 1)
            }
        }
        return result
    }

    /**
     * 点击成就后的统一跳转处理。
     */
    fun onBadgeClicked(
        context: Context,
        userId: String,
        scene: Scene,
        badgeBoxConfig: BadgeBoxConfigDto? = null,
        slot: BadgeSlotDto? = null,
        badgeIndex: Int,
        snackBarMsg: ((String) -> Unit)? = null
    ) {
        // A negative index, or one past the end of the rebuilt list, makes the click do nothing.
        val item =
            buildBadgeItems(userId, scene, badgeBoxConfig, slot).getOrNull(badgeIndex)
                ?: return

        if (item.type == 1) {
            openBadgeList(context, userId, scene)
            return
        }

        if (item.type == 2) {
            BadgeNavigator.openBadgeCenter(context)
            return
        }
        openBadge(context, userId, scene, badgeBoxConfig, slot, item.badgeIndex, snackBarMsg)

    }

    fun openBadge(
        context: Context,
        userId: String,
        scene: Scene,
        badgeBoxConfig: BadgeBoxConfigDto?,
        slot: BadgeSlotDto?,
        badgeIndex: Int,
        snackBarMsg: ((String) -> Unit)?
    ) {
        // Badges are re-resolved from the same inputs instead of being passed in. An out-of-range
        // index therefore ends in the empty-state message below.
        val targetBadge: BadgeDisplay? = when (scene) {
            Scene.PROFILE -> BadgeRepository.buildBoxBadges(badgeBoxConfig).getOrNull(badgeIndex)
            Scene.DYNAMIC -> BadgeRepository.resolveSlotBadges(slot, badgeBoxConfig).getOrNull(badgeIndex)
            Scene.UNKNOWN -> null
        }

        if (targetBadge == null) {
            // A caller-supplied message sink is used in place of a toast.
            if (snackBarMsg != null) {
                snackBarMsg("TA当前无可查看吧啦")
            } else {
                ToastUtil.show(context, "TA当前无可查看吧啦")
            }
            return
        }
        BadgeNavigator.openBadgeDetail(context, targetBadge.definition.badgeId)
    }

    fun openBadgeList(context: Context, targetUserId: String, scene: Scene) {
        BadgeNavigator.openUserBadges(context, targetUserId)
    }
}
