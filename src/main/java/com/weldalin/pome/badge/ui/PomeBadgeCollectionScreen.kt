/*
 * Draws two badge grids with Jetpack Compose: the user's owned badges and an atlas of the badge
 * pool. Both grids start with the shared progress card. Each screen derives its list from
 * BadgeIslandState inside remember, keyed on the state fields it reads, and takes its column count
 * from collectionColumns. User intent leaves only as BadgeViewAction values passed to onAction.
 * Full-width rows use GridItemSpan(maxLineSpan) so they fill a whole grid line at any column
 * count: progress, filters, buttons, and the loading or empty placeholders.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldalin.pome.R
import com.weldalin.pome.badge.viewmodel.BadgeIslandState
import com.weldalin.pome.badge.viewmodel.BadgeTab
import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import com.weldalin.pome.badge.viewmodel.BadgeViewAction.BackAction
import com.weldalin.pome.badge.viewmodel.BadgeViewAction.OpenDetailAction
import com.weldalin.pome.badge.viewmodel.BadgeViewAction.OpenPurchaseRecordAction
import com.weldalin.pome.badge.viewmodel.BadgeViewAction.TabAction
import com.weldalin.pome.data.dto.badge.MyBadgeItemDto

/**
 * Shows obtained and total counts from state.pool and a bar filled in proportion to them. A null
 * pool counts as 0 of 0, which gives "0 / 0" and an empty bar.
 */
@Composable
private fun CollectionProgress(state: BadgeIslandState) {
	val pool = state.pool
	val total = pool?.totalCount ?: 0
	val obtained = pool?.obtainedCount ?: 0
	// A zero total would divide by zero, so it maps to 0f. Example: 7 of 20 gives 0.35.
	val ratio = if (total > 0) obtained.toFloat() / total.toFloat() else 0f
	Card(
		shape = RoundedCornerShape(16.dp),
		colors = CardDefaults.cardColors(containerColor = BadgeTheme.lightSurface.copy(alpha = 0.60f)),
		border = BorderStroke(1.dp, BadgeTheme.highlightColor),
	) {
		Column(
			modifier = Modifier.fillMaxWidth().padding(16.dp),
		) {
			Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
				Text(
					"收集进度",
					color = BadgeTheme.deepText,
					fontSize = 14.sp,
					modifier = Modifier.weight(1f),
				)
				Text(obtained.toString(), color = BadgeTheme.primaryColor, fontSize = 26.sp, fontWeight = FontWeight.Bold)
				Text(" / $total", color = BadgeTheme.deepText, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
			}
			Box(
				modifier = Modifier
					.padding(top = 12.dp)
					.fillMaxWidth()
					.height(5.dp)
					.clip(CircleShape)
					.background(BadgeTheme.highlightColor),
			) {
				// The inner bar's width fraction is clamped to 0..1, so an obtained count above
				// total still stops at the track's full width. The outer clip rounds both ends of
				// the track.
				Box(
					modifier = Modifier
						.fillMaxWidth(ratio.coerceIn(0f, 1f))
						.fillMaxHeight()
						.background(BadgeTheme.primaryColor, CircleShape),
				)
			}
		}
	}
}

// Fits as many ~100dp (font-scaled) columns as the screen allows, between 1 and 3
@Composable
fun collectionColumns(): Int {
	val screenWidthDp = LocalConfiguration.current.screenWidthDp
	val fontScale = LocalDensity.current.fontScale
	// Subtracts 20dp of side space and divides by a 108dp slot: a 100dp card scaled by font, plus
	// 8dp gap. Example: 360dp at fontScale 1 gives 340/108 = 3.15, so 3 columns; at fontScale 1.3
	// it gives 340/138 = 2.46, so 2. Font scales below 1 are treated as 1, so smaller fonts never
	// add columns. A result of 0 is raised to 1.
	return ((screenWidthDp - 20) / (fontScale.coerceAtLeast(1f) * 100f + 8)).toInt().coerceIn(1, 3)
}

