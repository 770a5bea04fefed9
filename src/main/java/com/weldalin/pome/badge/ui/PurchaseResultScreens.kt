/*
 * Renders the three outcome screens of a badge purchase (processing, failed, succeeded) from one
 * BadgeIslandState, each wrapped in PurchaseResultScaffold. The screens hold no logic of their own
 * beyond picking texts and enabled flags from the state. Every user choice is reported by calling
 * onAction with a BadgeViewAction, so the caller must feed a new state back in for anything to
 * change. All three screens end with a link that dispatches OpenPurchaseRecordAction.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldalin.pome.badge.viewmodel.BadgeIslandState
import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import com.weldalin.pome.badge.viewmodel.PurchaseQueryState

@Composable
internal fun PurchaseProcessingScreen(
    state: BadgeIslandState,
    onAction: (BadgeViewAction) -> Unit,
) {
    // querying covers both QUERYING and POLLING; any other queryState that is not WAITING_PAYMENT
    // falls to the else title, the spinner is hidden and retry is enabled.
    val querying = state.queryState in listOf(PurchaseQueryState.QUERYING, PurchaseQueryState.POLLING)
    val waiting = state.queryState == PurchaseQueryState.WAITING_PAYMENT
    PurchaseResultScaffold(
        title = "\u8d2d\u4e70\u7ed3\u679c",
        onBack = { onAction(BadgeViewAction.BackAction) },
    ) {
        PurchaseResultStatus(
            title = when {
                // queryState holds one value, so querying and waiting are never both true and the
                // branch order does not matter; for example, POLLING selects this title, shows the
                // spinner and disables the button below.
                querying -> "\u6b63\u5728\u786e\u8ba4\u8d2d\u4e70\u7ed3\u679c"
                waiting -> "\u7b49\u5f85\u652f\u4ed8\u7ed3\u679c"
                else -> "\u6682\u65f6\u65e0\u6cd5\u786e\u8ba4\u8d2d\u4e70\u7ed3\u679c"
            },
            message = state.resultMessage ?: "\u8bf7\u91cd\u65b0\u67e5\u8be2\u6700\u65b0\u7ed3\u679c",
            showSpinner = querying,
        )
        PurchaseInfoSection(
            orderSnapshot = state.orderSnapshot,
            detail = state.detail,
            orderNo = state.orderNo,
        )
        Text(
            text = "\u5982\u5df2\u6263\u6b3e\uff0c\u8bf7\u52ff\u91cd\u590d\u652f\u4ed8\u3002\u53ef\u7a0d\u540e\u5728\u8d2d\u4e70\u8bb0\u5f55\u4e2d\u518d\u6b21\u67e5\u8be2\u3002",
            modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
            color = mutedGray,
            fontSize = 13.sp,
            lineHeight = 21.sp,
        )
        // The button is disabled while querying, so RefreshOrderAction cannot be sent again until
        // the state leaves QUERYING or POLLING.
        PomePrimaryButton(
            text = if (querying) "\u6b63\u5728\u67e5\u8be2\u2026" else "\u91cd\u65b0\u67e5\u8be2",
            enabled = !querying,
            onClick = { onAction(BadgeViewAction.RefreshOrderAction) },
        )
        TextButton(
            onClick = { onAction(BadgeViewAction.OpenPurchaseRecordAction) },
            modifier = Modifier.padding(top = 10.dp),
        ) { Text("\u8d2d\u4e70\u8bb0\u5f55") }
    }
}

@Composable
internal fun PurchaseFailedScreen(
    state: BadgeIslandState,
    onAction: (BadgeViewAction) -> Unit,
) {
    PurchaseResultScaffold(
        title = "\u8d2d\u4e70\u7ed3\u679c",
        onBack = { onAction(BadgeViewAction.BackAction) },
    ) {
        PurchaseResultStatus(
            title = "\u8d2d\u4e70\u672a\u5b8c\u6210",
            message = state.resultMessage ?: "\u652f\u4ed8\u672a\u5b8c\u6210",
        )
        PurchaseInfoSection(
            orderSnapshot = state.orderSnapshot,
            detail = state.detail,
            orderNo = state.orderNo,
        )
        // On failure the main button dispatches the same BackAction as the scaffold's back
        // control; this screen offers no retry action.
        PomePrimaryButton(
            text = "\u8fd4\u56de\u5427\u5527\u8be6\u60c5",
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            onClick = { onAction(BadgeViewAction.BackAction) },
        )
        TextButton(
            onClick = { onAction(BadgeViewAction.OpenPurchaseRecordAction) },
            modifier = Modifier.padding(top = 10.dp),
        ) { Text("\u8d2d\u4e70\u8bb0\u5f55") }
    }
}

@Composable
internal fun PurchaseSuccessScreen(
    state: BadgeIslandState,
    onAction: (BadgeViewAction) -> Unit,
) {
    // obtained is true only when detail is non-null and isObtained is true, so inside the obtained
    // branch detail is used without null checks.
    val detail = state.detail
    val obtained = detail?.isObtained == true
    // The scroll state is remembered across recompositions and handed to the scaffold; only this
    // screen passes one in.
    val scrollState = rememberScrollState()
    PurchaseResultScaffold(
        title = "\u8d2d\u4e70\u6210\u529f",
        onClose = { onAction(BadgeViewAction.CloseResultAction) },
        scrollState = scrollState,
    ) {
        if (obtained) {
            // The origin icon URL is tried first, with iconUrl as the fallback; a missing badge
            // gives empty strings for both.
            BadgeImage(
                url = detail.badge?.resolveOriginIconUrl().orEmpty(),
                modifier = Modifier.padding(top = 24.dp, bottom = 16.dp).size(132.dp).clip(RoundedCornerShape(16.dp)),
                fallbackIconUrl = detail.badge?.iconUrl.orEmpty(),
            )
            Text(
                text = "\u606d\u559c\u83b7\u5f97",
                color = primaryColor,
                fontSize = 17.sp,
            )
            // Bottom padding is 20dp when there is no serial and 8dp when there is, because the
            // serial row then adds its own 20dp below, keeping the gap before the benefits link at
            // 20dp either way.
            Text(
                text = detail.badge?.name.orEmpty(),
                modifier = Modifier.padding(top = 8.dp, bottom = if (detail.serial == null) 20.dp else 8.dp),
                color = deepText,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            detail.serial?.let { serialInfoRow(it, modifier = Modifier.padding(bottom = 20.dp)) }
            // The second argument joins order number and badge id with a colon, for example order
            // "A1" and badge 7 give "A1:7"; a null part is written as "null" by the string
            // template.
            UnlockedBenefitsLink(detail.benefits, "${state.orderNo}:${detail.badge?.badgeId}")
            // Physical badges have to be shipped, so the user is told staff will get in touch.
            if (detail.benefits.any { it.key == "physical_badge" }) {
                Text(
                    text = "\u5de5\u4f5c\u4eba\u5458\u5c06\u8054\u7cfb\u4f60\u786e\u8ba4\u5b9e\u4f53\u5427\u5527\u90ae\u5bc4\u4fe1\u606f",
                    modifier = Modifier.padding(top = 14.dp),
                    color = mutedGray,
                    fontSize = 13.sp,
                )
            }
            PomePrimaryButton(
                text = "\u7acb\u5373\u4f69\u6234",
                modifier = Modifier.padding(top = 24.dp).fillMaxWidth(),
                onClick = { onAction(BadgeViewAction.OpenWearAction) },
            )
            Text(
                text = "\u5728\u4f69\u6234\u7ba1\u7406\u4e2d\u9009\u62e9\u5c55\u793a\u4f4d\u7f6e",
                modifier = Modifier.padding(top = 8.dp),
                color = mutedGray,
                fontSize = 12.sp,
            )
            PomeSecondaryButton(
                text = "\u67e5\u770b\u6211\u7684\u5427\u5527",
                onClick = { onAction(BadgeViewAction.OpenCollectionAction) },
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            )
            TextButton(
                onClick = { onAction(BadgeViewAction.OpenSharePreviewAction) },
            ) { Text("\u5206\u4eab") }
        } else {
            // Payment is confirmed but the badge is not yet shown as obtained: the spinner appears
            // while detailLoading is true, and the success style replaces it once loading ends.
            PurchaseResultStatus(
                title = "\u4ed8\u6b3e\u5df2\u786e\u8ba4",
                message = state.resultMessage.orEmpty(),
                showSpinner = state.detailLoading,
                success = !state.detailLoading,
            )
            PurchaseInfoSection(state.orderSnapshot, state.detail, state.orderNo)
            // Disabled while loading, so RefreshPurchasedBadgeAction is only dispatched when no
            // badge fetch is in progress.
            PomePrimaryButton(
                text = if (state.detailLoading) "\u6b63\u5728\u83b7\u53d6\u85cf\u54c1\u2026" else "\u5237\u65b0\u85cf\u54c1\u4fe1\u606f",
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                enabled = !state.detailLoading,
                onClick = { onAction(BadgeViewAction.RefreshPurchasedBadgeAction) },
            )
        }
        // Placed outside the if, so the purchase record link appears in both the obtained and the
        // still-loading layouts.
        TextButton(
            onClick = { onAction(BadgeViewAction.OpenPurchaseRecordAction) },
            modifier = Modifier.padding(top = 10.dp),
        ) { Text("\u8d2d\u4e70\u8bb0\u5f55") }
    }
}
