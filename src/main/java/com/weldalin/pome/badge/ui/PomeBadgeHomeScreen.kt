/*
 * Renders the badge home screen: a page header above a two-column lazy grid that holds a
 * featured-release card, an optional products section (quick actions, product cards, a footer) and
 * a horizontal overview of atlas cards. BadgeHomeScreen derives the product and atlas card lists
 * from BadgeIslandState and passes them to the grid. It also watches the grid's layout so it can
 * ask for the next page of products. User clicks leave these composables as BadgeViewAction values
 * sent through onAction. The featured card builds its status chip, artwork, identity text and
 * benefit chips from one BadgeHomeItemDto, using saleStatusLabel and toBadgeDetailAction.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldalin.pome.badge.viewmodel.BadgeIslandState
import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import com.weldalin.pome.data.dto.badge.BadgeBenefitDto
import com.weldalin.pome.data.dto.badge.BadgeHomeItemDto
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Entry composable for the home grid. It recomputes the derived lists only when their inputs
 * change. It runs one effect that turns "the product area has room for another card" into
 * LoadMoreProductsAction.
 */
@Composable
fun BadgeHomeScreen(
    state: BadgeIslandState,
    onAction: (BadgeViewAction) -> Unit,
) {
    val featured = state.featured
    val products = state.products
    // Products that HomeProductFactory cannot turn into a card are dropped, so productCards may be
    // shorter than products. remember compares the key by equality, so the list is rebuilt only
    // when a different products list arrives.
    val productCards = remember(products) { products.mapNotNull(HomeProductFactory::toHomeProduct) }
    // Maps each grid item key to the product's position in productCards. The key string must match
    // the key given to itemsIndexed below, or no visible item will be recognised as a product.
    val productIndexes = remember(productCards) {
        productCards.mapIndexed { index, product ->
            "product:${product.badgeId}" to index
        }.toMap()
    }
    // Keeps pool entries that have a badge and keeps only the first entry for each badgeId. It
    // also drops entries the atlas factory rejects, so a badge can appear at most once in the
    // overview row.
    val atlasItems = remember(state.pool) {
        allBadges(state.pool)
            .filter { it.badge != null }
            .distinctBy { it.badge?.badgeId }
            .mapNotNull { BadgeAtlasCardFactory.toAtlasCard(it, showProgress = true) }
    }
    val gridState = rememberLazyGridState()
    val badgesRowState = rememberLazyListState()
    // Column count used only for the overview card width; the grid itself is fixed at two columns.
    val columns = collectionColumns()

    // intro, products title, product cards, footer and overview
    val expectedProductLayoutItems = productCards.size + 4
    val productsFooterKey = "products_footer"

    // The effect restarts whenever a key changes, so a finished load, a new page or a cleared
    // error re-arms the check. There is nothing to watch without a next cursor, while loading, or
    // after an error. This also covers the hidden products section, because the section only hides
    // when the cursor is null.
    LaunchedEffect(gridState, productCards, state.productsCursor, state.productsLoading, state.productsError) {
        if (state.productsCursor == null || state.productsLoading || state.productsError != null) return@LaunchedEffect
        // snapshotFlow re-reads layoutInfo on every layout pass, so the check runs again as the
        // user scrolls.
        snapshotFlow {
            HomeProductFactory.hasSpaceForCard(
                productCount = productCards.size,
                totalItemCount = gridState.layoutInfo.totalItemsCount,
                expectedItemCount = expectedProductLayoutItems,
                items = gridState.layoutInfo.visibleItemsInfo.mapNotNull { item ->
                    productIndexes[item.key]?.let { index ->
                        HomeProductGridItemLayout(
                            index,
                            item.offset.y,
                            item.size.height,
                        )
                    }
                },
                viewportStartOffset = gridState.layoutInfo.viewportStartOffset,
                viewportEndOffset = gridState.layoutInfo.viewportEndOffset,
                footerVisible = gridState.layoutInfo.visibleItemsInfo.any { item ->
                    item.key == productsFooterKey &&
                        item.offset.y < gridState.layoutInfo.viewportEndOffset &&
                        item.offset.y.toLong() + item.size.height > gridState.layoutInfo.viewportStartOffset
                },
            )
        }
            .distinctUntilChanged()
            .filter { it }
            .collect { onAction(BadgeViewAction.LoadMoreProductsAction) }
    }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Splits the width left after 28dp of fixed space and 8dp gaps between columns. For
        // example, 360dp with 3 columns gives (360 − 28 − 16) / 3 ≈ 105.3dp per overview card.
        val cardWidth = (maxWidth - 28.dp - ((columns - 1) * 8).dp) / columns

        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            PageHeader(
                title = "POME吧啫",
                actionText = "?",
                onAction = { onAction(BadgeViewAction.OpenRulesAction) },
            )

            // weight(1f) gives the grid all height left under the header, which gives the lazy
            // grid a bounded height to scroll within.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.weight(1f),
                state = gridState,
                contentPadding = PaddingValues(bottom = 28.dp),
            ) {
                item(
                    key = "badge_intro",
                    span = { GridItemSpan(maxLineSpan) },
                    contentType = "badge_intro",
                ) {
                    // When featured is null this item composes nothing but keeps its key and slot.
                    featured?.let { FeaturedBadgeCard(it, onAction) }
                }

                // The products section is shown while there is anything to show or to wait for:
                // cards, a load in progress, an error to retry, or a further page.
                if (products.isNotEmpty() || state.productsLoading || state.productsError != null || state.productsCursor != null) {
                    item(
                        key = "products_title",
                        span = { GridItemSpan(maxLineSpan) },
                    ) {
                        QuickActions(onAction)
                    }
                    // Lazy grids require unique keys, so each badgeId must occur once in
                    // productCards.
                    itemsIndexed(
                        productCards,
                        key = { _, product -> "product:${product.badgeId}" },
                    ) { _, product ->
                        HomeProductCard(product, onAction)
                    }
                    // The footer key is the one the load-more check looks for; changing it here
                    // without changing productsFooterKey breaks footer detection.
                    item(
                        key = productsFooterKey,
                        span = { GridItemSpan(maxLineSpan) },
                    ) {
                        HomeProductsFooter(state, onAction)
                    }
                }

                item(
                    key = "badge_overview",
                    span = { GridItemSpan(maxLineSpan) },
                    contentType = "badge_overview",
                ) {
                    BadgeHorizontalList(
                        atlasItems,
                        onAction,
                        cardWidth = cardWidth,
                        badgesRowState = badgesRowState,
                        state = state,
                    )
                }
            }
        }
    }
}

