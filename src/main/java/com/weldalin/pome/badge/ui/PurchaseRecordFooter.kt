/*
 * Draws a purchase record footer inside a flow row: the order time taken from dto.createdAt,
 * followed by a second fixed label in the same muted colour. The first text keeps 12dp of end
 * padding so the two pieces stay apart when they share a line.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldalin.pome.data.dto.badge.BadgePurchaseRecordDto

private class PurchaseRecordFooter(
    private val dto: BadgePurchaseRecordDto
) : @Composable FlowRowScope.() -> Unit {
    @Composable
    override fun invoke(scope: FlowRowScope){
        // When formatEpochSeconds returns null, a fixed placeholder is shown instead of the time.
        Text(
            text = "下单时间  " + (TimeFormats.formatEpochSeconds(dto.createdAt) ?: "暂未获取"),
            modifier = Modifier.padding(end = 12.dp),
            color = BadgeTheme.mutedGray,
            fontSize = 11.sp,
            lineHeight = 18.sp
        )
        Text(
            text = "查看结果 ›",
            color = BadgeTheme.mutedGray,
            fontSize = 12.sp,
            lineHeight = 18.sp
        )
    }
}
