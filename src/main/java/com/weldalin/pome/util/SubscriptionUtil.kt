/*
 * Sets the followed flag on every post by one author inside a list adapter, and refreshes the rows
 * only when at least one flag actually changed.
 */
package com.weldalin.pome.util

import com.weldalin.pome.data.adapt.adapter.FAdapter
import app.feed.PostItem

/**
 * 关注状态更新工具类
 * 用于统一处理关注/取消关注时的UI更新逻辑
 */
object SubscriptionUtil {
    /**
     * 就地更新帖子关注状态
     * @param adapter 帖子列表适配器
     * @param targetUserId 要更新关注状态的用户ID
     * @param subscribed 是否关注
     * @return 是否有数据被更新
     */
    fun updateSubscription(adapter: FAdapter<*>, targetUserId: String, subscribed: Boolean): Boolean {
        // An empty user id or an empty adapter returns false without touching any item.
        if (targetUserId.isEmpty() || adapter.dataCount == 0) return false
        var changed = false
        val items = adapter.items
        for (item in items) {
            // Items that are not posts are skipped. Several posts by the same user are all
            // updated.
            if (item is PostItem) {
                // 匹配用户ID
                if (item.userId == targetUserId) {
                    // 仅状态变化时更新
                    if (item.post.isSubscribed != subscribed) {
                        item.post.isSubscribed = subscribed
                        changed = true
                    }
                }
            }
        }
        // 仅当数据有更新时才通知适配器
        if (changed) {
            // Refreshes every data row with the payload "subscription", so that a holder handling
            // payloads can rebind only the follow state.
            adapter.notifyItemRangeChanged(0, adapter.dataCount, "subscription")
        }
        return changed
    }
}