/**
 * Lays out four equal-width entry points in one row; each one only forwards its fixed action to
 * onAction.
 */
@Composable
fun QuickActions(
    onAction: (BadgeViewAction) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        QuickAction("吧啫图鉴", BadgeGlyph.ATLAS) { onAction(BadgeViewAction.OpenAtlasAction) }
        QuickAction("我的吧啫", BadgeGlyph.COLLECTION) { onAction(BadgeViewAction.OpenCollectionAction) }
        QuickAction("佩戴管理", BadgeGlyph.WEAR) { onAction(BadgeViewAction.OpenWearAction) }
        QuickAction("赠送吧啫", BadgeGlyph.GIFT) { onAction(BadgeViewAction.OpenGiftAction) }
    }
}

/**
 * weight(1f) splits the row evenly among the four actions. clip comes before clickable, so the
 * ripple stays inside the rounded corners.
 */
@Composable
private fun RowScope.QuickAction(
    label: String,
    glyph: BadgeGlyph,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .weight(1f)
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 3.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BadgeIcon(glyph, modifier = Modifier.size(26.dp))
        Text(
            text = label,
            modifier = Modifier.padding(top = 10.dp),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            color = deepText,
        )
    }
}

/**
 * Grid cell for one product. Tapping anywhere on the cell opens the detail for content.badgeId.
 */
