package com.weldalin.pome.mvp.view.zone

import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener

/**
 * Pull-down on the zone header: the background image grows with the pull, so no gap opens
 * above the header while the refresh header is dragged.
 */
class ZoneHomeHeaderListener(private val fragment: ZoneHomeFragment) : SimpleMultiListener() {

    override fun onHeaderMoving(header: RefreshHeader, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
        if (!fragment.isAdded) return
        val height = fragment.headerHeight
        val scale = if (height > 0) 1f + offset.toFloat() / height else 1f
        fragment.mBackgroundView.pivotY = 0f
        fragment.mBackgroundView.scaleX = scale
        fragment.mBackgroundView.scaleY = scale
    }
}
