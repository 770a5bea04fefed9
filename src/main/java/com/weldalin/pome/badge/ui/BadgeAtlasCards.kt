package com.weldalin.pome.badge.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import com.weldalin.pome.badge.viewmodel.BadgeFilter
import com.weldalin.pome.badge.viewmodel.BadgeIslandState
import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import com.weldalin.pome.data.dto.badge.BadgeHomeItemDto
import com.weldalin.pome.data.dto.badge.BadgePoolItemDto
import com.weldalin.pome.data.dto.badge.BadgePoolResponseDto

fun filterBadges(pool: BadgePoolResponseDto?, filter: BadgeFilter): List<BadgePoolItemDto> =
    pool?.let(filter.select).orEmpty()

/** Every pool list in the ALL filter's order. */
fun allBadges(pool: BadgePoolResponseDto?): List<BadgePoolItemDto> = filterBadges(pool, BadgeFilter.ALL)

object BadgeAtlasCardFactory {
    fun toAtlasCard(item: BadgePoolItemDto, showProgress: Boolean = false): BadgeAtlasCardContent? = item.toAtlasCard(preview = showProgress)
}

/** Where a product card lies in the home grid, as the load-more check reads it. */
data class HomeProductGridItemLayout(val productIndex: Int, val offset: Int, val height: Int)

object HomeProductFactory {
    fun toHomeProduct(item: BadgeHomeItemDto): HomeProductContent? = item.toHomeProduct()

    /**
     * True when the next page should load: the footer shows, or the last product card ends inside
     * the viewport. Nothing loads until the grid has laid out every item of the list.
     */
    fun hasSpaceForCard(
        productCount: Int,
        totalItemCount: Int,
        expectedItemCount: Int,
        items: List<HomeProductGridItemLayout>,
        viewportStartOffset: Int,
        viewportEndOffset: Int,
        footerVisible: Boolean,
    ): Boolean {
        if (totalItemCount < expectedItemCount) return false
        if (footerVisible) return true
        val last = items.maxByOrNull { it.productIndex } ?: return false
        return last.productIndex == productCount - 1 && last.offset >= viewportStartOffset &&
            last.offset.toLong() + last.height <= viewportEndOffset
    }
}

@Composable
fun BadgeAtlasCard(card: BadgeAtlasCardContent, onAction: (BadgeViewAction) -> Unit, modifier: Modifier = Modifier) {
    Card(
        onClick = { onAction(BadgeViewAction.OpenDetailAction(card.badgeId)) },
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        border = BorderStroke(1.dp, errorTint),
    ) {
        Column(Modifier.fillMaxWidth().padding(8.dp)) {
            BadgeImage(card.imageUrl, Modifier.fillMaxWidth().aspectRatio(1f), greyscale = card.dimmed, fallbackUrl = card.fallbackUrl)
            Text(card.name, color = deepText, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(vertical = 6.dp))
            if (card.priceCent != null) {
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) { with(BadgeTagRow(card)) { renderTags() } }
            } else {
                StatusPill(card.status, card.highlighted)
            }
        }
    }
}

@Composable
fun BadgeAtlasCard(item: BadgePoolItemDto, onAction: (BadgeViewAction) -> Unit) {
    item.toAtlasCard()?.let { BadgeAtlasCard(it, onAction) }
}

@Composable
fun FilterPill(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        label,
        modifier = Modifier.clip(CircleShape).background(if (selected) primaryColor else errorTint).clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 6.dp),
        color = if (selected) white else mutedGray,
        fontSize = 13.sp,
    )
}

/** The home page's row of atlas cards, with its loading and empty states. */
@Composable
fun BadgeHorizontalList(
    items: List<BadgeAtlasCardContent>,
    onAction: (BadgeViewAction) -> Unit,
    cardWidth: Dp,
    badgesRowState: LazyListState,
    state: BadgeIslandState,
) {
    Column(Modifier.fillMaxWidth()) {
        SectionTitle("吧啫一览", "查看全部", false) { onAction(BadgeViewAction.OpenAtlasAction) }
        when {
            items.isNotEmpty() -> {
                val item = BadgeHorizontalItem(items, onAction, cardWidth)
                LazyRow(
                    state = badgesRowState,
                    contentPadding = PaddingValues(horizontal = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(items.size, key = { items[it].badgeId }) { index -> with(item) { renderItem(index) } }
                }
            }
            state.poolLoading -> LoadingBlock(150)
            else -> Row(Modifier.padding(20.dp)) { Text(state.error ?: "暂无吧啫", color = mutedGray) }
        }
    }
}
