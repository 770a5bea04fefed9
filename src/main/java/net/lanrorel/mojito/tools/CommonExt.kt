/*
 * Converts between dp and pixels using the display density of a Context or View, rounding to a
 * whole number. A null Context or View yields 0.
 */
package net.lanrorel.mojito.tools

import android.content.Context
import android.view.View

/**
 * dp转像素
 */
fun dp2px(context: Context?, dpValue: Int): Int {
    if (context == null) return 0
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds positive values to the nearest integer. For example, 10
    // dp at density 2.75 gives 27.5 + 0.5 = 28.
    return (dpValue * scale + 0.5f).toInt()
}

/**
 * 像素转dp
 */
fun px2dp(context: Context?, pxValue: Int): Int {
    if (context == null) return 0
    val scale = context.resources.displayMetrics.density
    return (pxValue / scale + 0.5f).toInt()
}

/**
 * dp转像素
 */
fun dp2px(context: Context?, dpValue: Float): Int {
    if (context == null) return 0
    val scale = context.resources.displayMetrics.density
    return (dpValue * scale + 0.5f).toInt()
}

/**
 * 像素转dp
 */
fun px2dp(view: View?, pxValue: Int): Int {
    if (view == null) return 0
    val scale = view.resources.displayMetrics.density
    return (pxValue / scale + 0.5f).toInt()
}

fun dp2px(view: View?, dpValue: Int): Int {
    if (view == null) return 0
    if (dpValue == 0) return 0
    val scale = view.resources.displayMetrics.density
    return (dpValue * scale + 0.5f).toInt()
}
