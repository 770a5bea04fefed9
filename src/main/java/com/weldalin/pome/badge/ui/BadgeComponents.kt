package com.weldalin.pome.badge.ui

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.weldalin.pome.R
import com.weldalin.pome.badge.viewmodel.BadgeViewAction
import com.weldalin.pome.data.dto.badge.BadgeBenefitDto
import com.weldalin.pome.data.dto.badge.BadgeDefinitionDto
import com.weldalin.pome.data.dto.badge.BadgeHomeItemDto
import java.util.Locale

/** 分转为“¥12.50”；没有价格时为“¥--”。 */
fun formatPriceYuan(priceCent: Int?): String =
    priceCent?.let { "¥" + String.format(Locale.CHINA, "%.2f", it / 100.0) } ?: "¥--"

/** 发售状态的按钮文案。 */
fun statusLabel(status: String?): String = when (status) {
    "on_sale" -> "立即购买"
    "sold_out" -> "已售罄"
    "ended" -> "已结束"
    else -> "暂未开售"
}

/** 发售状态的标签文案。 */
fun statusLabelShort(status: String?): String = when (status) {
    "on_sale" -> "在售"
    "sold_out" -> "售罄"
    "ended" -> "已结束"
    else -> "未开售"
}

fun productStatusLabel(item: BadgeHomeItemDto): String = when {
    item.sale?.status == "sold_out" -> statusLabelShort("sold_out")
    item.isObtained -> "已获得"
    else -> statusLabelShort(item.sale?.status)
}

/** 静态图标。 */
fun resolveIconUrl(badge: BadgeDefinitionDto): String = badge.iconUrl

/** 原画，没有原画时用静态图标。 */
@JvmName("originIconUrlOf")
fun resolveOriginIconUrl(badge: BadgeDefinitionDto): String =
    badge.iconOriginUrl?.takeIf { it.isNotBlank() } ?: badge.iconUrl

fun BadgeDefinitionDto.resolveOriginIconUrl(): String = resolveOriginIconUrl(this)

/** 吧唧图片：url 为空或加载失败时显示回退图。 */
@Composable
fun BadgeImage(
    url: String?,
    modifier: Modifier = Modifier,
    greyscale: Boolean = false,
    activated: Boolean = true,
    fallbackIconUrl: String? = null,
    crop: Boolean = false,
    badgeSafe: Boolean = false,
    fallbackUrl: String? = fallbackIconUrl,
    showPlaceholder: Boolean = false,
) {
    AndroidView(
        factory = { ImageView(it) },
        modifier = modifier,
        update = { view ->
            view.scaleType = if (crop) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
            val inset = if (badgeSafe) (view.resources.displayMetrics.density * 8).toInt() else 0
            view.setPadding(inset, inset, inset, inset)
            view.colorFilter = if (greyscale) ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) else null
            view.alpha = if (activated) 1f else 0.5f
            val fallback = fallbackUrl?.takeIf { it.isNotBlank() }
            var request = Glide.with(view).load(url?.takeIf { it.isNotBlank() } ?: fallback)
            if (fallback != null) request = request.error(Glide.with(view).load(fallback))
            if (showPlaceholder) request = request.placeholder(R.drawable.badge_placeholder)
            request.into(view)
        },
    )
}

@Composable
fun PageHeader(
    title: String,
    back: Boolean = false,
    onBack: () -> Unit = {},
    trailing: String? = null,
    onTrailing: () -> Unit = {},
    showBack: Boolean = back,
    withClose: Boolean = false,
    actionText: String? = trailing,
    onAction: () -> Unit = onTrailing,
    primaryActionLabel: String? = null,
    onPrimary: () -> Unit = {},
) {
    Row(
        modifier = Modifier.fillMaxWidth().statusBarsPadding().heightIn(min = 52.dp).padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showBack) IconButton(onClick = onBack) { BadgeIcon(BadgeGlyph.BACK, color = deepText) }
        if (withClose) IconButton(onClick = onAction) { BadgeIcon(BadgeGlyph.CLOSE, color = deepText) }
        Text(
            title,
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
            color = deepText,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        if (actionText != null && !withClose) TextButton(onClick = onAction) { Text(actionText, color = primaryColor) }
        if (primaryActionLabel != null) TextButton(onClick = onPrimary) { Text(primaryActionLabel, color = primaryColor) }
    }
}

@Composable
fun BadgePrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    isLoading: Boolean = loading,
    onClick: () -> Unit,
) {
    Button(
        // A tap while loading is dropped, so one order is requested per confirmation.
        onClick = { if (!isLoading) onClick() },
        modifier = modifier.heightIn(min = 48.dp),
        enabled = enabled,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(containerColor = primaryColor, contentColor = white),
    ) {
        if (isLoading) {
            CircularProgressIndicator(Modifier.size(18.dp), color = white, strokeWidth = 2.dp)
        } else {
            Text(text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
        }
    }
}

@Composable
fun PomePrimaryButton(text: String, modifier: Modifier = Modifier.fillMaxWidth(), enabled: Boolean = true, onClick: () -> Unit) =
    BadgePrimaryButton(text, modifier, enabled, onClick = onClick)

@Composable
fun BadgeOutlineButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.heightIn(min = 48.dp),
        shape = CircleShape,
        border = BorderStroke(1.dp, primaryColor),
    ) {
        Text(text, color = primaryColor, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
    }
}

