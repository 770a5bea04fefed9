/*
 * Decides whether a push matches a target: the types must be equal, and for type 1 with a target
 * id, the ids must match too.
 */
package com.weldalin.pome.kit.push

/**
 * 推送匹配工具
 */
object PushMatcher {

    /**
     * 匹配推送属性
     */
    fun matches(
        targetType: Int,
        targetId: String?,
        pushType: Int,
        pushId: String
    ): Boolean {
        // Delegates without any change.
        return matchesValue(targetType, targetId, pushType, pushId)
    }

    /**
     * 匹配推送属性
     * 类型需一致；类型为 1 且给出目标 ID 时，还需比较去除首尾空白后的推送 ID
     */
    fun matchesValue(
        targetType: Int,
        targetId: String?,
        pushType: Int,
        pushId: String
    ): Boolean {
        if (pushType != targetType) {
            return false
        }
        if (pushType == 1 && !targetId.isNullOrEmpty()) {
            // Only pushId is trimmed. Target 1/"42" matches push 1/" 42 ", but a target id of "
            // 42" never matches.
            return pushId.trim() == targetId
        }
        return true
    }

    /**
     * 重试延迟列表
     */
    val retryDelays = longArrayOf(2000, 5000, 15000, 30000)
}