@Composable
private fun HomeProductCard(
    content: HomeProductContent,
    onAction: (BadgeViewAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = remember { RoundedCornerShape(16.dp) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .minimumInteractiveComponentSize()
            .border(1.dp, errorTint, shape)
            .background(white, shape)
            .clip(shape)
            .clickable(
                interactionSource = null,
                indication = ripple(color = contentColorFor(white)),
            ) {
                onAction(BadgeViewAction.OpenDetailAction(content.badgeId))
            },
    ) {
        BadgeImage(
            url = content.imageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            badgeSafe = true,
            fallbackUrl = content.fallbackUrl,
            showPlaceholder = true,
        )
        Column(
            modifier = Modifier.padding(12.dp),
        ) {
            Text(
                content.name,
                fontSize = 16.sp,
                lineHeight = 22.sp,
                fontWeight = FontWeight.SemiBold,
                color = deepText,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // The price takes all width left after the status pill, so a long price shrinks
                // before the pill does.
                BadgePrice(content.priceCent, modifier = Modifier.weight(1f), fontSize = 22.sp)
                StatusPill(content.status, highlight = content.highlighted)
            }
        }
    }
}

/**
 * Footer below the product cards. The first matching case wins: an initial load with no products
 * shows a loading block, any error shows a retry row, and otherwise bottom space is drawn unless
 * there is nothing at all to show.
 */
@Composable
private fun HomeProductsFooter(
    state: BadgeIslandState,
    onAction: (BadgeViewAction) -> Unit,
) {
    // The loading block is shown only before the first page. While later pages load, the existing
    // cards stay and this check falls through.
    if (state.productsLoading && state.products.isEmpty()) {
        LoadingBlock(64)
        return
    }
    if (state.productsError != null) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = "商店暂时无法加载",
                modifier = Modifier.weight(1f),
                color = mutedGray,
                fontSize = 12.sp,
            )
            // Retry repeats the request that failed. A failure while appending asks for the next
            // page; any other failure reloads the list from the start.
            TextButton(
                onClick = {
                    onAction(
                        if (state.productsAppending) {
                            BadgeViewAction.LoadMoreProductsAction
                        } else {
                            BadgeViewAction.RefreshProductsAction
                        },
                    )
                },
            ) {
                Text("重试")
            }
        }
        return
    }
    when {
        // No products and no cursor leaves the footer empty, so no gap is drawn after an empty
        // section.
        state.products.isEmpty() && state.productsCursor == null -> Unit
        else -> Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp),
        )
    }
}

/**
 * Shows the featured release as one clickable card. Nothing is drawn when the item has no badge.
 * The whole card, the button and the benefits block all open the badge detail.
 */
