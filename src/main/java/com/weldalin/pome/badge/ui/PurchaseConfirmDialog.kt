/*
 * Shows a modal bottom sheet that asks the user to confirm buying the badge held in state.detail,
 * and renders nothing while that detail is null. The sheet has no visibility flag of its own: it
 * appears whenever it is composed with a non-null detail. Every user input goes out through
 * onAction. Swiping the sheet away and tapping the close button both send
 * HidePurchaseConfirmAction, and the pay button sends ConfirmPurchaseAction. Loading and pricing
 * come only from state.purchaseLoading and detail.sale.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldalin.pome.badge.viewmodel.BadgeIslandState
import com.weldalin.pome.badge.viewmodel.BadgeViewAction

/** 购买确认弹窗 */
@Composable
internal fun PurchaseConfirmDialog(state: BadgeIslandState, onAction: (BadgeViewAction) -> Unit) {
    // The early return happens before any remember call, so with no detail there is no sheet and
    // no remembered state.
    val detail = state.detail ?: return
    // Despite its name, this is the scroll state of the content list, not the sheet state.
    // Remembering it keeps the scroll position across recompositions.
    val bottomSheetState = rememberLazyListState()
    // With skipPartiallyExpanded set, the sheet opens straight to full height and has no
    // half-height stop when dragged.
    val modalSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // onDismissRequest fires on a swipe down, a scrim tap or back. It only dispatches the hide
    // action, so the sheet closes only once the caller's state stops composing it.
    ModalBottomSheet(
        onDismissRequest = {
            onAction(BadgeViewAction.HidePurchaseConfirmAction)
        },
        modifier = Modifier.statusBarsPadding(),
        sheetState = modalSheetState,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = BadgeTheme.white
    ) {
        // The title row and footer sit outside the LazyColumn. The list's weight(1f, fill = false)
        // lets it shrink to its content but caps it at the leftover height, so long content
        // scrolls while the pay button stays on screen.
        Column(Modifier.fillMaxWidth()) {
            // 标题栏：固定在顶部，不参与滚动
            Row(
                Modifier.padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) makes the title take the spare width, which pushes the close button
                // to the right edge.
                Text(
                    text = "确认购买",
                    modifier = Modifier.weight(1f),
                    color = BadgeTheme.deepText,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )
                // Sends the same action as swipe dismissal, so both ways of closing reach one
                // handler.
                IconButton(
                    onClick = {
                        onAction(BadgeViewAction.HidePurchaseConfirmAction)
                    },
                    modifier = Modifier.semantics {
                        // The spoken label sits on the button itself. The icon inside passes a
                        // null contentDescription so it is not announced twice.
                        contentDescription = "\u5173\u95ed\u8d2d\u4e70\u786e\u8ba4"
                    }
                ) {
                    Icon(Icons.Default.Close, contentDescription = null, tint = BadgeTheme.mediumText)
                }
            }
            // 内容区域：可滚动
            LazyColumn(
                Modifier.weight(1f, fill = false),
                bottomSheetState,
                PaddingValues(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 16.dp)
            ) {
                item {
                    Row(
                        Modifier.padding(vertical = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The displayed URL goes through resolveOriginIconUrl only when a badge
                        // exists, and is otherwise an empty string. The raw badge iconUrl is
                        // passed to BadgeImage as a separate argument.
                        val iconUrl = detail.badge?.let {
                            resolveOriginIconUrl(
                                it
                            )
                        }.orEmpty()
                        BadgeImage(
                            iconUrl,
                            Modifier
                                .size((64).dp)
                                .clip(RoundedCornerShape(12.dp)),
                            false,
                            true,
                            detail.badge?.iconUrl.orEmpty(),
                            false
                        )
                        // weight(1f) gives the name column the width left after the fixed 64dp
                        // image.
                        Column(
                            Modifier
                                .weight(1f)
                                .padding(start = 14.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = detail.badge?.name.orEmpty(),
                                color = BadgeTheme.deepText,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                            // The supply line is shown only when both sale and totalSupply are
                            // non-null.
                            detail.sale?.totalSupply?.let {
                                Text(
                                    text = "限量 ${it.toInt()} 枚",
                                    modifier = Modifier.padding(top = 6.dp),
                                    color = BadgeTheme.mutedGray,
                                    fontSize = 13.sp
                                )
                            }
                        }
                    }
                }
                // The benefits item is added only for a non-empty list and uses the stable key
                // "benefits". Its badge id falls back to an empty string when the badge is null.
                if (detail.benefits.isNotEmpty()) {
                    item(
                        key = "benefits"
                    ) {
                        PurchaseBenefitsSummary(
                            detail.benefits,
                            detail.badge?.badgeId.orEmpty()
                        )
                    }
                }
                // BadgePrice receives priceCent as it is, possibly null. How a missing price looks
                // is decided inside BadgePrice.
                item {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = "应付金额",
                            modifier = Modifier.weight(1f),
                            color = BadgeTheme.deepText,
                            fontSize = 15.sp
                        )
                        BadgePrice(detail.sale?.priceCent, sizeSp = 27.sp)
                    }
                    // The divider separates the amount row from the payment-method row inside the
                    // same scrolling item.
                    HorizontalDivider(color = BadgeTheme.errorTint)
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 18.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The payment-method row is static: it has no click handler or selection,
                        // and it dispatches nothing.
                        Text(
                            text = "支付方式",
                            modifier = Modifier.weight(1f),
                            color = BadgeTheme.mutedGray,
                            fontSize = 14.sp
                        )
                        // 支付宝标识
                        Box(
                            Modifier
                                .size(24.dp)
                                .background(Color(0xFF00A4F6), CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "支",
                                color = BadgeTheme.white,
                                fontSize = 17.sp
                            )
                        }
                        Text(
                            text = "支付宝",
                            modifier = Modifier.padding(start = 8.dp),
                            color = BadgeTheme.deepText,
                            fontSize = 15.sp
                        )
                    }
                }
            }
            // This divider is outside the list, so it stays fixed above the footer while the
            // content scrolls.
            HorizontalDivider(color = BadgeTheme.errorTint)
            Column(
                Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The centered terms notice is fixed text, independent of the badge or sale data.
                Text(
                    text = "购买后获得吧唧；功能权益需佩戴后生效，取消佩戴后暂停；赠送后吧唧及权益一并转移",
                    modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                    color = BadgeTheme.mutedGray,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
                // The label formats the same priceCent that BadgePrice shows, so the two amounts
                // come from one value. A click always dispatches ConfirmPurchaseAction. Whether
                // isLoading blocks repeat taps is up to BadgePrimaryButton.
                BadgePrimaryButton(text = "确认支付 ${formatPriceYuan(detail.sale?.priceCent)}", isLoading = state.purchaseLoading) {
                    onAction(BadgeViewAction.ConfirmPurchaseAction)
                }
            }
        }
    }
}
