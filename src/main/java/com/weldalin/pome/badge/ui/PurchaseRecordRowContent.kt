/*
 * Lays out one purchase record row inside a BoxWithConstraints scope. A rounded thumbnail sits on
 * the left, and beside it a column holds the badge name, the status label and the amount. The
 * width from the scope and the current font scale decide whether the status label shares the
 * name's row or gets its own line, so exactly one of the two status Texts is drawn. The caller
 * supplies the status colour, and BadgeStatusFormatter.statusLabel supplies the label text.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import badge2.BadgeStatusFormatter
import com.weldalin.pome.data.dto.badge.BadgePurchaseRecordDto

private class PurchaseRecordRowContent(
    private val dto: BadgePurchaseRecordDto,
    private val statusColor: Color
) : @Composable BoxWithConstraintsScope.() -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope){
        // Narrow layouts and large font scales move the status below the name
        val narrow = scope.maxWidth < 280.dp || LocalDensity.current.fontScale > 1.3f
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // A square 56dp thumbnail clipped to 10dp rounded corners, with a light surface fill
            // behind the image.
            BadgeImage(
                url = dto.imageUrl,
                modifier = Modifier.size(56.dp).clip(RoundedCornerShape(10.dp))
                    .background(BadgeTheme.lightSurface),
                crop = true
            )
            // Weight 1f gives the text column all the width left after the 56dp image and the 12dp
            // gap.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A blank name shows a fixed placeholder. The weight lets the name take
                    // whatever space the status leaves, wrapping to at most two lines before it is
                    // ellipsized.
                    Text(
                        text = dto.badgeName.ifBlank { "吧唧商品" },
                        modifier = Modifier.weight(1f),
                        color = BadgeTheme.deepText,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        lineHeight = 22.sp
                    )
                    // The status sits beside the name only when narrow is false. For example, a
                    // 300dp width at font scale 1.0 keeps it inline, while a 260dp width or font
                    // scale 1.5 moves it below.
                    if (!narrow) {
                        Text(
                            text = BadgeStatusFormatter.statusLabel(dto.status),
                            color = statusColor,
                            fontSize = 12.sp
                        )
                    }
                }
                // This is the same label, placed under the name row so the name keeps the full
                // column width in narrow layouts.
                if (narrow) {
                    Text(
                        text = BadgeStatusFormatter.statusLabel(dto.status),
                        color = statusColor,
                        fontSize = 12.sp
                    )
                }
                // amountCent is nullable. When it is present it is formatted by formatPriceYuan;
                // otherwise a fixed placeholder text is shown.
                Text(
                    text = dto.amountCent?.let { formatPriceYuan(it) } ?: "金额暂未获取",
                    color = BadgeTheme.deepText,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
