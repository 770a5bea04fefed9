/*
 * Renders the badge purchase-record flow. PurchaseRecordScreen is the public entry: it shows a
 * list of orders, or a result page for one order when state.purchaseRecord is set. Every user
 * intent goes out as a BadgeViewAction through the supplied callback, so selection, refresh, back
 * and navigation come back only as a new BadgeIslandState. The result page builds its title,
 * message, icon and buttons from recordStatus, recordDetail, recordError and recordLoading, and
 * loading takes precedence over every status. Row and button layouts switch from side by side to
 * stacked when the width is small or the font scale exceeds 1.3.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldalin.pome.badge.viewmodel.BadgeIslandState
import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import com.weldalin.pome.data.dto.badge.BadgePurchaseRecordDto

/**
 * Shown by PurchaseRecordScreen only while state.purchaseRecord is null. A row tap dispatches
 * SelectPurchaseRecordAction carrying that row's record.
 */
@Composable
private fun PurchaseRecordsList(state: BadgeIslandState, dispatch: (BadgeViewAction) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BadgeTheme.overlayColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The close control maps to BackAction and the primary action refreshes. A refresh tap
        // while recordsLoading is true dispatches nothing, so taps during a load send no further
        // refresh.
        PageHeader(
            title = "购买记录",
            withClose = true,
            primaryActionLabel = "刷新",
            onAction = { dispatch(BadgeViewAction.BackAction) },
            onPrimary = { if (!state.recordsLoading) dispatch(BadgeViewAction.RefreshPurchaseRecordAction) }
        )
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // orderNo is the item key, so it must be unique across purchaseRecords, because
            // LazyColumn rejects duplicate keys. The key also keeps item state with the same order
            // when the list changes.
            items(
                state.purchaseRecords,
                key = { it.orderNo }
            ) { record ->
                PurchaseRecordRow(
                    record
                ) { dispatch(BadgeViewAction.SelectPurchaseRecordAction(record)) }
            }
            // One trailing item always follows the rows. It shows the loading state while
            // recordsLoading is true, even if rows are already shown. Otherwise it shows the empty
            // state when there are no records, and otherwise a footer note.
            item {
                when {
                    state.recordsLoading -> loadingState("正在获取购买记录")
                    state.purchaseRecords.isEmpty() -> emptyState("暂无购买记录")
                    else -> Text(
                        "仅展示真实购买记录，未开启任何测试或变更。",
                        color = BadgeTheme.mutedGray,
                        fontSize = 12.sp,
                        modifier = Modifier.fillMaxWidth().padding(12.dp, 8.dp),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

@Composable
private fun PurchaseRecordRow(dto: BadgePurchaseRecordDto, onClick: () -> Unit) {
    // succeeded, processing and pending_payment share the primary color, and failed uses the theme
    // error color. closed, refunded and any unknown value fall back to muted gray.
    val statusColor = when (dto.status) {
        "succeeded" -> BadgeTheme.primaryColor
        "failed" -> MaterialTheme.colorScheme.error
        "processing" -> BadgeTheme.primaryColor
        "pending_payment" -> BadgeTheme.primaryColor
        else -> BadgeTheme.mutedGray
    }
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(14.dp),
        color = BadgeTheme.white,
        border = androidx.compose.foundation.BorderStroke(0.5.dp, BadgeTheme.errorTint),
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            BoxWithConstraints(Modifier.fillMaxWidth()) {
                // Unknown status values get a generic fallback label instead of the raw code.
                // processing has its own separate label.
                val statusText = when (dto.status) {
                    "succeeded" -> "已发放"
                    "failed" -> "失败"
                    "closed" -> "已关闭"
                    "refunded" -> "已退款"
                    "processing" -> "发放中"
                    "pending_payment" -> "待支付"
                    else -> "处理中"
                }
                // maxWidth is the width inside the card's 14dp padding. For example, a 280dp row
                // or a font scale of 1.5 makes narrow true and stacks the status pill under the
                // text. At 360dp and scale 1.0, the pill sits at the row's end.
                val narrow = maxWidth < 300.dp || LocalDensity.current.fontScale > 1.3f
                // Merging descendants lets accessibility services read one order's icon, texts and
                // status as a single node.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth().semantics(mergeDescendants = true) {}
                ) {
                    Box(
                        modifier = Modifier.background(statusColor.copy(alpha = 0.7f), CircleShape)
                            .padding(9.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        BadgeIcon(BadgeGlyph.GIFT, Modifier.size(25.dp), Color.Unspecified)
                    }
                    // Text and status are held as composable lambdas, so either layout branch
                    // below can place the same content without repeating it.
                    val textContent: @Composable () -> Unit = {
                        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                            Text(
                                dto.purchaseTypeName,
                                color = BadgeTheme.deepText,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                            // The amount always shows two decimals, so a payAmount of 12.5 becomes
                            // 12.50. String.format without a locale uses the device default, so
                            // the decimal separator follows the device setting.
                            Text(
                                "${dto.badgeName} · ¥${String.format("%.2f", dto.payAmount)}",
                                modifier = Modifier.padding(top = 2.dp),
                                color = BadgeTheme.mutedGray,
                                fontSize = 12.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                    val statusContent: @Composable () -> Unit = {
                        BoxWithConstraints(Modifier.background(statusColor.copy(alpha = 0.14f), CircleShape).padding(9.dp, 4.dp)) {
                            // The semantics block sets the status text explicitly and adds a
                            // longer description, so screen readers announce more than the visible
                            // label.
                            Text(
                                statusText,
                                modifier = Modifier.semantics {
                                    this.text = AnnotatedString(statusText)
                                    contentDescription = "订单状态：$statusText；类型和状态自适应显示，请重点确认订单详情"
                                },
                                color = statusColor,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Center,
                                maxLines = 3,
                                overflow = TextOverflow.Visible,
                                softWrap = true
                            )
                        }
                    }
                    // In the narrow case, text and pill share the weighted column, so the pill
                    // drops below the title. Otherwise the weighted column takes the remaining
                    // width and the pill keeps its natural size at the end.
                    if (narrow) {
                        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                            textContent()
                            statusContent()
                        }
                    } else {
                        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) { textContent() }
                        Box { statusContent() }
                    }
                }
            }
            HorizontalDivider(modifier = Modifier.padding(top = 12.dp, bottom = 10.dp), thickness = 0.5.dp, color = BadgeTheme.errorTint)
            androidx.compose.foundation.layout.FlowRow(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text(dto.createdAtText, color = BadgeTheme.mutedGray, fontSize = 11.sp)
                Text(dto.orderNo, color = BadgeTheme.mutedGray, fontSize = 11.sp)
            }
        }
    }
}

/**
 * With no selected purchaseRecord, this delegates to the list. Otherwise it renders the result
 * page for that order, with a shared scroll state.
 */
@Composable
fun PurchaseRecordScreen(state: BadgeIslandState, onAction: (BadgeViewAction) -> Unit) {
    // The elvis branch calls the list composable and returns its Unit, so nothing below runs in
    // the list case.
    val order = state.purchaseRecord ?: return PurchaseRecordsList(state, onAction)
    val scroll = rememberScrollState()
    PurchaseResultScaffold(title = "购买结果", onBack = { onAction(BadgeViewAction.BackAction) }, scrollState = scroll) {
        val dto = state.recordDetail
        val status = state.recordStatus
        // obtained requires both a succeeded status and a detail that reports the badge as
        // obtained. A succeeded order whose detail is missing or not yet obtained gets the
        // payment-confirmed wording instead.
        val success = status == "succeeded"
        val failed = status == "failed"
        val closed = status == "closed"
        val obtained = success && dto?.isObtained == true
        val statusError = state.recordError
        // Branch order sets precedence: loading wins over every status. A null status outside
        // loading gets its own title, and pending_payment, refunded and unknown values fall to the
        // last branch.
        val title = when {
            state.recordLoading -> "正在查询购买结果"
            obtained -> "购买成功"
            success -> "付款已确认"
            failed -> "权益发放异常"
            closed -> "订单已关闭"
            status == "processing" -> "权益发放中"
            status == null -> "暂时无法确认购买结果"
            else -> "购买结果尚未确认"
        }
        val message = when {
            state.recordLoading -> "正在获取最新状态，请稍候"
            // An error replaces the status message except during loading. For non-success
            // statuses, trailing full-width stops are trimmed and exactly one is re-added before
            // the appended warning, so an error that already ends in a stop does not end up with
            // two.
            statusError != null -> if (success) statusError else "${statusError.trimEnd('。')}。如已扣款，请勿重复支付。"
            obtained -> "已加入我的吧唧"
            success -> "暂未查询到吧唧到账信息，请稍后重新查询"
            failed -> "请保留订单号联系客服处理，勿重复支付"
            closed -> "此订单已关闭；如已扣款，请保留订单号联系客服核对"
            status == "processing" -> "付款已确认，正在发放吧唧；功能权益需佩戴后生效"
            else -> "如已扣款，请勿重复支付，可稍后重新查询"
        }
        PurchaseRecordStatus(title, message, state.recordLoading, success)
        // The serial is passed only when obtained, so orders without a confirmed badge show no
        // serial.
        rerunPurchaseOrderCard(order, dto, serialNumber = dto?.takeIf { obtained }?.serial)
        // dto!! cannot throw here, because obtained is true only when dto?.isObtained == true,
        // which requires a non-null dto.
        if (obtained) showRecordBenefits(dto!!.benefits, scroll, order.orderNo)
        val primaryLabel = when {
            obtained -> "查看我的吧唧"
            state.recordLoading -> "正在查询…"
            else -> "重新查询"
        }
        // Once the badge is obtained, the primary button opens the collection and stays enabled
        // even during loading. Otherwise it refreshes and is disabled while a load runs. The
        // secondary button always opens the detail for order.badgeId.
        PurchaseRecordActions(
            primaryText = primaryLabel,
            primaryEnabled = obtained || !state.recordLoading,
            onPrimary = {
                if (obtained) onAction(BadgeViewAction.OpenCollectionAction) else onAction(BadgeViewAction.RefreshPurchaseRecordAction)
            },
            onSecondary = { onAction(BadgeViewAction.OpenDetailAction(order.badgeId)) }
        )
        // Because the primary button navigates for an obtained order, a separate refresh button is
        // added here, disabled while loading.
        if (obtained) TextButton(onClick = { onAction(BadgeViewAction.RefreshPurchaseRecordAction) }, enabled = !state.recordLoading) { Text("刷新") }
    }
}

/**
 * Header of the result page. It shows a spinner while loading; otherwise a check icon when success
 * is true and an info icon for every other status.
 */
@Composable
private fun PurchaseRecordStatus(title: String, message: String, loading: Boolean, success: Boolean) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp, bottom = 24.dp)
    ) {
        Box(
            Modifier.size(40.dp).background(BadgeTheme.lightSurface, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            if (loading) CircularProgressIndicator(
                Modifier.size(22.dp),
                strokeWidth = 2.dp,
                color = BadgeTheme.primaryColor
            ) else BadgeIcon(
                if (success) BadgeGlyph.CHECK else BadgeGlyph.INFO,
                Modifier.size(25.dp)
            )
        }
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(title, color = BadgeTheme.deepText, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, lineHeight = 28.sp)
            Text(message, color = BadgeTheme.mutedGray, fontSize = 13.sp, lineHeight = 20.sp, modifier = Modifier.padding(top = 6.dp))
        }
    }
}

