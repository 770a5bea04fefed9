package com.weldalin.pome.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/**
 * 尺寸工具：dp/sp 与 px 换算，以及界面共用的尺寸（单位 px）。
 */
object Dimens {

    private var metrics = Resources.getSystem().displayMetrics

    /** 屏幕宽度（px），init 时刷新 */
    @JvmField var screenWidth: Int = metrics.widthPixels

    /** 屏幕高度（px），init 时刷新 */
    @JvmField var screenHeight: Int = metrics.heightPixels

    private var statusBarPx = 0

    @JvmStatic
    fun init(context: Context) {
        metrics = context.resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarPx = if (id > 0) context.resources.getDimensionPixelSize(id) else dp(24f)
    }

    @JvmStatic
    fun dpFloat(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)

    @JvmStatic
    fun dp(dp: Float): Int = (dpFloat(dp) + 0.5f).toInt()

    @JvmStatic
    fun dp(dp: Int): Int = dp(dp.toFloat())

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp(dp)

    @JvmStatic
    fun dp2px(dp: Float): Int = dp(dp)

    @JvmStatic
    fun dpi(dp: Float): Int = dp(dp)

    @JvmStatic
    fun px2dp(px: Int): Int = (px / metrics.density + 0.5f).toInt()

    @JvmStatic
    fun spToPx(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics)

    @JvmStatic
    fun toPx(sp: Float): Int = (spToPx(sp) + 0.5f).toInt()

    @JvmStatic
    fun toPx(sp: Int): Int = toPx(sp.toFloat())

    @JvmStatic
    fun statusBarHeight(): Int = if (statusBarPx > 0) statusBarPx else dp(24f)

    @JvmStatic
    fun statusBar(): Int = statusBarHeight()

