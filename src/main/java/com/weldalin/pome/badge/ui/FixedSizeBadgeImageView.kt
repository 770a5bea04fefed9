/*
 * Lets a badge image view skip layout passes caused by image changes once its size is fixed.
 * onMeasure records whether both dimensions were measured EXACTLY and positive, the set-image
 * overrides raise settingImage around the superclass call, and requestLayout is dropped only while
 * both flags hold.
 */
package com.weldalin.pome.badge.ui

import androidx.appcompat.widget.AppCompatImageView

/**
 * A badge ImageView that skips requestLayout while an image is being set, if its size is exact.
 */
internal class FixedSizeBadgeImageView(context: android.content.Context) : AppCompatImageView(context) {
    private var hasExactSize = false
    private var settingImage = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Zero-size exact specs do not count, so a view measured at 0x0 still lays out again when
        // an image arrives.
        hasExactSize = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY &&
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY &&
                MeasureSpec.getSize(widthMeasureSpec) > 0 &&
                MeasureSpec.getSize(heightMeasureSpec) > 0
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun requestLayout() {
        // 尺寸固定时，设置图片引起的 requestLayout 不会改变布局，因此跳过。
        if (!settingImage || !hasExactSize) {
            super.requestLayout()
        }
    }

    override fun setImageBitmap(bm: android.graphics.Bitmap?) {
        // The old value is restored rather than cleared, so a nested set call keeps the flag
        // raised until the outermost call returns, even on an exception.
        val old = settingImage
        settingImage = true
        try {
            super.setImageBitmap(bm)
        } finally {
            settingImage = old
        }
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        val old = settingImage
        settingImage = true
        try {
            super.setImageDrawable(drawable)
        } finally {
            settingImage = old
        }
    }
}
