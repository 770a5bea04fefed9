package com.weldalin.pome.util

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable

/**
 * 代码构建 GradientDrawable：填充色、描边、圆角、渐变；设置了 foreground/background 时叠成 LayerDrawable。
 * 尺寸单位为 px。
 */
class DrawableBuilder {

    private var shape = DrawableCreator.Shape.Rectangle
    private var solidColor: Int? = null
    private var strokeWidth = 0
    private var strokeColor = 0
    private var radius = 0f
    private var radii: FloatArray? = null
    private var gradient: DrawableCreator.Gradient? = null
    private var gradientAngle = 0
    private var gradientColors: IntArray? = null
    private var foreground: Drawable? = null
    private var background: Drawable? = null
    private var width = -1
    private var height = -1
    private val states = ArrayList<Pair<IntArray, Drawable>>()

    fun shape(shape: DrawableCreator.Shape) = apply { this.shape = shape }

    fun color(color: Int) = apply { solidColor = color }
    fun solidColor(color: Int) = color(color)
    fun setSolidColor(color: Int) = color(color)
    fun solid(color: Int) = color(color)
    fun solid(color: Int, radius: Number) = color(color).radius(radius)

    fun strokeWidth(width: Number) = apply { strokeWidth = width.toInt() }
    fun setStrokeWidth(width: Number) = strokeWidth(width)
    fun strokeColor(color: Int) = apply { strokeColor = color }
    fun setStrokeColor(color: Int) = strokeColor(color)

    fun radius(radius: Number) = apply { this.radius = radius.toFloat(); radii = null }
    fun cornerRadius(radius: Number) = radius(radius)
    fun setCornerRadius(radius: Number) = radius(radius)

    /** 四角圆角：左上、右上、右下、左下 */
    fun cornerRadii(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number) = apply {
        radii = floatArrayOf(topLeft.toFloat(), topLeft.toFloat(), topRight.toFloat(), topRight.toFloat(),
            bottomRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat(), bottomLeft.toFloat())
    }
    fun radius(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number) = cornerRadii(topLeft, topRight, bottomRight, bottomLeft)
    fun radii(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number) = cornerRadii(topLeft, topRight, bottomRight, bottomLeft)
    fun corners(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number) = cornerRadii(topLeft, topRight, bottomRight, bottomLeft)
    fun topRadius(radius: Number) = cornerRadii(radius, radius, 0, 0)
    fun bottomRadius(radius: Number) = cornerRadii(0, 0, radius, radius)

    fun gradientType(type: DrawableCreator.Gradient) = apply { gradient = type }
    fun setGradientType(type: DrawableCreator.Gradient) = gradientType(type)
    fun angle(angle: Int) = apply { gradientAngle = angle }
    fun gradientAngle(angle: Int) = angle(angle)
    fun gradientColors(startColor: Int, endColor: Int) = apply {
        gradientColors = intArrayOf(startColor, endColor)
        if (gradient == null) gradient = DrawableCreator.Gradient.Linear
    }
    fun setGradientColor(startColor: Int, endColor: Int) = gradientColors(startColor, endColor)
    fun gradientStops(startColor: Int, centerColor: Int, endColor: Int) = apply {
        gradientColors = intArrayOf(startColor, centerColor, endColor)
        if (gradient == null) gradient = DrawableCreator.Gradient.Linear
    }

    fun foreground(drawable: Drawable?) = apply { foreground = drawable }
    fun background(drawable: Drawable?) = apply { background = drawable }


    /** 尺寸，只用 width 和 height */
    fun size(left: Number, top: Number, width: Number, height: Number) = apply {
        this.width = width.toInt()
        this.height = height.toInt()
    }

    /** 按状态切换的背景：按下、可用（fill）、不可用（stroke）、其余（normal） */
    fun pressed(drawable: Drawable) = apply { states.add(intArrayOf(android.R.attr.state_pressed) to drawable) }
    fun enabledDrawable(drawable: Drawable) = apply { states.add(intArrayOf(android.R.attr.state_enabled) to drawable) }
    fun disabledDrawable(drawable: Drawable) = apply { states.add(intArrayOf(-android.R.attr.state_enabled) to drawable) }
    fun fill(drawable: Drawable) = enabledDrawable(drawable)
    fun setFill(drawable: Drawable) = enabledDrawable(drawable)
    fun stroke(drawable: Drawable) = disabledDrawable(drawable)
    fun setStroke(drawable: Drawable) = disabledDrawable(drawable)
    fun normal(drawable: Drawable) = apply { states.add(intArrayOf() to drawable) }

    fun build(): Drawable {
        if (states.isNotEmpty()) {
            // 空状态集匹配一切，放在最后
            return StateListDrawable().apply { states.sortedBy { it.first.isEmpty() }.forEach { addState(it.first, it.second) } }
        }
        val layers = listOfNotNull(background, foreground)
        if (layers.isNotEmpty()) return LayerDrawable(layers.toTypedArray())
        val drawable = GradientDrawable()
        drawable.shape = when (shape) {
            DrawableCreator.Shape.Rectangle -> GradientDrawable.RECTANGLE
            DrawableCreator.Shape.Oval -> GradientDrawable.OVAL
            DrawableCreator.Shape.Line -> GradientDrawable.LINE
            DrawableCreator.Shape.Ring -> GradientDrawable.RING
        }
        gradientColors?.let {
            drawable.colors = it
            drawable.gradientType = when (gradient) {
                DrawableCreator.Gradient.Radial -> GradientDrawable.RADIAL_GRADIENT
                DrawableCreator.Gradient.Sweep -> GradientDrawable.SWEEP_GRADIENT
                else -> GradientDrawable.LINEAR_GRADIENT
            }
            drawable.orientation = orientationOf(gradientAngle)
        } ?: solidColor?.let { drawable.setColor(it) }
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor)
        val r = radii
        if (r != null) drawable.cornerRadii = r else if (radius > 0f) drawable.cornerRadius = radius
        if (width >= 0 && height >= 0) drawable.setSize(width, height)
        return drawable
    }

    private fun orientationOf(angle: Int): GradientDrawable.Orientation = when (((angle % 360) + 360) % 360 / 45) {
        1 -> GradientDrawable.Orientation.BL_TR
        2 -> GradientDrawable.Orientation.BOTTOM_TOP
        3 -> GradientDrawable.Orientation.BR_TL
        4 -> GradientDrawable.Orientation.RIGHT_LEFT
        5 -> GradientDrawable.Orientation.TR_BL
        6 -> GradientDrawable.Orientation.TOP_BOTTOM
        7 -> GradientDrawable.Orientation.TL_BR
        else -> GradientDrawable.Orientation.LEFT_RIGHT
    }
}