    @JvmField val BANNER_HEIGHT: Int = dp(180f)
    @JvmField val CORNER_RADIUS: Int = dp(8f)
    @JvmField val ITEM_SPACING: Int = dp(8f)
    @JvmField val RADIUS: Int = dp(22f)
    @JvmField val SPACING: Int = dp(8f)
    @JvmField val STROKE_WIDTH: Int = dp(1f)
    @JvmField val TOP_MARGIN: Int = dp(16f)
    @JvmField val actionRadius: Int = dp(16f)
    @JvmField val avatarMargin: Int = dp(8f)
    @JvmField val avatarPaddingTop: Int = dp(12f)
    @JvmField val avatarRadius: Int = dp(12f)
    @JvmField val blurRadius: Int = dp(25f)
    @JvmField val bottomCornerRadius: Int = dp(12f)
    @JvmField val bottomSpace: Int = dp(80f)
    @JvmField val buttonRadius: Int = dp(20f)
    @JvmField val cardRadius: Int = dp(12f)
    @JvmField val closeOffsetY: Int = dp(60f)
    @JvmField val collapseOffset: Int = dp(40f)
    @JvmField val collapseThreshold: Int = dp(40f)
    @JvmField val contentRadius: Int = dp(8f)
    @JvmField val controlRadius: Int = dp(20f)
    @JvmField val cornerLarge: Int = dp(16f)
    @JvmField val cornerRadius: Int = dp(12f)
    @JvmField val cornerRadiusBottom: Int = dp(12f)
    @JvmField val cornerRadiusLarge: Int = dp(24f)
    @JvmField val cornerRadiusSmall: Int = dp(8f)
    @JvmField val cornerSmall: Int = dp(6f)
    @JvmField val defaultRadius: Int = dp(8f)
    @JvmField val defaultStrokeWidth: Float = dpFloat(1f)
    @JvmField val dialogElevation: Int = dp(8f)
    @JvmField val dialogRadius: Int = dp(22f)
    @JvmField val divider: Int = dp(8f)
    @JvmField val dividerRadius: Int = dp(2f)
    @JvmField val dividerSize: Int = dp(1f)
    @JvmField val dotOffset: Int = dp(4f)
    @JvmField val dotSize: Int = dp(6f)
    @JvmField val drawablePadding: Int = dp(4f)
    @JvmField val edgeOffset: Int = dp(12f)
    @JvmField val followCorner: Int = dp(14f)
    @JvmField val followRadius: Int = dp(14f)
    @JvmField val gridItemSpacing: Int = dp(8f)
    @JvmField val horizontalPadding: Int = dp(16f)
    @JvmField val iconSize: Int = dp(16f)
    @JvmField val imageRadius: Int = dp(8f)
    @JvmField val imageSpacing: Int = dp(8f)
    @JvmField val indicatorHeight: Int = dp(3f)
    @JvmField val indicatorSpacing: Int = dp(6f)
    @JvmField val indicatorWidth: Int = dp(16f)
    @JvmField val itemGap: Int = dp(8f)
    @JvmField val itemSpace: Int = dp(8f)
    @JvmField val itemSpacing: Int = dp(6f)
    @JvmField val large: Int = dp(16f)
    @JvmField val largeCornerRadius: Int = dp(16f)
    @JvmField val listItemSpacing: Int = dp(8f)
    @JvmField val listPaddingEnd: Int = dp(16f)
    @JvmField val listPaddingStart: Int = dp(16f)
    @JvmField val loginMargin: Int = dp(24f)
    @JvmField val margin: Int = dp(8f)
    @JvmField val marginLarge: Int = dp(16f)
    @JvmField val marginMedium: Int = dp(12f)
    @JvmField val marginSmall: Int = dp(4f)
    @JvmField val minHeight: Int = dp(50f)
    @JvmField val minSize: Int = dp(300f)
    @JvmField val padding: Int = dp(8f)
    @JvmField val paddingHorizontal: Int = dp(10f)
    @JvmField val paddingSmall: Int = dp(6f)
    @JvmField val paddingStart: Int = dp(16f)
    @JvmField val paddingTop: Int = dp(12f)
    @JvmField val pageInset: Int = dp(16f)
    @JvmField val pageMargin: Int = dp(12f)
    @JvmField val pagePadding: Int = dp(16f)
    @JvmField val pagePaddingTop: Int = dp(24f)
    @JvmField val placeholderHeight: Int = dp(200f)
    @JvmField val popupOffset: Int = dp(8f)
    @JvmField val popupYOffset: Int = dp(8f)
    @JvmField val pxThreshold: Int = dp(0f)
    @JvmField val radius: Int = dp(22f)
    @JvmField val radiusAlt: Int = dp(10f)
    @JvmField val radiusButton: Int = dp(22f)
    @JvmField val radiusInput: Int = dp(8f)
    @JvmField val radiusLarge: Int = dp(16f)
    @JvmField val radiusMedium: Int = dp(12f)
    @JvmField val radiusSmall: Int = dp(14f)
    @JvmField val roundRadius: Int = dp(22f)
    @JvmField val shadeSize: Int = dp(4f)
    @JvmField val shareMargin: Int = dp(16f)
    @JvmField val small: Int = dp(2f)
    @JvmField val smallMargin: Int = dp(4f)
    @JvmField val smallRadius: Int = dp(6f)
    @JvmField val spacing: Int = dp(28f)
    @JvmField val strokeWidth: Int = dp(1f)
    @JvmField val tabIndicatorHeight: Int = dp(3f)
    @JvmField val tabIndicatorWidth: Int = dp(16f)
    @JvmField val tabPadding: Int = dp(12f)
    @JvmField val tagCorner: Int = dp(12f)
    @JvmField val tagGap: Int = dp(6f)
    @JvmField val tagPadding: Int = dp(10f)
    @JvmField val tagRadius: Int = dp(12f)
    @JvmField val tagSpacing: Int = dp(10f)
    @JvmField val tagStrokeWidth: Int = dp(12f)
    @JvmField val titleDrawablePadding: Int = dp(4f)
    @JvmField val titleHalfWidth: Int = dp(40f)
    @JvmField val titlePadding: Int = dp(16f)
    @JvmField val wrapRadius: Int = dp(12f)
    @JvmField val indicatorLineHeight: Float = dpFloat(3f)
    @JvmField val indicatorLineWidth: Float = dpFloat(16f)
    @JvmField val indicatorRadius: Float = dpFloat(1.5f)
    @JvmField val indicatorRoundRadius: Float = dpFloat(1.5f)
    @JvmField val lineHeight: Float = dpFloat(3f)
    @JvmField val lineRadius: Float = dpFloat(1.5f)
    @JvmField val lineWidth: Float = dpFloat(1f)
    @JvmField val thinLine: Float = dpFloat(2f)
}

/** dp to px (rounded), for views that import the function alone (ProfileClubView). */
fun dp(value: Float): Int = Dimens.dp(value)

fun dp(value: Int): Int = Dimens.dp(value)