@Composable
fun PomeSecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) =
    BadgeOutlineButton(text, modifier, onClick)

@Composable
fun PrimaryButton(text: String, color: Color, leadingResId: Int? = null, iconSize: Dp = 18.dp, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().heightIn(min = 44.dp),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(containerColor = color, contentColor = white),
    ) {
        leadingResId?.let { Icon(painterResource(it), contentDescription = null, modifier = Modifier.padding(end = 6.dp).size(iconSize)) }
        Text(text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** TextButton contents of the collection screen's links. */
object ButtonStyles {
    fun atlasButtonContent(): @Composable RowScope.() -> Unit = { Text("探索更多吧啫", color = primaryColor) }

    fun emptyButtonContent(): @Composable RowScope.() -> Unit = { Text("去图鉴看看", color = primaryColor) }

    fun collectionButtonContent(): @Composable RowScope.() -> Unit = { Text("佩戴管理", color = primaryColor, fontSize = 12.sp) }
}

@Composable
fun BadgePrice(priceCent: Int?, modifier: Modifier = Modifier, fontSize: TextUnit = 20.sp, sizeSp: TextUnit = fontSize) {
    Text(formatPriceYuan(priceCent), modifier = modifier, color = primaryColor, fontSize = sizeSp, fontWeight = FontWeight.Bold, maxLines = 1)
}

@Composable
fun StatusPill(label: String, highlight: Boolean = false, isPrimary: Boolean = highlight) {
    Text(
        label,
        modifier = Modifier.background(if (isPrimary) lightSurface else errorTint, CircleShape).padding(horizontal = 10.dp, vertical = 4.dp),
        color = if (isPrimary) primaryColor else mutedGray,
        fontSize = 12.sp,
        maxLines = 1,
    )
}

@Composable
fun Pill(text: String) {
    Text(
        text,
        modifier = Modifier.background(errorTint, CircleShape).padding(horizontal = 10.dp, vertical = 4.dp),
        color = mutedGray,
        fontSize = 12.sp,
        maxLines = 1,
    )
}

@Composable
fun FlowTags(content: @Composable FlowRowScope.() -> Unit) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalArrangement = Arrangement.spacedBy(6.dp), content = content)
}

@Composable
fun SectionLabel(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier = modifier.padding(vertical = 12.dp), color = deepText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
}

@Composable
fun SectionTitle(title: String, actionText: String, loading: Boolean, onAction: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        SectionLabel(title, Modifier.weight(1f))
        TextButton(onClick = onAction, enabled = !loading) { Text(actionText, color = mutedGray, fontSize = 13.sp) }
    }
}

@Composable
fun SectionCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        SectionLabel(title)
        Card(
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = white),
            border = BorderStroke(1.dp, errorTint),
        ) {
            Column(Modifier.fillMaxWidth().padding(16.dp), content = content)
        }
    }
}

@Composable
fun BadgeSectionDivider(visible: Boolean = true) {
    if (visible) HorizontalDivider(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), thickness = 0.5.dp, color = errorTint)
}

@Composable
fun EmptyCard(title: String, message: String?, onRetry: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, color = deepText, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        message?.takeIf { it.isNotBlank() }?.let { Text(it, Modifier.padding(top = 8.dp), color = mutedGray, fontSize = 13.sp) }
        TextButton(onClick = onRetry) { Text("重试", color = primaryColor) }
    }
}

@Composable
fun LoadingBlock(heightDp: Int) {
    Box(Modifier.fillMaxWidth().height(heightDp.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(28.dp), color = primaryColor, strokeWidth = 2.dp)
    }
}

@Composable
fun PurchaseBenefitsSection(benefits: List<BadgeBenefitDto>, footer: (@Composable () -> Unit)?) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        benefits.forEach { benefit ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                Box(Modifier.size(28.dp).background(lightSurface, CircleShape), contentAlignment = Alignment.Center) {
                    BadgeIcon(glyphForKey(benefit.key), Modifier.size(18.dp))
                }
                Column(Modifier.weight(1f)) {
                    Text(benefit.name, color = deepText, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                    benefit.description?.takeIf { it.isNotBlank() }?.let { Text(it, color = mutedGray, fontSize = 13.sp) }
                }
            }
        }
        footer?.invoke()
    }
}

@Composable
fun EmptyPurchaseState(message: String, hint: String) {
    Column(Modifier.fillMaxWidth().padding(vertical = 32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(message, color = deepText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Text(hint, Modifier.padding(top = 6.dp, bottom = 12.dp), color = mutedGray, fontSize = 13.sp)
    }
}

@Composable
fun BenefitExpansionFooter(isExpanded: Boolean, hiddenCount: Int, onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(if (isExpanded) "收起" else "展开其余 $hiddenCount 项权益", color = primaryColor, fontSize = 13.sp)
    }
}

@Composable
fun RulesDialog(onAction: (BadgeViewAction) -> Unit) {
    AlertDialog(
        onDismissRequest = { onAction(BadgeViewAction.CloseRulesAction) },
        confirmButton = { TextButton(onClick = { onAction(BadgeViewAction.CloseRulesAction) }) { Text("知道了") } },
        title = { Text("吧啫规则") },
        text = { Text("购买后获得吧唧；功能权益需佩戴后生效，取消佩戴后暂停；赠送后吧唧及权益一并转移", color = mutedGray) },
    )
}
