package com.weldalin.pome.widget.rv

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格列表的间隔：spanCount 列，列与行之间留 spacing；includeEdge 时四周也留。
 * 前 headerCount 个条目（如列表头）不加间隔。
 */
open class GridItemDecoration @JvmOverloads constructor(
    private var spacing: Int,
    private val spanCount: Int,
    private val includeEdge: Boolean = false,
    private val headerCount: Int = 0,
    private val edgeSpacing: Int = spacing
) : RecyclerView.ItemDecoration() {

    /** Changes the spacing; the list must invalidate its decorations afterwards. */
    fun setSpace(space: Int) {
        spacing = space
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition < headerCount) return
        val position = adapterPosition - headerCount
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = edgeSpacing - column * edgeSpacing / spanCount
            outRect.right = (column + 1) * edgeSpacing / spanCount
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
