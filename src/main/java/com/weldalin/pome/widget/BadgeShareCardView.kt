package com.weldalin.pome.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.weldalin.pome.data.dto.badge.BadgeBenefitDto
import com.weldalin.pome.util.Dimens

/**
 * The card a user shares to show off a badge: the badge image, its name, status, description and
 * benefits; captureBitmap draws it for saving or sharing.
 */
class BadgeShareCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val imageView = ImageView(context)
    private val nameView = TextView(context)
    private val statusView = TextView(context)
    private val descView = TextView(context)
    private val benefitsView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundColor(Color.WHITE)
        val padding = Dimens.dp(20f)
        setPadding(padding, padding, padding, padding)
        addView(imageView, LayoutParams(Dimens.dp(120f), Dimens.dp(120f)))
        nameView.textSize = 18f
        nameView.setTextColor(Color.parseColor("#151419"))
        statusView.setTextColor(Color.parseColor("#5C4BFF"))
        descView.setTextColor(Color.parseColor("#686779"))
        benefitsView.setTextColor(Color.parseColor("#686779"))
        listOf(nameView, statusView, descView, benefitsView).forEach {
            it.gravity = Gravity.CENTER
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    fun bind(name: String, status: String, description: String, benefits: List<*>) {
        nameView.text = name
        statusView.text = status
        descView.text = description
        benefitsView.text = benefits.mapNotNull { (it as? BadgeBenefitDto)?.name }.joinToString("\n")
    }

    fun setBadgeImage(drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
    }

    fun captureBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }
}
