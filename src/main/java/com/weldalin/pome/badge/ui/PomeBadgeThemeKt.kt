/*
 * Defines the badge screens' fixed light palette as top-level colours and repeats it under
 * BadgeTheme. PomeBadgeTheme installs it as a Material 3 light colour scheme. BadgeIslandScreen
 * reads the top-level values directly, while BadgeTheme also adds mediumText and cardBackground,
 * which the scheme does not use.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

val warmBackground = Color(0xFFFCFBFD)
val white = Color(0xFFFFFFFF)
val deepText = Color(0xFF151419)
val mutedGray = Color(0xFF686779)

val primaryColor = Color(0xFF5C4BFF)

val lightSurface = Color(0xFFF3F0FC)
/**
 * Blends the half-transparent lightSurface onto the opaque warmBackground, giving an opaque colour
 * midway between the two in each channel, computed once.
 */
val overlayColor = lightSurface.copy(alpha = 0.5f).compositeOver(warmBackground)

val errorTint = Color(0xFFEFEDF3)

val highlightColor = Color(0xFFE9E3FA)

/** The same colours under one name, for the screens that qualify them. */
object BadgeTheme {
    // Each entry names the top-level value by its full package path, because an unqualified name
    // here would resolve to the object's own property.
    val warmBackground = com.weldalin.pome.badge.ui.warmBackground
    val white = com.weldalin.pome.badge.ui.white
    val deepText = com.weldalin.pome.badge.ui.deepText
    val mutedGray = com.weldalin.pome.badge.ui.mutedGray
    val mediumText = Color(0xFF3E3D4A)
    val primaryColor = com.weldalin.pome.badge.ui.primaryColor
    val lightSurface = com.weldalin.pome.badge.ui.lightSurface
    val cardBackground = com.weldalin.pome.badge.ui.white
    val overlayColor = com.weldalin.pome.badge.ui.overlayColor
    val errorTint = com.weldalin.pome.badge.ui.errorTint
    val highlightColor = com.weldalin.pome.badge.ui.highlightColor
}


@Composable
fun PomeBadgeTheme(content: @Composable () -> Unit) {
    // Only bodyLarge is overridden, at 14 sp with font padding off. errorTint serves as the
    // outline colour, and roles not set here keep the lightColorScheme defaults.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = primaryColor,
            onPrimary = white,
            background = warmBackground,
            onBackground = deepText,
            surface = white,
            onSurface = deepText,
            surfaceVariant = lightSurface,
            onSurfaceVariant = mutedGray,
            outline = errorTint,
        ),
        typography = Typography(
            bodyLarge = TextStyle(
                fontSize = 14.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        ),
        content = content
    )
}