/**
 * The narrow layout stacks the primary button above the outline button. The wide layout puts the
 * outline button first, on the left.
 */
@Composable
private fun PurchaseRecordActions(primaryText: String, primaryEnabled: Boolean, onPrimary: () -> Unit, onSecondary: () -> Unit) {
    BoxWithConstraints(Modifier.fillMaxWidth().padding(top = 20.dp)) {
        // Stack the buttons on narrow widths or large font scales
        val narrow = maxWidth < 280.dp || LocalDensity.current.fontScale > 1.3f
        if (narrow) {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                BadgePrimaryButton(primaryText, enabled = primaryEnabled, onClick = onPrimary)
                BadgeOutlineButton("查看吧唧详情", onClick = onSecondary)
            }
        } else {
            // IntrinsicSize.Min height plus fillMaxHeight on each child makes both weighted
            // buttons as tall as the taller one. A label that wraps to two lines therefore does
            // not leave the pair uneven.
            Row(
                Modifier.fillMaxWidth().height(androidx.compose.foundation.layout.IntrinsicSize.Min),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                BadgeOutlineButton("查看吧唧详情", modifier = Modifier.weight(1f).fillMaxHeight(), onClick = onSecondary)
                BadgePrimaryButton(primaryText, modifier = Modifier.weight(1f).fillMaxHeight(), enabled = primaryEnabled, onClick = onPrimary)
            }
        }
    }
}
