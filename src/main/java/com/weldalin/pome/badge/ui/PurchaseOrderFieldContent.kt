/*
 * Draws a label whose colour, font size, weight and line height all switch together on the single
 * selected flag, so selected and unselected entries always differ in every style property at once.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun renderText(selected: Boolean, text: String) {
    Text(
        text = text,
        color = if (selected) primaryColor else deepText,
        fontSize = if (selected) 18.sp else 12.sp,
        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        lineHeight = if (selected) 22.sp else 18.sp,
    )
}
