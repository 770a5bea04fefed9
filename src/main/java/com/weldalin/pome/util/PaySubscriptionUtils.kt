package com.weldalin.pome.util

import androidx.fragment.app.FragmentActivity
import app.content.PayResultWatcher
import com.weldalin.pome.data.dto.SubscriptionConfigDto
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog

/**
 * 付费订阅某位用户：确认弹窗写明价格与说明，确认后经 PayTransferActivity 付款（PayResultWatcher.payForUser）。
 * 付款成功调 success，失败调 error；取消不回调。
 */
class PaySubscriptionUtils(
    private val success: () -> Unit,
    private val error: (String) -> Unit,
) {

    fun showConfirmDialog(activity: FragmentActivity, targetUserId: String, config: SubscriptionConfigDto) {
        if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
        // default_price is in fen, as SubscriptionConfigActivity shows it.
        val price = (config.default_price ?: 0) / 100.0
        val content = buildString {
            append("订阅后可查看 TA 的全部回答，价格 ").append(price).append(" 元")
            if (!config.description.isNullOrBlank()) append("\n").append(config.description)
        }
        ConfirmDialog.newInstanceWithButtons("订阅", content, "取消", "去支付", true)
            .setListener { _, confirmed -> if (confirmed) pay(activity, targetUserId) }
            .show(activity.supportFragmentManager, "pay_subscription")
    }

    private fun pay(activity: FragmentActivity, targetUserId: String) {
        PayResultWatcher(activity) { result ->
            when (result.result) {
                1 -> success()
                2 -> error(result.error ?: "支付失败")
            }
        }.payForUser(targetUserId)
    }
}
