/*
 * Renders a badge detail page from one BadgeIslandState snapshot and sends user intent upward only
 * through the onAction callback. BadgeDetailScreen chooses between a loading spinner, an empty
 * card with a refresh action, and a scrolling list of hero image, identity, benefits, description
 * and error text, with DetailBottomBar pinned under that list. DetailIdentity and DetailBottomBar
 * read the same BadgeDetailDto and branch on isObtained and the sale status string. The only local
 * state is the benefits expansion flag and the list scroll state; everything else is recomputed
 * from state on each recomposition.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldalin.pome.badge.viewmodel.BadgeIslandState
import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import com.weldalin.pome.data.dto.badge.BadgeDetailDto

@Composable
fun BadgeDetailScreen(state: BadgeIslandState, onAction: (BadgeViewAction) -> Unit) {
    // Copying detail into a local val lets the else branch below smart-cast it to non-null after
    // the null check.
    val detail = state.detail
    Column(modifier = Modifier.fillMaxSize()) {
        PageHeader(title = "吧啵详情", showBack = true, onBack = { onAction(BadgeViewAction.BackAction) })
        // detailLoading is tested first, so the spinner wins even when a stale detail is still
        // present; only a non-loading null detail falls through to EmptyCard, which shows
        // state.error and retries with RefreshAction.
        when {
            state.detailLoading -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator(color = BadgeTheme.primaryColor) }
            detail == null -> EmptyCard("详情暂时无法展示", state.error) { onAction(BadgeViewAction.RefreshAction) }
            else -> {
                // Keyed on the badge id, so opening a different badge starts collapsed again,
                // while rememberSaveable keeps the flag across configuration changes for the same
                // badge.
                val expanded = rememberSaveable(detail.badge?.badgeId) { mutableStateOf(false) }
                val listState = rememberLazyListState()
                // weight(1f) gives the list the leftover height of the Column, which keeps
                // DetailBottomBar on screen below it instead of being pushed out.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    state = listState,
                    contentPadding = PaddingValues(bottom = 20.dp),
                ) {
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1.65f)
                                .clip(RoundedCornerShape(bottomStart = 20.dp, bottomEnd = 20.dp))
                                .background(
                                    Brush.linearGradient(
                                        listOf(Color(0xFFE4D9FA), Color(0xFFF7F3FC), Color(0xFFECE4F8)),
                                    ),
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // A missing badge or origin icon URL reaches BadgeImage as an empty
                            // string rather than null.
                            BadgeImage(
                                url = detail.badge?.resolveOriginIconUrl().orEmpty(),
                                modifier = Modifier
                                    .fillMaxHeight(0.88f)
                                    .aspectRatio(1f),
                            )
                        }
                    }
                    item { DetailIdentity(detail) }
                    if (detail.benefits.isNotEmpty()) {
                        // The "benefits" key is what the collapse handler searches for in
                        // visibleItemsInfo, so the two strings must stay identical.
                        item(key = "benefits") {
                            Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                                SectionLabel("专属权益")
                                // Collapsed view shows at most the first three benefits; with five
                                // benefits, three are shown and the footer reports two hidden.
                                val visibleBenefits = if (expanded.value) detail.benefits else detail.benefits.take(3)
                                PurchaseBenefitsSection(
                                    benefits = visibleBenefits,
                                    footer = if (detail.benefits.size > 3) {
                                        {
                                            BenefitExpansionFooter(
                                                isExpanded = expanded.value,
                                                hiddenCount = detail.benefits.size - 3,
                                                onClick = {
                                                    if (expanded.value) {
                                                        // On collapse, if the benefits item's top has
                                                        // scrolled above the viewport start, the list jumps
                                                        // back to that item so the shrinking content does
                                                        // not leave the user far below it; this runs before
                                                        // the flag flips and does nothing when the item is
                                                        // not visible.
                                                        listState.layoutInfo.visibleItemsInfo
                                                            .firstOrNull { it.key == "benefits" }
                                                            ?.takeIf { it.offset < listState.layoutInfo.viewportStartOffset }
                                                            ?.let { listState.requestScrollToItem(it.index) }
                                                    }
                                                    expanded.value = !expanded.value
                                                },
                                            )
                                        }
                                    } else {
                                        null
                                    },
                                )
                            }
                        }
                    }
                    item {
                        SectionCard("关于这枚吧啵") {
                            // Blank strings count as missing, so the text falls back from
                            // badgeDescription to obtainedDescription and then to a fixed
                            // sentence.
                            Text(
                                text = detail.badge?.badgeDescription?.takeIf { it.isNotBlank() }
                                    ?: detail.badge?.obtainedDescription?.takeIf { it.isNotBlank() }
                                    ?: "这是一枚属于POME的可收藏身份符号。",
                                color = BadgeTheme.mutedGray,
                                fontSize = 14.sp,
                                lineHeight = 22.sp,
                            )
                        }
                    }
                    // When a detail is loaded, a non-blank error appears as an extra list row
                    // instead of replacing the page.
                    state.error?.takeIf { it.isNotBlank() }?.let {
                        item {
                            Text(
                                text = it,
                                color = MaterialTheme.colorScheme.error,
                                fontSize = 13.sp,
                                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                            )
                        }
                    }
                }
                // Placed outside the LazyColumn so the action bar never scrolls with the content.
                DetailBottomBar(detail, state.purchaseLoading, onAction)
            }
        }
    }
}

/**
 * Shows share and wear buttons in a 1 to 1.5 width ratio when the badge is obtained, otherwise a
 * price and a purchase button; IntrinsicSize.Min with fillMaxHeight makes both buttons as tall as
 * the tallest child, and the same loading flag drives either primary button.
 */
