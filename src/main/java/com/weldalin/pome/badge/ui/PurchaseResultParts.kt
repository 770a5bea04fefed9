package com.weldalin.pome.badge.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.badge.OrderRecord
import com.weldalin.pome.data.dto.badge.BadgeBenefitDto
import com.weldalin.pome.data.dto.badge.BadgeDetailDto
import com.weldalin.pome.data.dto.badge.BadgePurchaseRecordDto
import com.weldalin.pome.data.dto.badge.BadgeSerialDto
import kotlinx.coroutines.launch

val BadgePurchaseRecordDto.purchaseTypeName: String get() = "购买吧唧"

/** Paid amount in yuan; a record without an amount counts 0. */
val BadgePurchaseRecordDto.payAmount: Double get() = (amountCent ?: 0) / 100.0

val BadgePurchaseRecordDto.createdAtText: String get() = formatEpochSeconds(createdAt).orEmpty()

@Composable
fun PurchaseResultScaffold(
    title: String,
    onBack: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
    scrollState: ScrollState = rememberScrollState(),
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        PageHeader(title, back = onBack != null, onBack = onBack ?: {}, withClose = onClose != null, onAction = onClose ?: {})
        Column(
            modifier = Modifier.weight(1f).verticalScroll(scrollState).padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content,
        )
    }
}

@Composable
fun PurchaseResultStatus(title: String, message: String, showSpinner: Boolean = false, success: Boolean = false) {
    Column(Modifier.fillMaxWidth().padding(vertical = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        if (showSpinner) {
            CircularProgressIndicator(Modifier.size(44.dp), color = primaryColor)
        } else {
            BadgeIcon(if (success) BadgeGlyph.CHECK else BadgeGlyph.INFO, Modifier.size(48.dp))
        }
        Text(title, Modifier.padding(top = 16.dp), color = deepText, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
        if (message.isNotBlank()) Text(message, Modifier.padding(top = 8.dp), color = mutedGray, fontSize = 13.sp, textAlign = TextAlign.Center)
    }
}

/** The order's badge, amount, number and time; rows without a value are left out. */
@Composable
fun PurchaseInfoSection(orderSnapshot: OrderRecord?, detail: BadgeDetailDto?, orderNo: String) {
    val rows = listOf(
        "吧唧" to (orderSnapshot?.badgeName?.takeIf { it.isNotBlank() } ?: detail?.badge?.name.orEmpty()),
        "金额" to (orderSnapshot?.amountCent?.let { formatPriceYuan(it) } ?: detail?.sale?.priceCent?.let { formatPriceYuan(it) }.orEmpty()),
        "订单号" to (orderSnapshot?.orderNo?.takeIf { it.isNotBlank() } ?: orderNo),
        "下单时间" to formatEpochSeconds(orderSnapshot?.createdAt).orEmpty(),
    ).filter { it.second.isNotBlank() }
    if (rows.isEmpty()) return
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        border = BorderStroke(0.5.dp, errorTint),
    ) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            rows.forEach { (label, value) ->
                Row(Modifier.fillMaxWidth()) {
                    Text(label, Modifier.weight(1f), color = mutedGray, fontSize = 13.sp)
                    Text(value, color = deepText, fontSize = 13.sp)
                }
            }
        }
    }
}

@Composable
fun serialInfoRow(serial: BadgeSerialDto, modifier: Modifier = Modifier) {
    val total = serial.total?.let { " / $it" }.orEmpty()
    Text("收藏编号 ${serial.number.toString().padStart(3, '0')}$total", modifier, color = deepText, fontSize = 14.sp, fontWeight = FontWeight.Medium)
}

@Composable
fun rerunPurchaseOrderCard(order: OrderRecord, dto: BadgeDetailDto?, serialNumber: BadgeSerialDto?) {
    PurchaseInfoSection(order, dto, order.orderNo)
    serialNumber?.let { serialInfoRow(it, Modifier.padding(top = 12.dp)) }
}

/** The benefits of an obtained order; past three they fold, and folding scrolls back to them. */
@Composable
fun showRecordBenefits(benefits: List<BadgeBenefitDto>, scroll: ScrollState, orderNo: String) {
    if (benefits.isEmpty()) return
    val expanded = rememberSaveable(orderNo) { mutableStateOf(false) }
    val benefitsTop = remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxWidth().padding(top = 20.dp).onGloballyPositioned { benefitsTop.intValue = it.positionInParent().y.toInt() }) {
        SectionLabel("专属权益")
        PurchaseBenefitsSection(
            benefits = if (expanded.value) benefits else benefits.take(3),
            footer = if (benefits.size > 3) {
                { BenefitExpansionFooter(expanded.value, benefits.size - 3) { scope.launch { toggleBenefitsExpanded(scroll, expanded, benefitsTop) } } }
            } else null,
        )
    }
}

@Composable
fun loadingState(text: String) {
    Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        CircularProgressIndicator(Modifier.size(20.dp), color = primaryColor, strokeWidth = 2.dp)
        Text(text, Modifier.padding(start = 10.dp), color = mutedGray, fontSize = 13.sp)
    }
}

@Composable
fun emptyState(text: String) {
    Text(text, Modifier.fillMaxWidth().padding(vertical = 48.dp), color = mutedGray, fontSize = 14.sp, textAlign = TextAlign.Center)
}