@Composable
fun BadgeCollectionScreen(state: BadgeIslandState, onAction: (BadgeViewAction) -> Unit) {
	// Items without a badge are dropped here, so the cards and keys below can rely on a non-null
	// badge. The list is recomputed only when myBadges changes.
	val ownedItems = remember(state.myBadges) { state.myBadges.filter { it.badge != null } }
	val columns = collectionColumns()
	// Each card whose badgeId equals this value is passed isLatest = true.
	val latestBadgeId = remember(ownedItems) { latestGrantedBadgeId(ownedItems) }
	
	Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
		PageHeader(
			"我的吧啫",
			back = true,
			onBack = { onAction(BackAction) },
			trailing = "购买记录",
			onTrailing = { onAction(OpenPurchaseRecordAction) },
		)
		LazyVerticalGrid(
			columns = GridCells.Fixed(columns),
			verticalArrangement = Arrangement.spacedBy(8.dp),
			horizontalArrangement = Arrangement.spacedBy(8.dp),
			contentPadding = PaddingValues(start = 14.dp, end = 14.dp, top = 8.dp, bottom = 24.dp),
		) {
			item(span = { GridItemSpan(maxLineSpan) }) {
				CollectionProgress(state)
			}
			// With no owned items, a single empty-state row replaces the shop button, the cards
			// and the discover row.
			if (ownedItems.isEmpty()) {
				item(span = { GridItemSpan(maxLineSpan) }) {
					EmptyCollectionState(onAction).renderEmptyState(this)
				}
			} else {
				item(span = { GridItemSpan(maxLineSpan) }) {
					PrimaryButton("买吧啫", Color(0xFF00A971), leadingResId = R.drawable.ic_badge_nav_shop, iconSize = 18.dp, onClick = { onAction(TabAction(BadgeTab.SHOP)) })
				}
				items(
					count = ownedItems.size,
					key = { ownedItems[it].badge?.badgeId ?: "" },
					contentType = { "owned_badge_card" }
				) { index ->
					BadgeOwnedCard(ownedItems[index], onAction, ownedItems[index].badge?.badgeId == latestBadgeId)
				}
				item(key = "discover", span = { GridItemSpan(maxLineSpan) }) {
					BadgeActionButton(onAction).renderActionButton(this)
				}
			}
		}
	}
}

@Composable
fun BadgeAtlasScreen(state: BadgeIslandState, onAction: (BadgeViewAction) -> Unit) {
	val columns = collectionColumns()
	// The filterBadges result is narrowed further to entries with a badge. It is recomputed
	// whenever pool or filter changes.
	val filteredBadges = remember(state.pool, state.filter) { filterBadges(state.pool, state.filter).filter { it.badge != null } }
	
	Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
		PageHeader("吧啫图鉴", back = true, onBack = { onAction(BackAction) })
		LazyVerticalGrid(
			columns = GridCells.Fixed(columns),
			verticalArrangement = Arrangement.spacedBy(8.dp),
			horizontalArrangement = Arrangement.spacedBy(8.dp),
			contentPadding = PaddingValues(start = 14.dp, end = 14.dp, top = 8.dp, bottom = 24.dp),
		) {
			item(key = "progress", span = { GridItemSpan(maxLineSpan) }, contentType = "progress") {
				CollectionProgress(state)
			}
			item(key = "filters", span = { GridItemSpan(maxLineSpan) }, contentType = "filters") {
				BadgeAtlasRow(state, onAction)
			}
			// The spinner appears only while loading with nothing to show. If badges are already
			// present during a reload, the existing cards stay on screen instead.
			if (state.poolLoading && filteredBadges.isEmpty()) {
				item(key = "loading", span = { GridItemSpan(maxLineSpan) }, contentType = "loading") {
					Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
						CircularProgressIndicator()
					}
				}
			} else if (filteredBadges.isEmpty()) {
				item(key = "empty", span = { GridItemSpan(maxLineSpan) }, contentType = "empty") {
					CategoryEmptyLabel(state).renderLabel(this)
				}
			} else {
				items(
					count = filteredBadges.size,
					key = { filteredBadges[it].badge?.badgeId ?: "" },
					contentType = { "badge_card" }
				) { index ->
					BadgeAtlasCard(filteredBadges[index], onAction)
				}
			}
		}
	}
}

@Composable
fun BadgeOwnedCard(item: MyBadgeItemDto, onAction: (BadgeViewAction) -> Unit, isLatest: Boolean = false) {
	// An item without a badge renders nothing. Both screens already filter such items out, so this
	// is a guard for other callers.
	val badge = item.badge ?: return
	Card(onClick = { onAction(OpenDetailAction(badge.badgeId)) }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp), colors = CardDefaults.cardColors(containerColor = BadgeTheme.white), border = BorderStroke(1.dp, BadgeTheme.errorTint)) {
		Column(modifier = Modifier.fillMaxWidth().padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
			// An item whose status is "expired" is drawn in greyscale. The origin icon URL is
			// tried first, with badge.iconUrl as the fallback.
			BadgeImage(resolveOriginIconUrl(badge), Modifier.fillMaxWidth().aspectRatio(1f), greyscale = item.status == "expired", activated = true, fallbackIconUrl = badge.iconUrl)
			Text(badge.name, color = BadgeTheme.deepText, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 8.dp, bottom = 6.dp))
			// An expired status replaces the serial text entirely. Otherwise the serial number is
			// left-padded to three digits: 7 becomes "007", while 1234 stays "1234". With no
			// serial, the text is empty.
			val serialText = if (item.status == "expired") "已过期" else item.serial?.let { "编号 ${it.number.toString().padStart(3, '0')}" } ?: ""
			// The latest marker is styled in the primary color. The " · " separator is added only
			// when both the marker and the serial text are present. Example: latest with serial 7
			// gives "最近获得 · 编号 007"; latest with no serial gives just "最近获得".
			Text(buildAnnotatedString { if (isLatest) { withStyle(SpanStyle(color = BadgeTheme.primaryColor)) { append("最近获得") } }; if (isLatest && serialText.isNotEmpty()) append(" · "); append(serialText) }, color = BadgeTheme.mutedGray, fontSize = 11.sp, lineHeight = 16.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
		}
	}
}