@Composable
fun FeaturedBadgeCard(
    featured: BadgeHomeItemDto,
    onAction: (BadgeViewAction) -> Unit,
) {
    val badge = featured.badge ?: return
    // Built once per composition and shared by the card click and the bottom button.
    val openDetailAction = toBadgeDetailAction(featured)

    Card(
        onClick = { onAction(openDetailAction) },
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        border = BorderStroke(1.dp, highlightColor),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text("本期发行", modifier = Modifier.weight(1f), color = mutedGray, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                // Chip colours follow the sale state. Sold out gives grey text on errorTint.
                // Obtained or on sale gives primaryColor text, and the background is lightSurface
                // unless the item is sold out. For example, an obtained badge with status
                // "upcoming" gets primaryColor on lightSurface, and a badge that is not obtained
                // and not on sale gets grey on errorTint.
                Text(
                    saleStatusLabel(featured),
                    color = if (featured.sale?.status == "sold_out") mutedGray else if (featured.isObtained || featured.sale?.status == "on_sale") primaryColor else mutedGray,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier
                        .background(
                            if (featured.sale?.status == "sold_out" || (!featured.isObtained && featured.sale?.status != "on_sale")) errorTint else lightSurface,
                            CircleShape,
                        )
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                )
            }
            Spacer(modifier = Modifier.height(14.dp))
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                // The artwork takes a quarter of the row but no more than 120dp. A 328dp row gives
                // 82dp; a 600dp row gives 120dp.
                val imageSize = (maxWidth * 0.25f).coerceAtMost(120.dp)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    FeaturedArtwork(
                        imageUrl = badge.resolveOriginIconUrl(),
                        modifier = Modifier.size(imageSize),
                    )
                    Column(modifier = Modifier.weight(1f)) {
                        FeaturedIdentity(featured, onMoreBenefits = { onAction(toBadgeDetailAction(featured)) })
                    }
                }
            }
            HorizontalDivider(modifier = Modifier.padding(top = 18.dp, bottom = 12.dp), thickness = 0.5.dp, color = errorTint)
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                // The button text is the same label as the status chip, so the two always agree.
                FeaturedButton(saleStatusLabel(featured), Modifier.fillMaxWidth()) { onAction(openDetailAction) }
            }
        }
    }
}