@Composable
fun DetailBottomBar(
    detail: BadgeDetailDto,
    loading: Boolean,
    onAction: (BadgeViewAction) -> Unit,
) {
    val sale = detail.sale
    Surface(color = BadgeTheme.cardBackground, shadowElevation = 2.dp) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // isObtained decides the layout regardless of any sale data.
            if (detail.isObtained) {
                BadgeOutlineButton("晒吧啵", Modifier.weight(1f).fillMaxHeight()) { onAction(BadgeViewAction.OpenSharePreviewAction) }
                BadgePrimaryButton(
                    text = if (detail.isEquipped) "已佩戴" else "去佩戴",
                    modifier = Modifier.weight(1.5f).fillMaxHeight(),
                    loading = loading,
                    onClick = { onAction(BadgeViewAction.OpenWearAction) },
                )
            } else {
                // With no sale, BadgePrice receives a null price.
                BadgePrice(sale?.priceCent)
                // Enabled only when the status is exactly "on_sale"; a null sale or any other
                // status disables the button while statusLabel still supplies its text.
                BadgePrimaryButton(
                    text = statusLabel(sale?.status),
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    enabled = sale?.status == "on_sale",
                    loading = loading,
                    onClick = { onAction(BadgeViewAction.ShowPurchaseConfirmAction) },
                )
            }
        }
    }
}

/**
 * Builds the name, a status pill, an optional supply pill, the collection number and the grant
 * date, each optional row appearing only when its field is present.
 */
@Composable
fun DetailIdentity(detail: BadgeDetailDto) {
    val sale = detail.sale
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp)) {
        Text(
            text = detail.badge?.name.orEmpty(),
            color = BadgeTheme.deepText,
            fontSize = 24.sp,
            lineHeight = 32.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(8.dp))
        FlowTags {
            // Order matters: "expired" beats isObtained, obtained beats any sale state, and only
            // then does the sale status pick the label.
            val status = when {
                detail.userBadgeStatus == "expired" -> "已过期"
                detail.isObtained -> "已获得"
                sale != null -> statusLabelShort(sale.status)
                else -> "未获得"
            }
            // The highlight flag follows isObtained or an on-sale status, independent of the label
            // chosen above.
            StatusPill(status, detail.isObtained || sale?.status == "on_sale")
            // Sale totalSupply takes precedence; the serial total is used only when the sale or
            // its supply is null, and both are printed through toInt().
            sale?.totalSupply?.let { Pill("限量 ${it.toInt()} 枚") } ?: detail.serial?.total?.let { Pill("限量 ${it.toInt()} 枚") }
        }
        detail.serial?.let {
            // The serial number is left-padded to three digits, so 7 becomes 007 while 1234 stays
            // 1234.
            Text("收藏编号 ${it.number.toString().padStart(3, '0')}", color = BadgeTheme.deepText, fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium, modifier = Modifier.padding(top = 10.dp))
        }
        detail.grantedAt?.takeIf { it.isNotBlank() }?.let {
            // Keeps the first ten characters and turns hyphens into dots, which gives a dotted
            // year.month.day when grantedAt starts in yyyy-MM-dd form.
            Text("获得于 ${it.take(10).replace('-', '.')}", color = BadgeTheme.mutedGray, fontSize = 12.sp, lineHeight = 18.sp, modifier = Modifier.padding(top = 4.dp))
        }
    }
}
