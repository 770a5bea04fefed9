package com.weldalin.pome.widget.rv

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 线性列表的间隔：条目之间留出 size，color 非 0 时把间隔画成分隔线。
 * orientation 1 为纵向、0 为横向；includeEdge 时首尾也留间隔；lastDividerVisible 时最后一条后也留。
 */
class LinearItemDecoration(private val size: Int, color: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }
    private var drawDivider = color != 0
    private var ignoreFirst = false
    private var spaceOverride: Int? = null
    private var orientation = 1
    private var includeEdge = false
    private var lastDividerVisible = false

    fun setOrientation(orientation: Int) = apply { this.orientation = orientation }

    fun setIncludeEdge(includeEdge: Boolean) = apply { this.includeEdge = includeEdge }

    fun setLastDividerVisible(visible: Boolean) = apply { lastDividerVisible = visible }

    fun end(visible: Boolean) = setLastDividerVisible(visible)

    /** The first item gets no spacing. */
    fun setIgnoreFirst(ignore: Boolean) = apply { ignoreFirst = ignore }

    /** Spacing used instead of size while set; null goes back to size. */
    fun setSpaceOverride(space: Int?) = apply { spaceOverride = space }

    /** Changes the divider colour and redraws the list. */
    fun updateColor(color: Int, recyclerView: RecyclerView) {
        paint.color = color
        drawDivider = color != 0
        recyclerView.invalidate()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || (ignoreFirst && position == 0)) return
        val size = spaceOverride ?: this.size
        val last = position == state.itemCount - 1
        val before = if (includeEdge && position == 0) size else 0
        val after = if (!last || includeEdge || lastDividerVisible) size else 0
        if (orientation == 0) outRect.set(before, 0, after, 0) else outRect.set(0, before, 0, after)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!drawDivider || orientation == 0) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom.toFloat()
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + size, paint)
        }
    }
}