@Composable
private fun FeaturedArtwork(imageUrl: String?, modifier: Modifier) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(lightSurface.copy(alpha = 0.35f)),
    ) {
        BadgeImage(
            url = imageUrl,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * Shows the badge name, an optional one-line description, benefit chips and an optional supply
 * line inside the caller's Column. It returns before drawing anything when the badge is null.
 */
@Composable
private fun FeaturedIdentity(featured: BadgeHomeItemDto, onMoreBenefits: () -> Unit) {
    val badge = featured.badge ?: return
    Text(
        badge.name,
        color = deepText,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 30.sp,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
    // A description that is null or only whitespace is not drawn; the text shown is the trimmed
    // value.
    badge.badgeDescription?.trim()?.takeIf { it.isNotEmpty() }?.let {
        Text(
            text = it,
            color = mutedGray,
            fontSize = 14.sp,
            lineHeight = 21.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 6.dp),
        )
    }
    FeaturedBenefits(featured.benefits, onMore = onMoreBenefits)
    // The supply line appears only when both sale and totalSupply are present.
    featured.sale?.totalSupply?.let {
        Text(
            "限量 $it 枚",
            modifier = Modifier.padding(top = 10.dp),
            color = mutedGray,
            fontSize = 12.sp,
            lineHeight = 18.sp,
        )
    }
}

/**
 * Shows up to two benefit chips on one line, plus a count of all benefits when there are more than
 * two. The whole block is one button that calls onMore. All widths are measured in pixels before
 * layout so the chips can share the line.
 */
@Composable
private fun FeaturedBenefits(
    benefits: List<BadgeBenefitDto>,
    onMore: () -> Unit,
) {
    // Blank names are dropped and repeated names are counted once, so the count in the hint is the
    // number of distinct non-blank names.
    val names = benefits.mapNotNull { it.name.trim().takeIf { name -> name.isNotEmpty() } }.distinct()
    if (names.isEmpty()) return

    val textMeasurer = rememberTextMeasurer()
    val titleStyle = LocalTextStyle.current.copy(fontSize = 12.sp, lineHeight = 18.sp)
    val linkStyle = LocalTextStyle.current.copy(fontSize = 11.sp, lineHeight = 18.sp)
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
    ) {
        val density = LocalDensity.current
        val spacing = with(density) { 6.dp.roundToPx() }
        val horizontalPadding = with(density) { 20.dp.roundToPx() }
        val preview = names.take(2)
        // Each chip's full width is its unwrapped text width plus the 10dp padding on each side
        // (20dp in total) that the chip applies below.
        val previewWidths = preview.map { name ->
            textMeasurer.measure(name, titleStyle, softWrap = false, maxLines = 1).size.width + horizontalPadding
        }
        val availableWidth = constraints.maxWidth
        // Share the line between up to two chips; the first may take half or whatever the second leaves.
        val fittedWidths = when (previewWidths.size) {
            1 -> listOf(previewWidths[0].coerceAtMost(availableWidth))
            else -> {
                // Worked example at density 1 with 300px available: contentWidth is 294. Widths
                // 200 and 80 give first = min(200, max(147, 214)) = 200 and second = min(80, 94) =
                // 80. Widths 200 and 200 give 147 each. Neither width can go below zero.
                val contentWidth = (availableWidth - spacing).coerceAtLeast(0)
                val first = previewWidths[0].coerceAtMost(maxOf(contentWidth / 2, contentWidth - previewWidths[1]))
                val second = previewWidths[1].coerceAtMost(contentWidth - first)
                listOf(first, second)
            }
        }
        val moreText = "等 ${names.size} 项权益 ›"
        val moreWidth = textMeasurer.measure(moreText, linkStyle, softWrap = false, maxLines = 1).size.width
        // Adds a spacing after each chip, including the last one, which stands for the 6dp gap
        // before an inline hint.
        val itemsWidth = fittedWidths.sum() + spacing * preview.size
        // The overflow hint stays on the chip line only when it fits there.
        val featureFits = names.size > preview.size && itemsWidth + moreWidth <= availableWidth
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    role = Role.Button,
                    onClick = onMore,
                )
                .semantics(mergeDescendants = true) {
                    contentDescription = "共 ${names.size} 项权益，查看详情"
                },
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                preview.forEachIndexed { index, name ->
                    Text(
                        name,
                        modifier = Modifier
                            .width(with(density) { fittedWidths[index].toDp() })
                            .background(lightSurface, RoundedCornerShape(16.dp))
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        color = primaryColor,
                        style = titleStyle,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                    )
                }
                if (featureFits) {
                    Text(
                        text = moreText,
                        color = mutedGray,
                        style = linkStyle,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                    )
                }
            }
            // This is the second place the hint can appear; together with the check above, the
            // hint is drawn exactly once whenever there are more than two names.
            if (names.size > preview.size && !featureFits) {
                Text(
                    text = moreText,
                    color = mutedGray,
                    style = linkStyle,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
private fun FeaturedLoadNotice(onRetry: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .fillMaxWidth()
            .background(lightSurface.copy(alpha = 0.5f), RoundedCornerShape(12.dp))
            .padding(start = 12.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "发行信息暂时无法加载",
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 12.dp),
            color = mutedGray,
            fontSize = 12.sp,
        )
        TextButton(
            onClick = onRetry,
        ) {
            Text("重试")
        }
    }
}

@Composable
private fun FeaturedButton(text: String, modifier: Modifier, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = 48.dp),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(containerColor = primaryColor, contentColor = white),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 10.dp),
    ) {
        Text(
            text = text,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun RetainHomeSection(retain: Boolean = true) {
    val pinnableContainer = LocalPinnableContainer.current
    DisposableEffect(pinnableContainer, retain) {
        val handle = if (retain) pinnableContainer?.pin() else null
        onDispose {
            handle?.release()
        }
    }
}

/**
 * Opens the detail for the item's badge; an item without a badge produces an action with an empty
 * id.
 */
fun toBadgeDetailAction(item: BadgeHomeItemDto): BadgeViewAction =
    BadgeViewAction.OpenDetailAction(item.badge?.badgeId.orEmpty())

/**
 * Sold out takes priority over obtained. An obtained badge that is sold out is labelled with the
 * sold-out status, and an obtained badge in any other state gets the fixed obtained label.
 */
fun saleStatusLabel(item: BadgeHomeItemDto): String =
    when {
        item.sale?.status == "sold_out" -> statusLabel("sold_out")
        item.isObtained -> "已获得"
        else -> statusLabel(item.sale?.status)
    }
