/*
 * Public extensions give a DisinterestedUser's display name, active flag and status text, each
 * delegating to a private helper.
 */
package com.weldalin.pome.mvp.view.zone.setting.more

import com.weldalin.pome.network.dto.user.DisinterestedUser
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

fun DisinterestedUser.getDisplayName(): String? = getRemarkOrNickname()

fun DisinterestedUser.isActive(): Boolean = isAvailableUser()

fun DisinterestedUser.describe(): String = describeStatus()

/**
 * Users who are not available always get the cancel-still-possible text. Otherwise disinterestedAt
 * is parsed as an ISO offset date-time and shown as yyyy.MM.dd, and a null or unparsable value
 * falls back to fixed text.
 */
private fun DisinterestedUser.describeStatus(): String = if (!isAvailableUser()) {
    "用户已注销，仍可取消"
} else {
        disinterestedAt
        ?.let {
            try {
                "加入时间 ${OffsetDateTime.parse(it).format(DateTimeFormatter.ofPattern("yyyy.MM.dd"))}"
            } catch (e: Exception) {
                "已停止自动推荐"
            }
        }
        ?: "已停止自动推荐"
}

/**
 * A blank remark is skipped, then nickname, then id.
 */
private fun DisinterestedUser.getRemarkOrNickname(): String? = remark
    ?.takeUnless { it.isBlank() }
    ?: nickname
    ?: id

/**
 * A null isAvailable counts as available.
 */
private fun DisinterestedUser.isAvailableUser(): Boolean = isAvailable != false
