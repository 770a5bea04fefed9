/*
 * Shows a badge's benefits through two entry points, a compact text link and a summary row for
 * purchases, and both open the same scrollable details dialog. Each entry point keeps its own
 * boolean MutableState in rememberSaveable, keyed on a string from the caller, so the open state
 * survives configuration changes. The small helper functions read and write that flag. The dialog
 * is composed only while the flag is true, and every dismiss path sets it back to false. An empty
 * benefit list renders nothing at all.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.weldalin.pome.data.dto.badge.BadgeBenefitDto

/**
 * Reading state.value inside a composable subscribes that composable, so PurchaseBenefitsSummary
 * recomposes when the flag changes.
 */
internal fun isDialogShown(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Writing the flag triggers recomposition of every reader, which is how the dialog appears or
 * disappears.
 */
internal fun setDialogShown(state: MutableState<Boolean>, shown: Boolean) {
    state.value = shown
}

/**
 * The preview helpers write through setPreviewDialogShown and the details helpers write through
 * setDialogShown; both pairs change the same kind of boolean flag.
 */
internal fun openPreviewDialog(state: MutableState<Boolean>) {
    setPreviewDialogShown(state, true)
}

internal fun closePreviewDialog(state: MutableState<Boolean>) {
    setPreviewDialogShown(state, false)
}

internal fun openDetailsDialog(state: MutableState<Boolean>) {
    setDialogShown(state, true)
}

/**
 * Trims the description and returns null when it is null or only whitespace, so "  " becomes null
 * while " VIP " becomes "VIP".
 */
internal fun BadgeBenefitDto.nonBlankDescription(): String? {
    return description?.trim()?.takeIf { it.isNotEmpty() }
}

/**
 * Returns CharSequence because that is the type the joinToString transform expects.
 */
private fun BadgeBenefitDto.benefitName(): CharSequence = name

private fun closeDetailsDialog(state: MutableState<Boolean>) {
    setDialogShown(state, false)
}

/**
 * A new flag always starts false, so the dialog begins closed.
 */
private fun newPreviewDialogState(): MutableState<Boolean> = mutableStateOf(false)

private fun isPreviewDialogShown(state: MutableState<Boolean>): Boolean = state.value

private fun setPreviewDialogShown(state: MutableState<Boolean>, shown: Boolean) {
    state.value = shown
}

@Composable
fun UnlockedBenefitsLink(benefits: List<BadgeBenefitDto>, stateKey: String) {
    // Returns before rememberSaveable, so an empty list creates no state and shows no link or
    // dialog.
    if (benefits.isEmpty()) return
    val state = rememberSaveable(stateKey) { newPreviewDialogState() }
    TextButton(onClick = { openPreviewDialog(state) }) {
        Text(
            text = "已获得 ${benefits.size} 项权益",
            color = BadgeTheme.mutedGray,
            fontSize = 13.sp,
        )
        Text(
            text = " · 查看权益说明",
            color = BadgeTheme.primaryColor,
            fontSize = 13.sp,
        )
    }
    // Composing the dialog only while the flag is true means closing it just removes it from
    // composition.
    if (isPreviewDialogShown(state)) {
        BenefitDetailsDialog(
            benefits = benefits,
            onDismiss = { closePreviewDialog(state) },
        )
    }
}

@Composable
private fun BenefitDetailsDialog(
    benefits: List<BadgeBenefitDto>,
    onDismiss: () -> Unit,
) {
    // Reading LocalConfiguration makes the height cap update when the screen size changes. For
    // example, 640dp × 0.75 gives 480dp, while 800dp × 0.75 gives 600dp, which is capped to 560dp.
    val configuration = LocalConfiguration.current
    // At most 75% of the screen height, capped at 560dp.
    val maxDialogHeight = minOf(configuration.screenHeightDp.dp * 0.75f, 560.dp)
    // usePlatformDefaultWidth = false lets the Surface's own padding and 420dp width limit control
    // the width instead of the platform's default dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // The padding comes before the size modifiers, so the 24dp margin sits outside the card.
        // The card then fills the width up to 420dp and takes at most maxDialogHeight.
        Surface(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 24.dp)
                .widthIn(max = 420.dp)
                .fillMaxWidth()
                .heightIn(max = maxDialogHeight),
            shape = RoundedCornerShape(20.dp),
            color = BadgeTheme.white,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 12.dp, end = 8.dp, bottom = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // weight(1f) gives the title column all the width the close button does not
                    // need, which keeps the button at the end of the row.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = "权益说明",
                            color = BadgeTheme.deepText,
                            fontSize = 20.sp,
                            lineHeight = 28.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        Text(
                            text = "共 ${benefits.size} 项权益",
                            color = BadgeTheme.mutedGray,
                            fontSize = 12.sp,
                            lineHeight = 18.sp,
                        )
                    }
                    // The button carries the semantic description and the icon's is null, so
                    // screen readers announce the button only once.
                    IconButton(
                        onClick = onDismiss,
                        modifier = Modifier.semantics { contentDescription = "关闭权益说明" },
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = null,
                            tint = BadgeTheme.mutedGray,
                        )
                    }
                }
                HorizontalDivider(thickness = 0.5.dp, color = BadgeTheme.errorTint)
                // weight(1f, fill = false) lets the list be as short as its content. It can also
                // shrink to the height left under the header within the Surface cap, and it
                // scrolls past that.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = false),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // The divider is skipped after the last item. With three benefits, dividers
                    // follow indices 0 and 1 only. The 40dp start inset is the 28dp icon circle
                    // plus the 12dp row spacing, which lines the divider up with the text column.
                    itemsIndexed(benefits) { index, benefit ->
                        BenefitDetailsRow(benefit)
                        if (index != benefits.lastIndex) {
                            HorizontalDivider(
                                modifier = Modifier.padding(start = 40.dp, top = 16.dp),
                                thickness = 0.5.dp,
                                color = BadgeTheme.errorTint,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun BenefitDetailsRow(benefit: BadgeBenefitDto) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // An 18dp glyph is centered in a 28dp tinted circle. The glyph is picked from the
        // benefit's key through glyphForKey.
        Box(
            modifier = Modifier
                .size(28.dp)
                .background(BadgeTheme.lightSurface, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            BadgeIcon(
                glyph = glyphForKey(benefit.key),
                modifier = Modifier.size(18.dp),
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = benefit.name,
                color = BadgeTheme.deepText,
                fontSize = 15.sp,
                lineHeight = 22.sp,
                fontWeight = FontWeight.Medium,
            )
            // A null or blank description leaves out the second line entirely, so the row shows
            // only the name.
            benefit.nonBlankDescription()?.let { description ->
                Text(
                    text = description,
                    color = BadgeTheme.mutedGray,
                    fontSize = 13.sp,
                    lineHeight = 20.sp,
                )
            }
        }
    }
}

/**
 * badgeId is the rememberSaveable key, so each badge keeps its own dialog flag and a different
 * badge starts closed.
 */
@Composable
fun PurchaseBenefitsSummary(
    benefits: List<BadgeBenefitDto>,
    badgeId: String,
) {
    if (benefits.isEmpty()) return
    val state = rememberSaveable(badgeId) { newDetailsDialogState() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "包含权益",
                color = BadgeTheme.mutedGray,
                fontSize = 12.sp,
            )
            // All names are joined into a single ellipsized line. The full list is reachable only
            // through the dialog.
            Text(
                text = benefits.joinToString("、") { benefit -> benefit.benefitName() },
                color = BadgeTheme.deepText,
                fontSize = 14.sp,
                lineHeight = 20.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The semantic description includes the benefit count, so the button is announced with it.
        TextButton(
            onClick = { openDetailsDialog(state) },
            modifier = Modifier.semantics {
                contentDescription = "查看全部 ${benefits.size} 项权益说明"
            },
            contentPadding = PaddingValues(horizontal = 4.dp),
        ) {
            Text(
                text = "查看 ${benefits.size} 项",
                color = BadgeTheme.primaryColor,
                fontSize = 13.sp,
            )
        }
    }
    // Uses the same dialog as UnlockedBenefitsLink; only the flag and its helpers differ.
    if (isDialogShown(state)) {
        BenefitDetailsDialog(
            benefits = benefits,
            onDismiss = { closeDetailsDialog(state) },
        )
    }
}

/**
 * Produces the same initial closed flag as newPreviewDialogState and is used only by
 * PurchaseBenefitsSummary.
 */
private fun newDetailsDialogState(): MutableState<Boolean> = mutableStateOf(false)
